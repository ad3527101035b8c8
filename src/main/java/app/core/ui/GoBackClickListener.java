/*
 * Routes the back button through the activity's onBackPressed, so it leaves the screen exactly as
 * the Back key does.
 */
package app.core.ui;

import android.view.View;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class GoBackClickListener implements View.OnClickListener {
    private final XMenuAlphabet activity;

    public GoBackClickListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
