/*
 * Passes its XMenuAlphabet to DefaultItemClickListener and inherits all click handling unchanged.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class JapaneseItemClickListener extends DefaultItemClickListener {

    public JapaneseItemClickListener(XMenuAlphabet activity) {
        super(activity);
    }
}
