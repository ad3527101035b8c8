/*
 * Static helpers with no shared state: scores travel as comma-separated strings that parseScores
 * pads and updateScores merges, XML resources become lists of attribute maps, and fixed rules pick
 * language keys, columns, categories and card counts.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Helpers shared by the menus and quizzes: language keys, score strings and data files.
 */
public class AppUtils {

    /** The key of the language's titles in the data files; a code the app doesn't know reads English. */
    public static String toLanguageKey(String languageCode) {
        return getLanguageIndex(languageCode) == -1 ? "en" : languageCode;
    }

    /** The index of the language code in Settings.languageCodes, or -1. */
    public static int getLanguageIndex(String languageCode) {
        return Arrays.asList(Settings.languageCodes).indexOf(languageCode);
    }

    /** The cup or gem drawable for a score, by the rule of SetItem.setGemIcon. */
    public static int getCupResource(int score) {
        SetItem item = new SetItem();
        item.setGemIcon(String.valueOf(score));
        return item.getGemIcon();
    }

    /** The preference key of a set's scores that wait to be folded into "scores_" + set. */
    public static String pendingScoresKey(String set) {
        return "pending_scores_" + set;
    }

    /**
     * The comma-separated scores as a list of exactly count entries: missing entries are "0" and
     * entries past count are dropped.
     */
    public static ArrayList<String> parseScores(int count, String scores) {
        // split drops trailing empty entries, so "80,," reads as ["80"]; an empty string gives one
        // empty entry.
        ArrayList<String> list = new ArrayList<>(Arrays.asList(scores.split(",")));
        // Count 3 with "80,50" pads to [80, 50, 0].
        while (list.size() < count) {
            list.add("0");
        }
        // Count 1 keeps only [80]; the copy detaches the result from the padded list, and a
        // negative count throws.
        return new ArrayList<>(list.subList(0, count));
    }

    /**
     * Merges a score into the comma-separated scores at index: the entry keeps the better of the
     * two, and the list grows with "0" entries to reach index.
     */
    public static String updateScores(String scores, int score, int index) {
        // The size is the larger of index + 1 and the current entry count, so no entry is ever
        // dropped: "80,50" with index 3 becomes [80, 50, 0, 0].
        ArrayList<String> list = parseScores(Math.max(index + 1, scores.split(",").length), scores);
        int old;
        try {
            old = Integer.parseInt(list.get(index).trim());
        } catch (NumberFormatException e) {
            // A non-number entry counts as 0, so any score replaces it: "80,x" with 90 at index 1
            // gives "80,90".
            old = 0;
        }
        // Finishing the first example, 70 at index 3 gives "80,50,0,70"; a lower score leaves the
        // entry as it was.
        list.set(index, String.valueOf(Math.max(old, score)));
        return String.join(",", list);
    }

    /** The attributes of every item of res/xml/<file>, one map per item, in file order. */
    public static ArrayList<HashMap<String, String>> loadMenuSets(Context context, String file) {
        // An unknown file name resolves to id 0, and getXml then throws
        // Resources.NotFoundException before the loop.
        XmlResourceParser parser = context.getResources().getXml(
                context.getResources().getIdentifier(file, "xml", context.getPackageName()));
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only "item" start tags count; other tags are skipped, and each attribute name
                // becomes a key.
                if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    items.add(map);
                }
            }
        } catch (IOException | XmlPullParserException e) {
            // keep the items read before the error
        } finally {
            parser.close();
        }
        return items;
    }

    /** A "yes" resource value as true. */
    public static boolean toBoolean(String value) {
        // Case-sensitive: "Yes" is false, and null throws.
        return value.equals("yes");
    }

    /**
     * The column of the learner's language in an item of a course file: column 0 (English) for an
     * English or unknown code, else after the fixed columns (en, pc, dp, sf), the app language's
     * own column unless it is English, and the phonetic column when the app has one.
     */
    public static int getColumnOffset(int fixedColumns, String appLanguage, String langCode, String phonetics, int languageIndex) {
        // Any index of 0 or below gives column 0.
        if (languageIndex <= 0) {
            return 0;
        }
        int column = fixedColumns;
        if (!appLanguage.equals("en") && !langCode.equals(appLanguage)) {
            // Example: 4 fixed columns, app language "ja", learner code "ko" and phonetics "yes"
            // give 4 + 1 + 1 = 6; with learner code "ja" it is 5.
            column++;
        }
        if (phonetics.equals("yes")) {
            column++;
        }
        return column;
    }

    /**
     * The menu category of a quiz mode, which QuizGridMenu uses for the sets it opens: 1 the
     * course, 2 the easy course, 0 the quizzes; the same for every app language of this build.
     */
    public static int getCategory(String quizMode, String appLanguage) {
        // quizMode must not be null; any mode other than "Course" or "Easy" gives 0.
        if (quizMode.equals("Course")) {
            return 1;
        }
        return quizMode.equals("Easy") ? 2 : 0;
    }

    /**
     * The word pairs a card game deals: 10, the pairs that end MatchQuiz (game 3), for every
     * language and phonetics setting of this build.
     */
    public static int getCardCount(int game, String appLanguage, String langCode, String phonetics, int langID) {
        return 10;
    }
}
