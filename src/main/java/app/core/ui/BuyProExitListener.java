/*
 * Closes the activity's buy dialog without opening the store; the dialog field is read at each
 * tap, so it may be set after this listener is made.
 */
package app.core.ui;

import android.view.View;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class BuyProExitListener implements View.OnClickListener {
    private final XMenuAlphabet activity;

    public BuyProExitListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.buyProDialog.dismiss();
    }
}
