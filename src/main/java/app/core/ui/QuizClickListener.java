/*
 * Starts XMenuQuizAlphabet from the alphabet screen with a right-to-left slide.
 */
package app.core.ui;

import android.content.Intent;
import android.view.View;

import com.jalriria.luvlingualearnenglishpro.R;
import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;
import com.jalriria.luvlingualearnenglishpro.XMenuQuizAlphabet;

/** Opens the quiz sets of the alphabet. */
public class QuizClickListener implements View.OnClickListener {
    private final XMenuAlphabet activity;

    public QuizClickListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, XMenuQuizAlphabet.class));
        // Must follow startActivity: it sets the animation of that transition, the new screen
        // entering from the right as this one leaves to the left.
        activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
