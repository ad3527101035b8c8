/*
 * Shows the activity's instruction dialog on each tap; InstructionDismissListener closes it, and
 * the dialog must be built before the first tap.
 */
package app.core.ui;

import android.view.View;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/** The tones have no screen of their own: the button shows the instruction dialog again. */
public class TonesClickListener implements View.OnClickListener {
    private final XMenuAlphabet activity;

    public TonesClickListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.instructionDialog.show();
    }
}
