/*
 * Keeps the default tap handling: each letter's sound is its "audio" entry.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class ThaiItemClickListener extends DefaultItemClickListener {

    public ThaiItemClickListener(XMenuAlphabet activity) {
        super(activity);
    }
}
