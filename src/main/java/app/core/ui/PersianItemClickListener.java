/*
 * Handles letter taps through the default load path, changing only the sound-name lookup.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/**
 * The Persian items keep no sound name, so the letter's sound comes from the activity's audioFiles.
 */
public class PersianItemClickListener extends DefaultItemClickListener {

    public PersianItemClickListener(XMenuAlphabet activity) {
        super(activity);
    }

    @Override
    protected String soundName(int position) {
        // audioFiles must list one name per item, in grid order.
        return activity.audioFiles[position];
    }
}
