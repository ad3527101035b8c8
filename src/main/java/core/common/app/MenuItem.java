/*
 * Plain data holder filled by the menu and read by QuizGridAdapter. applyScore turns a score
 * string into a gem id through AppUtils.getCupResource.
 */
package core.common.app;

import com.jalriria.luvlingualearnenglishpro.AppUtils;

/**
 * One cell of the quiz grid menu: icon and circle drawable names, title, score text and the gem
 * drawable id for the score.
 */
public class MenuItem {

    public String icon;
    public String background;
    public String name;
    public String scoreText;
    public int gem;

    /**
     * Sets the gem by the SetItem rule for a percentage. Speed quiz scores are plain counts, not
     * percentages, so in that mode no gem is shown.
     */
    public void applyScore(String score, String quizMode) {
        // quizMode must not be null, since equals is called on it.
        if (quizMode.equals("SpeedQuiz")) {
            gem = 0;
            return;
        }
        int percent = 0;
        try {
            // For example, "75" gives 75, while "" or "75%" throws and leaves 0.
            percent = Integer.parseInt(score);
        } catch (NumberFormatException e) {
            // A score that won't parse counts as 0.
        }
        gem = AppUtils.getCupResource(percent);
    }
}
