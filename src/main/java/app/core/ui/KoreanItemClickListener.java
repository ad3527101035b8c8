/*
 * Passes its XMenuAlphabet to DefaultItemClickListener and inherits all click handling unchanged.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class KoreanItemClickListener extends DefaultItemClickListener {

    public KoreanItemClickListener(XMenuAlphabet activity) {
        super(activity);
    }
}
