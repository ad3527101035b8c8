/*
 * Hands BuyProClickListener the menu together with the menu's dialog field, read once when this
 * listener is built.
 */
package core.common.app;

import com.jalriria.luvlingualearnenglishpro.BuyProClickListener;
import com.jalriria.luvlingualearnenglishpro.QuizGridMenu;

/** The buy button of the menu's purchase popup: opens the app's store page and closes the popup. */
public class IapBuyClickListener extends BuyProClickListener {

    public IapBuyClickListener(QuizGridMenu activity) {
        super(activity, activity.dialog);
    }
}
