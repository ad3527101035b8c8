/*
 * Builds the shared buy listener for XMenuAlphabet; the activity's buyProDialog is read once here,
 * so it must exist before this listener is made.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

/** Opens the app's store page, in the store app when there is one, and closes the buy dialog. */
public class BuyProClickListener extends com.jalriria.luvlingualearnenglishpro.BuyProClickListener {

    public BuyProClickListener(XMenuAlphabet activity) {
        super(activity, activity.buyProDialog);
    }
}
