/*
 * Robolectric tests of the games menu, the MultiMenu and ZPVQuizMenu set lists, the MatchQuiz and
 * ZPVerbQuiz games, and the SetItem and BeginnerSetAdapter helpers behind the lists. Screens pass
 * state to each other through "prefs_string". The games menu writes the quiz class (key_qc), the
 * quiz type (key_qt), the score key (key_qs) and the title; the set menus and quizzes read them
 * back and store comma lists of per-set scores under that score key. The small helpers resolve
 * resource keys, build activities with a SET_NO extra, advance the main looper for timed steps,
 * and read text, background resource ids and adapter rows from an activity, a dialog or a view.
 * Helpers that return the next started intent make "nothing started" show up as null.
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
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The games menu, its set lists, the match game, the phrasal-verb quiz and their rules. */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // No language is stored here, so screens fall back to English unless a test writes
        // sp_keylang.
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    private String key(int id) {
        return ctx.getString(id);
    }

    private void put(String k, String v) {
        prefs.edit().putString(k, v).commit();
    }

    private <T extends Activity> T start(Class<T> c, int setNo) {
        // SET_NO is the extra name the quizzes read; MultiMenu and ZPVQuizMenu put the same name
        // when they start a quiz.
        return Robolectric.buildActivity(c, new Intent(ctx, c).putExtra("SET_NO", setNo)).setup().get();
    }

    private static Dialog dialog() {
        // Returns the most recently created dialog, or null when none has been shown in this test,
        // which matchQuizSetFourShowsItsResultOnlyWithStoredPremium relies on.
        return ShadowDialog.getLatestDialog();
    }

    private static void idle(long ms) {
        // Runs every main-looper task due within the given time, so delayed card flips, the next
        // question and result dialogs appear without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Dialog, Activity and View each declare their own findViewById, so the target's type picks
     * which one is called.
     */
    private static View find(Object from, int id) {
        return from instanceof Dialog ? ((Dialog) from).findViewById(id)
                : from instanceof Activity ? ((Activity) from).findViewById(id) : ((View) from).findViewById(id);
    }

    private static String text(Object from, int id) {
        return ((TextView) find(from, id)).getText().toString();
    }

    private static int bg(Object from, int id) {
        View v = find(from, id);
        // Reads the resource id the background drawable was inflated from, so tests compare it
        // with R.drawable ids; 0 means no background was set.
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static View row(Object from, int listId, int pos) {
        AdapterView<?> list = (AdapterView<?>) find(from, listId);
        // Asks the adapter for a fresh row rather than a laid-out child, so rows past the visible
        // area can be checked as well.
        return list.getAdapter().getView(pos, null, list);
    }

    private static Intent tap(Activity a, int listId, int pos) {
        ((AdapterView<?>) find(a, listId)).performItemClick(null, pos, pos);
        // Returns null when the click started nothing, for example when it was blocked by a lock,
        // a buy dialog or a non-store install.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String name(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    private GamesMenu gamesMenu(boolean storeInstall) {
        if (storeInstall) {
            // Only the store installer name lets the grid react to taps; with storeInstall false,
            // taps start nothing.
            ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
        }
        return Robolectric.buildActivity(GamesMenu.class).setup().get();
    }

    @Test
    public void gamesMenuTapsStoreTheirQuizAndOpenItsScreen() {
        put(key(R.string.sp_keylang), "fr");
        GamesMenu menu = gamesMenu(true);
        // The grid has 15 cells, and the first title is in French because this test stores "fr".
        assertEquals(15, ((AdapterView<?>) find(menu, R.id.gridView)).getCount());
        assertEquals("Jeu de paires", text(row(menu, R.id.gridView, 0), R.id.tTitle));
        assertEquals(MultiMenu.class.getName(), name(tap(menu, R.id.gridView, 0)));
        assertEquals(".MatchQuiz", prefs.getString(key(R.string.key_qc), null));
        // Cell 0 writes quiz class ".MatchQuiz", quiz type "1", the sp_keymtq1 score key and the
        // cell title before MultiMenu opens; cell 9 shares MultiMenu but stores ".MultiQuiz", and
        // cell 4 goes to its own menu with the phrasal-verb score key.
        assertEquals("1", prefs.getString(key(R.string.key_qt), null));
        assertEquals(key(R.string.sp_keymtq1), prefs.getString(key(R.string.key_qs), null));
        assertEquals("Jeu de paires", prefs.getString(key(R.string.i_title), null));
        assertEquals(MultiMenu.class.getName(), name(tap(menu, R.id.gridView, 9)));
        assertEquals(".MultiQuiz", prefs.getString(key(R.string.key_qc), null));
        assertEquals(ZPVQuizMenu.class.getName(), name(tap(menu, R.id.gridView, 4)));
        assertEquals(key(R.string.sp_keypvq), prefs.getString(key(R.string.key_qs), null));
        assertTrue(shadowOf(menu).clickMenuItem(R.id.action_stats));
        assertEquals(GameStats.class.getName(), name(shadowOf(menu).getNextStartedActivity()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyMenuAndGameTitleShowsWholeInEveryLanguage() {
        // Both flags are stored so MainActivity is built with them already set.
        prefs.edit().putBoolean(key(R.string.key_splash_loaded), true).putBoolean(key(R.string.key_first_open), true).commit();
        for (String code : Settings.languageCodes) {
            put(key(R.string.sp_keylang), code);
            for (Activity menu : new Activity[] {Robolectric.buildActivity(MainActivity.class).setup().get(), gamesMenu(false)}) {
                // The decor view is laid out at screen width but ten screens tall, so every grid
                // cell is created as a child; the next assertion checks that no cell is missing.
                int width = ctx.getResources().getDisplayMetrics().widthPixels;
                View decor = menu.getWindow().getDecorView();
                decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(width * 10, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, width, width * 10);
                GridView grid = (GridView) find(menu, R.id.gridView);
                assertEquals(grid.getAdapter().getCount(), grid.getChildCount());
                for (int i = 0; i < grid.getChildCount(); i++) {
                    // A title wrapping onto a third line fails, and the message names the language
                    // code and cell index.
                    assertTrue(code + " " + i, ((TextView) grid.getChildAt(i).findViewById(R.id.tTitle)).getLineCount() <= 2);
                    // all cells are as tall as the first, so no row covers the one above it
                    assertEquals(code + " " + i, grid.getChildAt(0).getHeight(), grid.getChildAt(i).getHeight());
                }
            }
        }
    }

    @Test
    public void withoutAStoreInstallTheGridTakesNoTaps() {
        assertNull(tap(gamesMenu(false), R.id.gridView, 0));
    }

    @Test
    public void pastFiftyWordGuessesWithoutPremiumTheBuyDialogOpensTheStore() {
        // A play count of 51 puts word guess past its fifty free plays.
        prefs.edit().putInt(key(R.string.sp_keypgw), 51).commit();
        GamesMenu menu = gamesMenu(true);
        assertNull(tap(menu, R.id.gridView, 1));
        Dialog buy = dialog();
        // The dialog joins two English messages with one space, since no language is stored.
        assertEquals(key(R.string.d_pro_en) + " " + key(R.string.d_pro3_en), text(buy, R.id.tDialog));
        find(buy, R.id.bOk).performClick();
        assertEquals("market://details?id=" + key(R.string.app_url), shadowOf(menu).getNextStartedActivity().getDataString());
        assertFalse(buy.isShowing());
    }

    @Test
    public void storedPremiumLetsWordGuessOpenPastFiftyPlays() {
        prefs.edit().putInt(key(R.string.sp_keypgw), 51).putString(key(R.string.i_premium), "yes").commit();
        assertEquals(WordGuess.class.getName(), name(tap(gamesMenu(true), R.id.gridView, 1)));
    }

    @Test
    public void multiMenuListsSetsWithScoresLocksAndStartsTheStoredQuiz() {
        // The score key is stored as the literal "sp_keymtq1", and its comma list "0,70" gives set
        // 0 a score of 0 and set 1 a score of 70.
        prefs.edit().putString(key(R.string.sp_keylang), "de").putString(key(R.string.key_qc), ".MatchQuiz")
                .putString(key(R.string.key_qs), "sp_keymtq1").putString("sp_keymtq1", "0,70").commit();
        MultiMenu menu = Robolectric.buildActivity(MultiMenu.class).setup().get();
        View row1 = row(menu, R.id.listView1, 1);
        assertEquals("Zahlen 1-10", text(row1, R.id.tSetName));
        assertEquals("70%", text(row1, R.id.tScore));
        // 70 falls in the 70 to 79 band, so the row shows the red gem (see
        // gemsAndCupsFollowTheScoreThresholds).
        assertEquals(R.drawable.i_gemred100, bg(row1, R.id.iCup));
        // Set 3 has no stored score and gets no cup background, while set 4 shows a lock.
        assertEquals(0, bg(row(menu, R.id.listView1, 3), R.id.iCup));
        assertEquals(R.drawable.i_lock100, bg(row(menu, R.id.listView1, 4), R.id.iCup));
        // Tapping set 2 starts the class named in key_qc, and the tapped position is passed as
        // SET_NO.
        Intent next = tap(menu, R.id.listView1, 2);
        assertEquals(MatchQuiz.class.getName(), name(next));
        assertEquals(2, next.getIntExtra("SET_NO", -1));
    }

    /**
     * Each fake set has an English name under "en" and an icon name under "ic", the fields
     * SetItem.createList reads for language "en".
     */
    private static ArrayList<HashMap<String, String>> sets(int count) {
        ArrayList<HashMap<String, String>> sets = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            sets.add(new HashMap<>(java.util.Map.of("en", "Set " + i, "ic", "mi_star")));
        }
        return sets;
    }

    @Test
    public void gemsAndCupsFollowTheScoreThresholds() {
        // Reading down the list: 100 gives turquoise, 90 to 99 pink, 80 to 89 green, 70 to 79 red,
        // 60 to 69 a gold cup, 50 to 59 a silver cup, and 1 to 49 a banana. A score of 0 or the
        // non-number "x" gives no icon.
        String[] scores = {"100", "99", "90", "89", "80", "79", "70", "69", "60", "59", "50", "49", "1", "0", "x"};
        int[] gems = {R.drawable.i_gemturq100, R.drawable.i_gempink100, R.drawable.i_gempink100,
                R.drawable.i_gemgreen100, R.drawable.i_gemgreen100, R.drawable.i_gemred100, R.drawable.i_gemred100,
                R.drawable.i_goldcup100, R.drawable.i_goldcup100, R.drawable.i_silvercup100, R.drawable.i_silvercup100,
                R.drawable.i_banana100, R.drawable.i_banana100, 0, 0};
        // There are 16 sets but only 15 scores, so the last item has no score, and the check at
        // the end shows it reads as 0%.
        ArrayList<SetItem> items = SetItem.createList(ctx, sets(16), new ArrayList<>(Arrays.asList(scores)), "en");
        for (int i = 0; i < scores.length; i++) {
            assertEquals(scores[i], gems[i], items.get(i).getGemIcon());
        }
        assertEquals("0%", items.get(15).getPercent());
    }

    @Test
    public void phrasalVerbMenuSeedsScoresAndLocksSetsPastTheFifth() {
        ZPVQuizMenu menu = Robolectric.buildActivity(ZPVQuizMenu.class).setup().get();
        // Opening the menu with nothing stored seeds twenty zero scores under sp_keypvq.
        assertEquals("0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0", prefs.getString(key(R.string.sp_keypvq), null));
        assertEquals(R.drawable.i_lock100, bg(row(menu, R.id.listView1, 5), R.id.iCup));
        // Tapping the locked sixth set starts nothing and shows a dialog, and its bExit button
        // closes that dialog.
        assertNull(tap(menu, R.id.listView1, 5));
        find(dialog(), R.id.bExit).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(4, tap(menu, R.id.listView1, 4).getIntExtra("SET_NO", -1));
    }

    @Test
    public void storedPremiumOpensPhrasalVerbSetsPastTheFifth() {
        put(key(R.string.i_premium), "yes");
        ZPVQuizMenu menu = Robolectric.buildActivity(ZPVQuizMenu.class).setup().get();
        // With premium stored as "yes", the last of the twenty sets opens too.
        assertEquals(19, tap(menu, R.id.listView1, 19).getIntExtra("SET_NO", -1));
    }

    /** Answers the ten questions of level 1, the first {@code right} of them right and the others wrong; then back if asked. */
    private ZPVerbQuiz playLevelOne(int right, boolean backAtEnd) {
        // Maps each question text (string2) to its answer (string3), so the helper can tell which
        // button is right whatever the shuffle.
        HashMap<String, String> answers = new HashMap<>();
        for (HashMap<String, String> item : AppUtils.loadMenuSets(ctx, "grammar_phrasalverbs")) {
            answers.put(item.get("string2"), item.get("string3"));
        }
        // The quiz writes its score under the key named in key_qs, so pointing that key at
        // sp_keypvq lets the tests read the result there.
        put(key(R.string.key_qs), key(R.string.sp_keypvq));
        // Set 0 is level 1, and its score goes into the first entry of the comma list.
        ZPVerbQuiz quiz = start(ZPVerbQuiz.class, 0);
        for (int q = 0; q < 10; q++) {
            String answer = answers.get(text(quiz, R.id.tQuestion));
            find(quiz, R.id.bHint).performClick();
            // The hint button's own text changes to the first letter of the answer.
            assertEquals(answer.substring(0, 1), text(quiz, R.id.bHint));
            for (int id : new int[] {R.id.buttonA, R.id.buttonB, R.id.buttonC, R.id.buttonD}) {
                // Button labels end in three spaces followed by the option text. For questions
                // below right, the button holding the answer is clicked; after that, the first
                // button that does not hold it is clicked.
                if (text(quiz, id).endsWith("   " + answer) == (q < right)) {
                    find(quiz, id).performClick();
                    break;
                }
            }
            // Back is pressed after the last answer and before the looper runs, so the end of the
            // quiz follows a back press.
            if (q == 9 && backAtEnd) quiz.onBackPressed();
            // Two seconds is enough for the quiz's delayed move to the next question or to its
            // end.
            idle(2000);
        }
        return quiz;
    }

    @Test
    public void phrasalVerbQuizScoresAndHandsItsAnswersToQuizAnswers() {
        put(key(R.string.sp_keypvq), "0,0,0");
        ZPVerbQuiz quiz = playLevelOne(1, true);
        // One right answer of ten scores 10, which replaces the stored 0 for level 1 and leaves
        // the other levels unchanged.
        assertEquals("10,0,0", prefs.getString(key(R.string.sp_keypvq), null));
        Intent next = shadowOf(quiz).getNextStartedActivity();
        // Exactly one activity is started at the end, the answer list, and the quiz finishes
        // itself.
        assertNull(shadowOf(quiz).getNextStartedActivity());
        assertTrue(quiz.isFinishing());
        Activity answers = Robolectric.buildActivity(QuizAnswers.class, next).setup().get();
        assertEquals("Score: 10", answers.getActionBar().getTitle().toString());
        ListView lv = (ListView) find(answers, R.id.listView1);
        assertEquals(10, lv.getCount());
        // i_all_answers holds the given answers joined by double commas; question 3 was answered
        // wrongly, so its row ends with a cross mark and that answer.
        String given = next.getStringExtra(key(R.string.i_all_answers)).split(",,")[3];
        assertTrue(((String) lv.getItemAtPosition(3)).endsWith("\u2718 " + given));
    }

    @Test
    public void aLowerScoreKeepsTheBetterStoredOne() {
        put(key(R.string.sp_keypvq), "20,40");
        playLevelOne(1, false);
        // The new 10 is below the stored 20, so the whole list stays as it was.
        assertEquals("20,40", prefs.getString(key(R.string.sp_keypvq), null));
    }

    @Test
    public void aPerfectPhrasalVerbLevelScoresOneHundredPercent() {
        put(key(R.string.sp_keypvq), "0,0,0");
        playLevelOne(10, false);
        // Ten right answers at 10 each give 100.
        assertEquals("100,0,0", prefs.getString(key(R.string.sp_keypvq), null));
    }

    @Test
    public void showAnswersToggleIsStoredAndAnnounced() {
        ZPVerbQuiz quiz = start(ZPVerbQuiz.class, 3);
        find(quiz, R.id.bPopup).performClick();
        // One click stores true under sp_keypo, shows the show_answers_off_en text in a
        // toast-style dialog and swaps the button background.
        assertTrue(prefs.getBoolean(key(R.string.sp_keypo), false));
        assertEquals(key(R.string.show_answers_off_en), text(dialog(), R.id.toast_text));
        assertEquals(R.drawable.xcircle_o_sel_sml, bg(quiz, R.id.bPopup));
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<HashMap<String, String>> deck(MatchQuiz quiz) throws Exception {
        // shuffledCards is private, so it is read through reflection; each card map holds its pair
        // index under "pos", its text under "lan" and a back image name under "bkd".
        java.lang.reflect.Field field = MatchQuiz.class.getDeclaredField("shuffledCards");
        field.setAccessible(true);
        return (ArrayList<HashMap<String, String>>) field.get(quiz);
    }

    private MatchQuiz matchQuiz(int set) {
        // The match quiz stores its set scores under the literal key "sp_keymtq1".
        put(key(R.string.key_qs), "sp_keymtq1");
        return start(MatchQuiz.class, set);
    }

    /** Taps card 0 and a card of another pair 25 times: every chance is lost. */
    private void loseAllChances(MatchQuiz quiz) throws Exception {
        ArrayList<HashMap<String, String>> deck = deck(quiz);
        int other = 1;
        while (deck.get(other).get("pos").equals(deck.get(0).get("pos"))) other++;
        for (int k = 0; k < 25; k++) {
            tap(quiz, R.id.gridView, 0);
            tap(quiz, R.id.gridView, other);
            // The game starts with 25 chances, and each wrong pair costs one, so after round k
            // there are 24 - k left.
            assertEquals("CHANCES: " + (24 - k), text(quiz, R.id.tChances));
            // 1600 ms covers the delay before wrong cards are turned back.
            idle(1600);
            // turned face down again while chances remain; the last wrong pair stays face up
            assertEquals(k < 24 ? "b_card" : deck.get(other).get("bkd"), ((HashMap<?, ?>) ((AdapterView<?>) find(quiz, R.id.gridView)).getItemAtPosition(other)).get("bkd"));
        }
    }

    @Test
    public void matchQuizIsWonWithTenPairsAndMergesItsScore() throws Exception {
        // Set 0 already holds 30; winning set 1 appends its score, which gives "30,100".
        put("sp_keymtq1", "30");
        MatchQuiz quiz = matchQuiz(1);
        // The game opens with an instructions dialog, which has to be closed before cards take
        // taps.
        assertEquals(R.drawable.inst_mtq, bg(dialog(), R.id.iPic));
        find(dialog(), R.id.iButton).performClick();
        ArrayList<HashMap<String, String>> deck = deck(quiz);
        // Twenty cards make ten pairs; each pair index appears on exactly two cards.
        assertEquals(20, deck.size());
        for (int p = 0; p < 10; p++) {
            int a = -1, b = -1;
            for (int i = 0; i < 20; i++) {
                if (deck.get(i).get("pos").equals(String.valueOf(p))) {
                    if (a < 0) a = i; else b = i;
                }
            }
            tap(quiz, R.id.gridView, a);
            tap(quiz, R.id.gridView, b);
            idle(900);
            // After a match the dialog shows the texts of both cards joined, first tapped first.
            assertEquals(deck.get(a).get("lan") + deck.get(b).get("lan"), text(dialog(), R.id.tWord));
            find(dialog(), R.id.iButton).performClick();
        }
        assertEquals("Score: 100", text(quiz, R.id.tScore));
        assertEquals("30,100", prefs.getString("sp_keymtq1", null));
        idle(1100);
        // 1100 ms later the result dialog shows 100% and level 2, with the same turquoise gem the
        // set lists use for 100.
        assertEquals("100%\nLevel 2", text(dialog(), R.id.tScore));
        assertEquals(R.drawable.i_gemturq100, bg(dialog(), R.id.tCup));
        find(dialog(), R.id.bReplay).performClick();
        // Replay restores all 25 chances.
        assertEquals("CHANCES: 25", text(quiz, R.id.tChances));
    }

    @Test
    public void matchQuizSetFourShowsItsResultOnlyWithStoredPremium() throws Exception {
        loseAllChances(matchQuiz(4));
        idle(1100);
        // Without premium, set 4 shows no result dialog after the chances run out; with premium
        // stored, the same loss shows 0% and level 0.
        assertNull(dialog());
        put(key(R.string.i_premium), "yes");
        loseAllChances(matchQuiz(4));
        idle(1100);
        assertEquals("0%\nLevel 0", text(dialog(), R.id.tScore));
    }

    @Test
    public void backAsksBeforeLeavingTheMatchQuiz() {
        MatchQuiz quiz = matchQuiz(4);
        quiz.onBackPressed();
        // bno on the leave dialog keeps the quiz open, and byes finishes it.
        find(dialog(), R.id.bno).performClick();
        assertFalse(quiz.isFinishing());
        quiz.onBackPressed();
        find(dialog(), R.id.byes).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void beginnerSetAdapterDrawsGemsArrowsAndLocks() {
        ArrayList<String> scores = new ArrayList<>(Arrays.asList("100", "0"));
        ListView parent = new ListView(ctx);
        // Set 0 scored 100 and set 1 scored 0, and sets 2 to 11 have no score.
        BeginnerSetAdapter adapter = new BeginnerSetAdapter(ctx, SetItem.createList(ctx, sets(12), scores, "en"), 40, "en", "no", false);
        View first = adapter.getView(0, null, parent);
        assertEquals("Set 0", text(first, R.id.tSetName));
        assertEquals(R.drawable.i_gemturq100, bg(first, R.id.iPrize));
        assertEquals(R.drawable.xcircle_p_sel, bg(first, R.id.iIcon));
        // A scored 0 shows an arrow instead of a gem.
        assertEquals(R.drawable.icon_arrow, bg(adapter.getView(1, null, parent), R.id.iPrize));
        View locked = adapter.getView(11, null, parent);
        assertEquals(R.drawable.i_lock100, bg(locked, R.id.iPrize));
        // Set 11 is locked with these arguments and uses the grey circle in place of the one set 0
        // shows.
        assertEquals(R.drawable.xcircle_g_sel, bg(locked, R.id.iIcon));
        adapter = new BeginnerSetAdapter(ctx, SetItem.createList(ctx, sets(12), scores, "en"), 40, "ja", "yes", true);
        // With the second set of constructor arguments, the same set 11 shows an arrow instead of
        // the lock.
        assertEquals(R.drawable.icon_arrow, bg(adapter.getView(11, null, parent), R.id.iPrize));
    }
}
