/*
 * Reads card and course data through AppUtils.loadMenuSets and filters it: by language key with an
 * English fallback, or by each item's "set" attribute, with a cap on cards and a completeness
 * check on course items.
 */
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
                // If the item has no "en" title either, the key is set to null.
                item.put(languageKey, item.get("en"));
            }
        }
        return items;
    }

    /**
     * The data file of MatchQuiz's card set setNo for language langID. The cards hold only a
     * picture and the app language's word, so every set and language share res/xml/pquiz_cards.
     */
    public static String getSetName(int setNo, int langID) {
        return "pquiz_cards";
    }

    /** The first count items of res/xml/<file> whose "set" is setName. */
    public static ArrayList<HashMap<String, String>> getQuizCards(Context context, String file, String setName, int count) {
        ArrayList<HashMap<String, String>> cards = new ArrayList<>();
        for (HashMap<String, String> item : AppUtils.loadMenuSets(context, file)) {
            // Comparing from the setName side passes over items with no "set"; a null setName
            // throws.
            if (setName.equals(item.get("set"))) {
                cards.add(item);
            }
        }
        // Returns at most count items: asking for 10 of 7 matches gives 7, as a detached copy.
        return new ArrayList<>(cards.subList(0, Math.min(count, cards.size())));
    }

    /**
     * The items of course set setName in res/xml/<file> (those whose "set" is setName), or null
     * when the set has none or its items lack the learner's column (column counts from the first
     * attribute after "set").
     */
    public static ArrayList<HashMap<String, String>> loadSet(Context context, String file, String setName, int column) {
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        for (HashMap<String, String> item : AppUtils.loadMenuSets(context, file)) {
            if (setName.equals(item.get("set"))) {
                // Every attribute, "set" included, counts in size: column 6 needs at least 8
                // attributes. One short item makes the whole set null, even after good ones.
                if (item.size() < column + 2) {
                    return null;
                }
                items.add(item);
            }
        }
        // Callers get null, never an empty list.
        return items.isEmpty() ? null : items;
    }
}
