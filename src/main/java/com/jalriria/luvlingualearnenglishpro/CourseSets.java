package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the app's data sets from res/xml.
 */
public class CourseSets {

    /**
     * The items of res/xml/<file> as attribute maps. An item without a title for languageKey
     * takes its English one under that key.
     */
    public static ArrayList<HashMap<String, String>> loadSets(Context context, String file, String languageKey) {
        ArrayList<HashMap<String, String>> items = AppUtils.loadMenuSets(context, file);
        for (HashMap<String, String> item : items) {
            if (!item.containsKey(languageKey)) {
                item.put(languageKey, item.get("en"));
            }
        }
        return items;
    }
}
