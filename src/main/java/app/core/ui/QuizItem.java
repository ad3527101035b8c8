/*
 * Plain holder of one row's data; setScore turns a score string into the gem drawable id that
 * QuizAdapter shows.
 */
package app.core.ui;

import com.jalriria.luvlingualearnenglishpro.SetItem;

/**
 * One quiz set row: icon and circle drawable names, set name, percent text and the gem of its score.
 */
public class QuizItem {
    public String icon;
    public String background;
    public String name;
    public String percent;
    /**
     * Stays 0 until setScore runs; each call replaces it.
     */
    private int gem;

    /** The gem follows the score by the rule of SetItem.setGemIcon. */
    public void setScore(String score) {
        SetItem set = new SetItem();
        set.setGemIcon(score);
        gem = set.getGemIcon();
    }

    public int getGem() {
        return gem;
    }
}
