/*
 * Robolectric tests of the course: QuizGridMenu in its modes, and CourseQuiz lessons played
 * through to CourseAnswers. They also cover the favourites star and FavoritesDb, per-language set
 * loading, and QuizQuestion.createQuestions. Every test starts with "es" as the learner's language
 * in the "prefs_string" file. courseMenu stores the mode and title the menu reads and builds the
 * menu, which stores the course scores a lesson looks for. Timed steps of a lesson are run by
 * idling the main looper instead of waiting.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import core.common.app.MenuItem;

/** The course menu, a lesson through its stages, its results, the favourites and their rules. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {
    /**
     * The course menu's score key: "scores_" plus sp_key_course, the same suffix the pending key
     * uses.
     */
    private static final String SCORES = "scores_sp_key_course";
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "es").commit();
    }

    private void validInstall() {
        // Makes StatusChecker.isValid true; tests that skip this see the contact dialog on every
        // tap.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
    }

    private static void idle(long ms) {
        // Runs the main-looper tasks due within ms, so delayed lesson steps happen at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int bg(View v) {
        // The resource id the background drawable came from, used to match pictures and star
        // states.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private QuizGridMenu courseMenu() {
        // key_ct picks the menu mode and i_title its heading; "Course" lists the course sets.
        prefs.edit().putString(ctx.getString(R.string.key_ct), "Course").putString(ctx.getString(R.string.i_title), "Course").commit();
        return Robolectric.buildActivity(QuizGridMenu.class).setup().get();
    }

    private CourseQuiz lesson() {
        // Set 0 is the first course set. Idling 3100 ms runs what the lesson schedules on opening
        // before the test taps anything.
        CourseQuiz quiz = Robolectric.buildActivity(CourseQuiz.class, new Intent(ctx, CourseQuiz.class).putExtra("SET_NO", 0)).setup().get();
        idle(3100);
        return quiz;
    }

    @Test
    public void menuShowsCourseSetsAndStartsALesson() {
        validInstall();
        prefs.edit().putBoolean(ctx.getString(R.string.key_splash_loaded), true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent mImage started is fed into QuizGridMenu, so the menu gets the same extras as
        // in the app.
        main.findViewById(R.id.mImage).performClick();
        Intent toMenu = shadowOf(main).getNextStartedActivity();
        QuizGridMenu menu = Robolectric.buildActivity(QuizGridMenu.class, toMenu).setup().get();

        // The stored title may hold line breaks, and the header shows it on one line.
        assertEquals(prefs.getString(ctx.getString(R.string.i_title), null).replace("\n", " "), text(menu, R.id.tTitle));
        GridView grid = (GridView) menu.findViewById(R.id.gridView);
        // Two course sets: position 1 is shown in Spanish as "Animales", while its intent carries
        // the English set name "Animals".
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Animales", ((MenuItem) grid.getAdapter().getItem(1)).name);
        menu.findViewById(R.id.iFavorites).performClick();
        assertEquals(FavsView.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(CourseQuiz.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("SET_NO", -1));
        assertEquals("Animals", next.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
    }

    @Test
    public void menuFoldsPendingScoresOnce() {
        // Only pending scores exist. Building the menu moves "50,60" into the stored key, shows
        // set 2 at 60% and resets pending to "0".
        prefs.edit().putString(AppUtils.pendingScoresKey("sp_key_course"), "50,60").commit();
        QuizGridMenu menu = courseMenu();
        assertEquals("60%", menu.items.get(1).scoreText);
        assertEquals("50,60", prefs.getString(SCORES, null));
        assertEquals("0", prefs.getString(AppUtils.pendingScoresKey("sp_key_course"), null));
    }

    @Test
    public void otherModesSwitchSetsRouteAndShowThePopupOnce() {
        // PicQuiz mode with IAP_POPUP_ON: the popup shows on opening, and the flag is turned off
        // so it shows only once.
        prefs.edit().putString(ctx.getString(R.string.key_ct), "PicQuiz").putBoolean("IAP_POPUP_ON", true).commit();
        QuizGridMenu menu = Robolectric.buildActivity(QuizGridMenu.class).setup().get();
        assertTrue(menu.dialog.isShowing());
        assertFalse(prefs.getBoolean("IAP_POPUP_ON", true));
        // Button b3 stores level "pq3" under key_qt. In PicQuiz mode a tapped set goes to
        // QuizIntro, and in Easy mode to EasyCourse.
        menu.findViewById(R.id.b3).performClick();
        assertEquals("pq3", prefs.getString(ctx.getString(R.string.key_qt), null));
        ((GridView) menu.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        assertEquals(QuizIntro.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        prefs.edit().putString(ctx.getString(R.string.key_ct), "Easy").commit();
        menu = Robolectric.buildActivity(QuizGridMenu.class).setup().get();
        ((GridView) menu.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        assertEquals(EasyCourse.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    /** A lesson answered right throughout: its score goes to CourseAnswers and to the course menu. */
    @Test
    public void lessonRunsThroughItsStagesToCourseAnswers() {
        validInstall();
        courseMenu();
        CourseQuiz quiz = lesson();
        // Six taps on next carry the lesson out of its first stage; the following idle lets the
        // next stage come up.
        for (int i = 0; i < 6; i++) {
            quiz.findViewById(R.id.iNext).performClick();
        }
        idle(4600);
        // Each word maps both ways, English to Spanish and back, so the last stage can be answered
        // whichever side it shows.
        HashMap<String, String> es = new HashMap<>();
        for (HashMap<String, String> item : CourseSets.loadSet(ctx, "course1_1", "colours", 4)) {
            es.put(item.get("en"), item.get("es"));
            es.put(item.get("es"), item.get("en"));
        }
        int[] pictures = {R.id.iPic2A, R.id.iPic2B, R.id.iPic2C, R.id.iPic2D};
        // In twelve picture questions the shown word is also a drawable name. The right picture is
        // the one whose background was created from that id.
        for (int q = 0; q < 12; q++) {
            quiz.findViewById(R.id.tText2).performClick();
            int wanted = ctx.getResources().getIdentifier(text(quiz, R.id.tText2), "drawable", ctx.getPackageName());
            for (int id : pictures) {
                if (bg(quiz.findViewById(id)) == wanted) {
                    quiz.findViewById(id).performClick();
                    break;
                }
            }
            // Idling 2500 ms after each answer lets the next question come up before the loop
            // reads it.
            idle(2500);
        }
        idle(3100);
        int[] words = {R.id.button3A, R.id.button3B, R.id.button3C};
        for (int q = 0; q < 4; q++) {
            // Four questions where the picture's resource name is the answer word.
            choose(quiz, words, ctx.getResources().getResourceEntryName(bg(quiz.findViewById(R.id.iPic3))));
        }
        int[] choices = {R.id.button6A, R.id.button6B, R.id.button6C};
        for (int q = 0; q < 8; q++) {
            // Eight questions, each answered with the other language's word for the one in tText6.
            choose(quiz, choices, es.get(text(quiz, R.id.tText6)));
        }
        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(CourseAnswers.class.getName(), results.getComponent().getClassName());
        // All 24 answers right (12+4+8) give 100, and the joined answers split on ",," into 24
        // entries.
        assertEquals(100, results.getIntExtra(ctx.getString(R.string.i_score), -1));
        assertEquals(24, results.getStringExtra(ctx.getString(R.string.i_all_answers)).split(",,").length);
        CourseAnswers answers = Robolectric.buildActivity(CourseAnswers.class, results).setup().get();
        assertEquals(24, ((ListView) answers.findViewById(R.id.listView1)).getAdapter().getCount());
        // A fresh menu shows set 0 at 100%, so the lesson's score reached the menu's score key.
        assertEquals("100%", courseMenu().items.get(0).scoreText);
    }

    private static void choose(CourseQuiz quiz, int[] buttons, String answer) {
        for (int id : buttons) {
            // Button text ends with three spaces and the word; matching on that ending ignores
            // whatever comes before it.
            if (((Button) quiz.findViewById(id)).getText().toString().endsWith("   " + answer)) {
                quiz.findViewById(id).performClick();
                break;
            }
        }
        idle(2500);
    }

    @Test
    public void favouriteIsSavedShownUnstarredAndListed() {
        validInstall();
        courseMenu();
        CourseQuiz quiz = lesson();
        View star = quiz.findViewById(R.id.iFavorites);
        // Star the first card, then move on. The next card shows xcircle_o3, and going back shows
        // the starred xcircle_g3 again.
        star.performClick();
        quiz.findViewById(R.id.iNext).performClick();
        assertEquals(R.drawable.xcircle_o3, bg(star));
        quiz.findViewById(R.id.iBack).performClick();
        assertEquals(R.drawable.xcircle_g3, bg(star));
        star.performClick();
        assertEquals(R.drawable.xcircle_o3, bg(star));
        // Tapping a starred card removes its row from the database.
        assertEquals(0, favorites().size());
        star.performClick();
        ListView list = (ListView) Robolectric.buildActivity(FavsView.class).setup().get().findViewById(R.id.listView1);
        assertEquals(1, list.getAdapter().getCount());
        // A favourite is listed as the word and its translation on two lines.
        assertEquals("red\nrojo", list.getAdapter().getItem(0));
    }

    private ArrayList<QuizCard> favorites() {
        // The database is opened before reading and closed after.
        FavoritesDb db = new FavoritesDb(ctx);
        db.open();
        ArrayList<QuizCard> cards = db.getFavorites();
        db.close();
        return cards;
    }

    @Test
    public void withoutAValidInstallEveryTapShowsTheContactDialog() {
        // No validInstall here, so the next tap brings up the contact dialog and the card stays on
        // "red".
        courseMenu();
        CourseQuiz quiz = lesson();
        quiz.findViewById(R.id.iNext).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(ctx.getString(R.string.contact_string2), ((TextView) dialog.findViewById(R.id.tdialog)).getText().toString());
        assertEquals("red", text(quiz, R.id.tTop));
    }

    @Test
    public void lessonLeavesWhenTheMenuHoldsNoCourseScores() {
        validInstall();
        // Built without SET_NO and without building the course menu first, so no course scores are
        // stored and the lesson finishes at once.
        CourseQuiz quiz = Robolectric.buildActivity(CourseQuiz.class).setup().get();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void everyLanguageLoadsBothSetsWithItsColumn() {
        // Language index i selects course1_<i>. Each set must load 8 items with a value in that
        // language's own column.
        for (int i = 0; i < Settings.languageCodes.length; i++) {
            String code = Settings.languageCodes[i];
            for (String set : ctx.getResources().getStringArray(R.array.course_sets)) {
                ArrayList<HashMap<String, String>> items = CourseSets.loadSet(ctx, "course1_" + i, set,
                        AppUtils.getColumnOffset(4, "en", code, "no", i));
                assertEquals(code, 8, items.size());
                assertNotNull(code, items.get(7).get(code));
            }
        }
    }

    @Test
    public void questionsOfEachKindHoldTheirItemInTheCorrectSlot() {
        // Each item's fields derive from its word, so every field of a question can be checked
        // against the item it came from.
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        for (String w : new String[]{"a", "b", "c", "d"}) {
            HashMap<String, String> item = new HashMap<>();
            item.put("en", w);
            item.put("es", w + "-es");
            item.put("ph", w + "-ph");
            item.put("pc", w + "-pc");
            items.add(item);
        }
        // Expected counts for kinds 1 to 6: all four items, except kinds 3 and 4, which stop at
        // two.
        int[] counts = {4, 4, 2, 2, 4, 4};
        for (int kind = 1; kind <= 6; kind++) {
            ArrayList<QuizQuestion> questions = QuizQuestion.createQuestions(items, "en", "es", kind);
            assertEquals(counts[kind - 1], questions.size());
            for (int i = 0; i < questions.size(); i++) {
                QuizQuestion q = questions.get(i);
                String w = items.get(i).get("en");
                int slot = Integer.parseInt(q.getCorrectIndex());
                String[] words = {q.getChoice1(), q.getChoice2(), q.getChoice3()};
                String[] translated = {q.getTranslatedChoice1(), q.getTranslatedChoice2(), q.getTranslatedChoice3()};
                String[] phonetic = {q.getPhoneticChoice1(), q.getPhoneticChoice2(), q.getPhoneticChoice3()};
                assertEquals(w, q.getText());
                assertEquals(w + "-es", q.getTranslation());
                assertEquals(w + "-pc", q.getPicture());
                assertEquals(w, words[slot - 1]);
                assertEquals(w + "-es", translated[slot - 1]);
                // Even kinds carry "-ph" phonetics, and odd kinds carry "".
                assertEquals(kind % 2 == 0 ? w + "-ph" : "", phonetic[slot - 1]);
                assertEquals(kind % 2 == 0 ? w + "-ph" : "", q.getPhonetic());
                // Three different words show the asked item was removed before the other choices
                // were drawn.
                assertNotEquals(words[0], words[1]);
                assertNotEquals(words[1], words[2]);
                assertNotEquals(words[0], words[2]);
            }
        }
    }

    @Test
    public void databaseInsertsDeletesAndListsByWord() {
        FavoritesDb db = new FavoritesDb(ctx);
        db.open();
        db.insert("favorites", "no_id", "no", "no_extra", "dog", "dog", "-", "-", "-", "perro", "no_image", "cq_word");
        // The apostrophe word is deleted by its text, and only "dog" must remain.
        db.insert("favorites", "no_id", "no", "no_extra", "it's", "it's", "-", "-", "-", "es", "no_image", "cq_word");
        db.delete("favorites", "it's");
        ArrayList<QuizCard> cards = db.getFavorites();
        db.close();
        assertEquals(1, cards.size());
        assertEquals("dog", cards.get(0).getWord());
        assertEquals("perro", cards.get(0).getTranslation());
    }
}
