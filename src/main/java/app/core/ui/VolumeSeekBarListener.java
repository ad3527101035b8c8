/*
 * Forwards each seek bar change straight to the audio manager; the start and stop of a drag do
 * nothing.
 */
package app.core.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/** The seek bar sets the volume of STREAM_MUSIC, the stream the alphabet sounds play on. */
public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final XMenuAlphabet activity;

    public VolumeSeekBarListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is the volume index, so a progress of 5 sets index 5; flags 0 shows no
        // system volume UI, and since fromUser is ignored, progress set in code moves the volume
        // too.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
