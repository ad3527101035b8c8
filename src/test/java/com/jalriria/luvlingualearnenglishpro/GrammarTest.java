/*
 * Robolectric tests of the grammar menus and the screens they open. They check routing through the
 * GRAMMAR_TYPE extra, the screen names sent to the app's tracker, rows hidden without premium, and
 * the expandable grammar-quiz menu with its stored scores and counters. next() asserts which class
 * was started last and returns its intent, and lastScreen() reads the "&cd" field of the newest
 * hit that AppClass's tracker recorded. start() adds GRAMMAR_TYPE only when a type is given, so
 * the fallback without one can be tested. row() renders a list row through its adapter and returns
 * its text.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GrammarTest {
    private Context ctx;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    private Intent next(Activity a, Class<?> expected) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private String lastScreen(Activity a) {
        List<Map<String, String>> hits = ((AppClass) a.getApplication()).getTracker().hits;
        // Each hit is a map of fields; "&cd" holds the screen name, and the last entry is the one
        // sent by the screen just opened.
        return hits.get(hits.size() - 1).get("&cd");
    }

    private <T extends Activity> T start(Class<T> c, String type) {
        Intent i = new Intent(ctx, c);
        if (type != null) i.putExtra("GRAMMAR_TYPE", type);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void mainMenuCellFourOpensTheGrammarMenuInTheUserLanguage() {
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
        prefs.edit().putBoolean(ctx.getString(R.string.key_splash_loaded), true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 4, 4);
        // The store installer name and the splash flag are set first so that cell 4 of the main
        // grid takes the tap.
        next(main, GramMenu.class);

        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "fr").commit();
        GramMenu menu = Robolectric.buildActivity(GramMenu.class).setup().get();
        assertEquals("Comparatifs", ((TextView) menu.findViewById(R.id.r1).findViewById(R.id.tWord)).getText().toString());
        assertEquals("GrammarMenu", lastScreen(menu));
        String[] types = {"comparatives", "superlatives", "verbs", "nouns", "phrasalverbs"};
        int[] rows = {R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5};
        for (int i = 0; i < 5; i++) {
            menu.findViewById(rows[i]).performClick();
            // Rows 3 and 4 (verbs and nouns) open GrammarPointN, and the other three open
            // GrammarPointPV, each with its type as the extra.
            Intent opened = next(menu, i == 2 || i == 3 ? GrammarPointN.class : GrammarPointPV.class);
            assertEquals(types[i], opened.getStringExtra("GRAMMAR_TYPE"));
        }
        shadowOf(menu).clickMenuItem(R.id.action_settings);
        next(menu, Settings.class);
    }

    @Test
    public void grammarMenuWithoutStoredLanguageShowsEnglishAndEveryLanguageHasFiveRows() {
        GramMenu menu = Robolectric.buildActivity(GramMenu.class).setup().get();
        assertEquals("Phrasal verbs", ((TextView) menu.findViewById(R.id.r5).findViewById(R.id.tWord)).getText().toString());
        for (String code : Settings.languageCodes) {
            // Each language's menu titles are the array g_menu_ followed by its code, looked up by
            // name, and each must hold exactly five entries.
            int id = ctx.getResources().getIdentifier("g_menu_" + code, "array", ctx.getPackageName());
            assertEquals(code, 5, ctx.getResources().getStringArray(id).length);
        }
    }

    @Test
    public void grammarScreensShowTheirTextAboveTheItems() {
        GrammarPointPV pv = start(GrammarPointPV.class, "comparatives");
        assertEquals(ctx.getString(R.string.comparatives_ex), ((TextView) pv.findViewById(R.id.tExample)).getText().toString());
        ListView items = pv.findViewById(R.id.lvList);
        // The list holds exactly one row per entry of the comparatives array, and the screen's
        // example text sits above it.
        assertEquals(ctx.getResources().getStringArray(R.array.comparatives).length, items.getAdapter().getCount());
        assertEquals("big - bigger", row(items, 0));
        assertEquals("GrammarPointPV", lastScreen(pv));

        GrammarPointN n = start(GrammarPointN.class, "nouns");
        // The nouns screen has two lists: lvList holds one row per entry of nouns_exp, and lvList2
        // holds the word pairs.
        assertEquals(ctx.getResources().getStringArray(R.array.nouns_exp).length, ((ListView) n.findViewById(R.id.lvList)).getAdapter().getCount());
        assertEquals("cat - cats", row(n.findViewById(R.id.lvList2), 0));
        assertEquals("GrammarPointN", lastScreen(n));
    }

    @Test
    public void zScreensHideRowsFromTheTwentyFirstWithoutPremium() {
        ListView pv = start(ZGrammarPointPV.class, "phrasalverbs").findViewById(R.id.lvList);
        ListView n = start(ZGrammarPointN.class, "verbs").findViewById(R.id.lvList2);
        for (ListView list : new ListView[] {pv, n}) {
            // Rows 0 to 19 show their text, and from row 20 on each row shows "?????" while no
            // premium is stored.
            assertNotEquals("?????", row(list, 19));
            assertEquals("?????", row(list, 20));
        }
    }

    @Test
    public void phrasalVerbPointsBackImageGoesBack() {
        ZGrammarPointPV pv = start(ZGrammarPointPV.class, "phrasalverbs");
        pv.findViewById(R.id.iGoBack).performClick();
        assertTrue(pv.isFinishing());
    }

    @Test
    public void otherGrammarFallsBackToPhrasalVerbsAndHidesFromTheFortyFirst() {
        XMenuGrammarOther other = start(XMenuGrammarOther.class, null);
        // With no GRAMMAR_TYPE, the screen shows phrasal verbs and hides the example text.
        assertEquals("Phrasal Verbs", ((TextView) other.findViewById(R.id.tTitle)).getText().toString());
        assertEquals(View.GONE, other.findViewById(R.id.tExample).getVisibility());
        ListView list = other.findViewById(R.id.lvList);
        // Array entry 40 exists, so the "?????" in row 40 comes from hiding rows 40 and up, not
        // from the end of the data.
        assertEquals("write down: note", ctx.getResources().getStringArray(R.array.p_verbs)[40]);
        assertEquals("work out: exercise", row(list, 39));
        assertEquals("?????", row(list, 40));

        XMenuGrammarOther sup = start(XMenuGrammarOther.class, "superlatives");
        assertEquals(ctx.getString(R.string.superlatives_ex), ((TextView) sup.findViewById(R.id.tExample)).getText().toString());
        other.findViewById(R.id.iGoBack).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void expandableMenuSizesAndStoresScoresAndRoutesChildren() {
        prefs.edit().putString(ctx.getString(R.string.sp_keylang), "fr")
                .putString(ctx.getString(R.string.sp_keyadj), "0a").putInt("CHECK_COUNT_G", 6).commit();
        XMenuGrammarX menu = Robolectric.buildActivity(XMenuGrammarX.class).setup().get();
        String[] adj = prefs.getString(ctx.getString(R.string.sp_keyadj), "").split(",");
        // Opening pads sp_keyadj to 30 entries and keeps the stored first one, and it makes
        // sp_keygqx a list of 62 entries.
        assertEquals(30, adj.length);
        assertEquals("0a", adj[0]);
        assertEquals(62, prefs.getString(ctx.getString(R.string.sp_keygqx), "").split(",").length);

        ExpandableListView list = menu.findViewById(R.id.lvExp);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(9, list.getExpandableListAdapter().getChildrenCount(0));
        list.expandGroup(1);
        list.performItemClick(null, 2, 0);   // group 1, child 0: hex score 0a
        next(menu, TempActivityGrammar.class);
        // Starting a quiz stores that item's label under key_ctxg and the group under
        // menu_pos_gq1, and adds one to CHECK_COUNT_G.
        assertEquals("(grand) big", prefs.getString(ctx.getString(R.string.key_ctxg), ""));
        assertEquals(1, prefs.getInt("menu_pos_gq1", 0));
        assertEquals(7, prefs.getInt("CHECK_COUNT_G", 0));
        list.performItemClick(null, 3, 0);   // group 1, child 1: score 0 after more than five checks
        next(menu, PopupMessageScore0.class);

        list.expandGroup(0);
        // Expanding group 0 closes group 1, so only one group is open at a time.
        assertFalse(list.isGroupExpanded(1));
        list.performItemClick(null, 9, 0);   // group 0, child 8: locked
        next(menu, PopupBilling.class);

        XMenuGrammarX again = Robolectric.buildActivity(XMenuGrammarX.class).setup().get();
        // A new menu opens with group 1 expanded, the group stored in menu_pos_gq1, even though
        // group 0 was the last one expanded.
        assertTrue(((ExpandableListView) again.findViewById(R.id.lvExp)).isGroupExpanded(1));
    }

    @Test
    public void expandableMenuHeaderButtonsOpenTheirScreens() {
        XMenuGrammarX menu = Robolectric.buildActivity(XMenuGrammarX.class).setup().get();
        // Each header image starts its own screen, and iGoBack finishes the menu.
        menu.findViewById(R.id.iAchievements).performClick();
        next(menu, GameStats.class);
        menu.findViewById(R.id.iFavorites).performClick();
        next(menu, FavsView.class);
        menu.findViewById(R.id.iSettings).performClick();
        next(menu, Settings.class);
        menu.findViewById(R.id.iGoBack).performClick();
        assertTrue(menu.isFinishing());
    }
}
