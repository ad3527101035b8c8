/*
 * Maps a tapped cell's position to a raw sound name, resolves it to a resource id and loads it
 * into the activity's SoundPool; subclasses override only soundName.
 */
package app.core.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/**
 * A tapped letter loads its sound into the activity's SoundPool; the load-complete listener then
 * plays it.
 */
public class DefaultItemClickListener implements AdapterView.OnItemClickListener {
    protected final XMenuAlphabet activity;

    public DefaultItemClickListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int resId = activity.getResources().getIdentifier(soundName(position), "raw", activity.getPackageName());
        // Every tap loads the sample again, so each tap gets a new sound id, kept in
        // activity.soundId.
        activity.soundId = activity.soundPool.load(activity, resId, 1);
    }

    /** The raw sound name of the letter at position. */
    protected String soundName(int position) {
        return activity.items.get(position).get("audio");
    }
}
