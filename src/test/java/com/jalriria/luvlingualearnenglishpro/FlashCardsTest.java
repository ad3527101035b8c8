/*
 * Robolectric tests of the flash-card set menu and of how scores and routes reach it through the
 * shared preferences file "prefs_string". Each test starts from setUp, which stores the language
 * code "fr" so that set names come out in French. Tests build FlashCardsMenu through open() and
 * reach its expandable list through list(). The main menu writes the class that a set child will
 * start under key_qc, and the flash-card menu reads it back when a child is tapped. The last test
 * calls FlashCardsData.buildScoreMap directly, with no activity.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FlashCardsTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // Robolectric gives each test a new application, so these preferences start empty apart
        // from what setUp and the test itself write.
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "fr").commit();
    }

    private FlashCardsMenu open() {
        return Robolectric.buildActivity(FlashCardsMenu.class).setup().get();
    }

    private ExpandableListView list(FlashCardsMenu menu) {
        return (ExpandableListView) menu.findViewById(R.id.lvExp);
    }

    @Test
    public void mainMenuCellZeroOpensTheSetsAsLanguageSets() {
        // The main grid only takes taps when the installer is the store package
        // (GamesTest.withoutAStoreInstallTheGridTakesNoTaps), so the test sets it before building
        // MainActivity.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
        prefs.edit().putBoolean(ctx.getString(R.string.key_splash_loaded), true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        assertEquals(FlashCardsMenu.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The main menu stores the class to start for a set as a name that begins with a dot;
        // childStartsTheStoredClassForThatSet shows the flash-card menu reading that value back.
        assertEquals(".LanguageSets", prefs.getString(ctx.getString(R.string.key_qc), null));
    }

    @Test
    public void setsShowInTheUserLanguageWithTranslationIconAndSeededScore() {
        FlashCardsMenu menu = open();
        // With no scores stored, opening the menu seeds sp_keyfc with the set_scores resource
        // string, and that seeded value shows as 0% in the row checked below.
        assertEquals(ctx.getString(R.string.set_scores), prefs.getString(ctx.getString(R.string.sp_keyfc), null));
        ExpandableListView lv = list(menu);
        ExpandableListAdapter adapter = lv.getExpandableListAdapter();
        assertEquals(21, adapter.getGroupCount());
        // Group titles follow the stored language, while child 0 of the same group holds the
        // English set name.
        assertEquals("Loisirs", adapter.getGroup(1));
        assertEquals("Interests", adapter.getChild(1, 0));
        View row = adapter.getGroupView(1, false, null, lv);
        assertEquals("0%", ((TextView) row.findViewById(R.id.tScore)).getText().toString());
        // setIconMap is keyed by the translated group title, not by position or English name.
        assertEquals(R.drawable.fc_interests, (int) menu.setIconMap.get("Loisirs"));
    }

    @Test
    public void storedScoresShowOnReturn() {
        // The activity is paused before the scores are written and then resumed, so the 100% shows
        // that the menu rereads sp_keyfc on resume rather than only on create.
        ActivityController<FlashCardsMenu> controller = Robolectric.buildActivity(FlashCardsMenu.class).setup().pause();
        prefs.edit().putString(ctx.getString(R.string.sp_keyfc), "0,1").commit();
        FlashCardsMenu menu = controller.resume().get();
        View row = list(menu).getExpandableListAdapter().getGroupView(1, false, null, list(menu));
        assertEquals("100%", ((TextView) row.findViewById(R.id.tScore)).getText().toString());
    }

    @Test
    public void oneGroupStaysOpen() {
        ExpandableListView lv = list(open());
        // Expanding group 2 collapses group 0, so at most one group is open at a time.
        lv.expandGroup(0);
        lv.expandGroup(2);
        assertFalse(lv.isGroupExpanded(0));
        assertTrue(lv.isGroupExpanded(2));
    }

    @Test
    public void childStartsTheStoredClassForThatSet() {
        prefs.edit().putString(ctx.getString(R.string.key_qc), ".LanguageSets").commit();
        FlashCardsMenu menu = open();
        ExpandableListView lv = list(menu);
        // The flat positions given to performItemClick count visible rows: with nothing expanded
        // position 1 is group 1, and after it opens position 2 is its first child.
        lv.performItemClick(null, 1, 1);
        assertTrue(lv.isGroupExpanded(1));
        lv.performItemClick(null, 2, 0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(LanguageSets.class.getName(), next.getComponent().getClassName());
        // The intent carries the set index, the translated set name and a lower-case file name for
        // the set's data.
        assertEquals(1, next.getIntExtra(ctx.getString(R.string.i_set_no), -1));
        assertEquals("Loisirs", next.getStringExtra(ctx.getString(R.string.intent_key_set_name)));
        assertEquals("interests", next.getStringExtra(ctx.getString(R.string.i_xml_file)));
    }

    @Test
    public void setPastTheFreeOnesOpensTheBuyDialogWhoseButtonOpensTheStore() {
        FlashCardsMenu menu = open();
        ExpandableListView lv = list(menu);
        // With no group expanded, the flat position equals the group index, so FREE_SETS is used
        // for both arguments to tap the first set that is not free.
        lv.performItemClick(null, FlashCardsGroupClickListener.FREE_SETS, FlashCardsGroupClickListener.FREE_SETS);
        assertFalse(lv.isGroupExpanded(FlashCardsGroupClickListener.FREE_SETS));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog text is the French pro message because setUp stored "fr".
        assertEquals(ctx.getString(R.string.d_pro_fr), ((TextView) dialog.findViewById(R.id.tdialog)).getText().toString());
        dialog.findViewById(R.id.bdialog).performClick();
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The button starts an ACTION_VIEW intent whose URI ends in details?id= followed by the
        // app_url string, and it also closes the dialog.
        assertTrue(store.getData().toString().endsWith("details?id=" + ctx.getString(R.string.app_url)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void homeGoesBackWithTheReverseSlideAndMenuItemsOpenTheirScreens() {
        FlashCardsMenu menu = open();
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals(Settings.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(SearchWord.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(menu).getNextStartedActivity().getAction());
        // android.R.id.home finishes the menu and sets slidein_left as the enter animation of the
        // pending transition.
        menu.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(menu.isFinishing());
        assertEquals(R.anim.slidein_left, shadowOf(menu).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void scorePerSetIsCardsLearntOutOfTheSetLength() {
        // Entry i of the comma list is the number of cards learnt in set i, divided by that set's
        // length: 2 of 4 gives a 50 and 1 of 2 gives b 50. The entry "x" is not a number and gives
        // c 0, and d has no entry, so it also gets 0.
        HashMap<String, Integer> scores = FlashCardsData.buildScoreMap("2,1,x", new int[] {4, 2, 5, 3},
                Arrays.asList("a", "b", "c", "d"));
        assertEquals(50, (int) scores.get("a"));
        assertEquals(50, (int) scores.get("b"));
        assertEquals(0, (int) scores.get("c"));
        assertEquals(0, (int) scores.get("d"));
    }
}
