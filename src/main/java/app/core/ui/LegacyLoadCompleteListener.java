/*
 * Inherits all behavior: records whether the load succeeded, then asks the activity to play.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/** The load-complete listener of the SoundPool built with the pre-API-21 constructor. */
public class LegacyLoadCompleteListener extends LoadCompleteListener {

    public LegacyLoadCompleteListener(XMenuAlphabet activity) {
        super(activity);
    }
}
