/*
 * Opens the quiz sets exactly as QuizClickListener does, with the same slide.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.XMenuAlphabet;

public class ThaiQuizClickListener extends QuizClickListener {

    public ThaiQuizClickListener(XMenuAlphabet activity) {
        super(activity);
    }
}
