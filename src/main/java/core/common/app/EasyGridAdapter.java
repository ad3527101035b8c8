/*
 * Passes every argument through to QuizGridAdapter unchanged and fixes the quiz mode to "Easy"; it
 * adds no behaviour of its own.
 */
package core.common.app;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of the easy course menu: the cells of the quiz grid, in the easy mode.
 */
public class EasyGridAdapter extends QuizGridAdapter {

    public EasyGridAdapter(Context context, ArrayList<MenuItem> items, int cellSize, int ownFont,
                           boolean allOpen, boolean largeLayout, int category) {
        super(context, items, cellSize, ownFont, allOpen, largeLayout, category, "Easy");
    }
}
