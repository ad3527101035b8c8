/*
 * Closes the activity's instruction dialog; the field is read at each tap, so TonesClickListener
 * can show the same dialog again later.
 */
package app.core.ui;

import android.view.View;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class InstructionDismissListener implements View.OnClickListener {
    private final XMenuAlphabet activity;

    public InstructionDismissListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.instructionDialog.dismiss();
    }
}
