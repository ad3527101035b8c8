/*
 * Robolectric tests of the alphabet flow. They follow the main menu to XMenuAlphabet, then its
 * instruction dialog, letter grid, sounds, volume bar and pause. They also cover the shared click
 * listeners and the quiz menu XMenuQuizAlphabet, with its score folding, routing to XQuizAlphabet1
 * or XQuizAlphabet2, and full-version gating. Every test starts from the "prefs_string" file with
 * "en" as the language. Tests that call storeInstall first run as a store install.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.ui.PersianItemClickListener;
import app.core.ui.QuizClickListener;
import app.core.ui.TonesClickListener;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The app reads this preferences file, so setting "en" here gives every test a known
        // language unless the test overrides it.
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "en").commit();
    }

    private void storeInstall() {
        // Makes StatusChecker.isValid true, since that compares the installer name with this same
        // store package; tests that skip this run as an invalid install.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
    }

    private Intent next(android.app.Activity a, Class<?> expected) {
        // Each call consumes one started intent, so each launch is checked once; with none left it
        // returns null.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void mainMenuCellTwoOpensTheAlphabet() {
        storeInstall();
        prefs.edit().putBoolean(ctx.getString(R.string.key_splash_loaded), true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 2, 2);
        next(main, XMenuAlphabet.class);
    }

    @Test
    public void instructionShowsInTheUserLanguageAndItsButtonDismissesIt() {
        // Overrides the default "en", so the instruction text must come from the _fr string.
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "fr").commit();
        XMenuAlphabet a = Robolectric.buildActivity(XMenuAlphabet.class).setup().get();
        assertTrue(a.instructionDialog.isShowing());
        assertEquals(ctx.getString(R.string.inst_alphabet_fr),
                ((TextView) a.instructionDialog.findViewById(R.id.tInst)).getText().toString());
        // iDismiss lives inside the dialog's own view, so it is looked up on the dialog, not on
        // the activity.
        a.instructionDialog.findViewById(R.id.iDismiss).performClick();
        assertFalse(a.instructionDialog.isShowing());
    }

    @Test
    public void gridShowsTheLettersAndATappedLetterPlaysItsSound() {
        XMenuAlphabet a = Robolectric.buildActivity(XMenuAlphabet.class).setup().get();
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        // 26 letters: index 2 is the third, shown as "Cc" with sound alp_c.
        assertEquals(26, grid.getAdapter().getCount());
        TextView cell = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.tText);
        assertEquals("Cc", cell.getText().toString());
        grid.performItemClick(null, 2, 2);
        // A tap alone plays nothing; the sound plays once the pool reports the sample loaded,
        // which notifyResourceLoaded simulates.
        assertFalse(shadowOf(a.soundPool).wasResourcePlayed(R.raw.alp_c));
        shadowOf(a.soundPool).notifyResourceLoaded(R.raw.alp_c, true);
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.alp_c));
    }

    @Test
    public void volumeBarSetsTheMusicStreamAndBackImageGoesBack() {
        XMenuAlphabet a = Robolectric.buildActivity(XMenuAlphabet.class).setup().get();
        // The bar position goes straight to the music stream volume, so 4 on the bar gives volume
        // 4.
        a.volumeSeekBar.setProgress(4);
        assertEquals(4, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        a.findViewById(R.id.iGoBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pauseReleasesThePoolAndClosesTheDialogs() {
        ActivityController<XMenuAlphabet> c = Robolectric.buildActivity(XMenuAlphabet.class).setup();
        // Opening the buy-pro dialog first gives pause a showing dialog to close besides the
        // instruction dialog.
        XMenuAlphabet.showBuyProDialog(c.get());
        c.pause();
        assertNull(c.get().soundPool);
        assertFalse(c.get().instructionDialog.isShowing());
        assertFalse(c.get().buyProDialog.isShowing());
    }

    @Test
    public void otherLanguagesListenersPlayReshowAndOpenTheQuiz() {
        XMenuAlphabet a = Robolectric.buildActivity(XMenuAlphabet.class).setup().get();
        // Dismissing first means the instruction dialog can only be showing again because the
        // tones listener showed it.
        a.instructionDialog.dismiss();
        new TonesClickListener(a).onClick(null);
        assertTrue(a.instructionDialog.isShowing());
        new QuizClickListener(a).onClick(null);
        next(a, XMenuQuizAlphabet.class);
        // Persian items keep no sound name: the sound comes from the activity's audio files.
        new PersianItemClickListener(a).onItemClick(null, null, 25, 25);
        // Position 25 is the last letter, so its sound is alp_z.
        shadowOf(a.soundPool).notifyResourceLoaded(R.raw.alp_z, true);
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.alp_z));
    }

    @Test
    public void quizMenuListsTheSetsWithPendingScoresFoldedInOnce() {
        // Stored "40,75" with pending "100,75,20": after the fold, set 1 holds 100, set 2 holds 75
        // and set 3 holds 20. The rest are 0, to 17 entries in all, and pending resets to "0".
        prefs.edit().putString("scores_alpq", "40,75").putString(AppUtils.pendingScoresKey("alpq"), "100,75,20").commit();
        ActivityController<XMenuQuizAlphabet> c = Robolectric.buildActivity(XMenuQuizAlphabet.class).setup();
        // A pause and resume must not fold the scores a second time; pending is already "0", so
        // the stored string stays as it was.
        c.pause().resume();
        assertEquals("100,75,20,0,0,0,0,0,0,0,0,0,0,0,0,0,0", prefs.getString("scores_alpq", null));
        assertEquals("0", prefs.getString(AppUtils.pendingScoresKey("alpq"), null));
        ListView list = (ListView) c.get().findViewById(R.id.listView1);
        assertEquals(ctx.getResources().getStringArray(R.array.alphabet_quiz_sets).length, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("100%", ((TextView) row.findViewById(R.id.tPercent)).getText().toString());
        // Gems follow SetItem's rule: 100 is turquoise, 20 a banana, 0 none.
        assertEquals(R.drawable.i_gemturq100, shadowOf(((ImageView) row.findViewById(R.id.iGem)).getDrawable()).getCreatedFromResId());
        // Set 3 scored 20 and shows a banana; set 4 scored 0 and gets gem 0.
        assertEquals(R.drawable.i_banana100, c.get().quizItems.get(2).getGem());
        assertEquals(0, c.get().quizItems.get(3).getGem());
    }

    @Test
    public void aTappedSetOpensItsQuizAndTheHeaderButtonsWork() {
        storeInstall();
        XMenuQuizAlphabet m = Robolectric.buildActivity(XMenuQuizAlphabet.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.listView1);
        // Set 1 opens XQuizAlphabet1 with only its number. Set 7 opens XQuizAlphabet2 and also
        // passes the name "SET2".
        list.performItemClick(null, 1, 1);
        assertEquals(1, next(m, XQuizAlphabet1.class).getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        list.performItemClick(null, 7, 7);
        Intent review = next(m, XQuizAlphabet2.class);
        assertEquals(7, review.getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        assertEquals("SET2", review.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
        m.findViewById(R.id.iAchievements).performClick();
        next(m, GameStats.class);
        m.findViewById(R.id.iFavorites).performClick();
        next(m, FavsView.class);
        m.findViewById(R.id.iSettings).performClick();
        next(m, Settings.class);
        m.findViewById(R.id.iGoBack).performClick();
        assertTrue(m.isFinishing());
    }

    @Test
    public void aSetPastTheFreeRangeNeedsTheFullVersion() {
        storeInstall();
        prefs.edit().remove(ctx.getString(R.string.sp_keylang)).commit();   // fresh install: no language picked
        XMenuQuizAlphabet m = Robolectric.buildActivity(XMenuQuizAlphabet.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.listView1);
        // Set 15 still opens for a store install without the full-version flag. Set 16 instead
        // shows the purchase dialog and starts nothing.
        list.performItemClick(null, 15, 15);
        assertEquals(15, next(m, XQuizAlphabet2.class).getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
        list.performItemClick(null, 16, 16);
        assertTrue(m.dialog.isShowing());
        assertNull(shadowOf(m).getNextStartedActivity());
        // Setting the LUVLINGUA flag unlocks set 16, which then opens XQuizAlphabet1 with its own
        // number.
        prefs.edit().putBoolean("LUVLINGUA", true).commit();
        list.performItemClick(null, 16, 16);
        assertEquals(16, next(m, XQuizAlphabet1.class).getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
    }

    @Test
    public void withoutAStoreInstallLaterSetsBecomeOneOfTheFirstTwelve() {
        // The full-version flag is set but the install is not from the store. Each of five taps on
        // set 16 must land on a set from 0 to 11.
        prefs.edit().putBoolean("LUVLINGUA", true).commit();
        XMenuQuizAlphabet m = Robolectric.buildActivity(XMenuQuizAlphabet.class).setup().get();
        ListView list = (ListView) m.findViewById(R.id.listView1);
        for (int i = 0; i < 5; i++) {
            list.performItemClick(null, 16, 16);
            int set = shadowOf(m).getNextStartedActivity().getIntExtra(ctx.getString(R.string.intent_key_set_no), -1);
            assertTrue(set >= 0 && set < 12);
        }
        // Set 5 lies below twelve and opens as itself even without a store install.
        list.performItemClick(null, 5, 5);
        assertEquals(5, next(m, XQuizAlphabet1.class).getIntExtra(ctx.getString(R.string.intent_key_set_no), -1));
    }
}
