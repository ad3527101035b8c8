/*
 * Keeps the menu and reads its dialog field only at click time, so it dismisses whichever dialog
 * the menu holds then.
 */
package core.common.app;

import android.view.View;

import com.jalriria.luvlingualearnenglishpro.QuizGridMenu;

/** The exit button of the menu's purchase popup: closes the popup. */
public class IapExitClickListener implements View.OnClickListener {
    private final QuizGridMenu activity;

    public IapExitClickListener(QuizGridMenu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
