/*
 * Runs after each SoundPool load, updates the activity's soundEnabled flag and calls its static
 * playSound.
 */
package app.core.ui;

import android.media.SoundPool;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/**
 * Sound is enabled once a sound loaded without error, and the loaded sound plays.
 */
public class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    private final XMenuAlphabet activity;

    public LoadCompleteListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Status 0 means the sound loaded.
        activity.soundEnabled = status == 0;
        // playSound is called whatever the status, after soundEnabled already reflects this load.
        XMenuAlphabet.playSound(activity);
    }
}
