/*
 * Keeps the default tap handling: each letter's sound is its "audio" entry.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class VietnameseItemClickListener extends DefaultItemClickListener {

    public VietnameseItemClickListener(XMenuAlphabet activity) {
        super(activity);
    }
}
