/*
 * Shows the alphabet letters as a grid: the constructor hands the context, the letter maps and the
 * app language to AlphabetAdapter, which does all the drawing.
 */
package app.core.ui;

import android.content.Context;

import com.jalriria.luvlingualearnenglishpro.AlphabetAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The alphabet grid of XMenuAlphabet: the letter cells of AlphabetAdapter, tagged with the app language.
 */
public class AlphabetGridAdapter extends AlphabetAdapter {

    public AlphabetGridAdapter(Context context, ArrayList<HashMap<String, String>> items, boolean largeLayout, String appLanguage, String kanaType) {
        super(context, items, appLanguage);
    }
}
