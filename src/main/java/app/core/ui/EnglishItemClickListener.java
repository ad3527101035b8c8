/*
 * Keeps the default tap handling: each letter's sound is its "audio" entry.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class EnglishItemClickListener extends DefaultItemClickListener {

    public EnglishItemClickListener(XMenuAlphabet activity) {
        super(activity);
    }
}
