/*
 * Robolectric tests of the main menu and the screens it leads to. Each test seeds the shared
 * "prefs_string" preferences, builds an activity through its full start-up cycle, then drives grid
 * clicks, menu items or receivers. It reads the outcome back from views, from the next intent the
 * shadow recorded, or from strings other screens are expected to find in preferences. setUp leaves
 * a menu ready to use by default, and single tests undo one of its settings to reach another path:
 * the welcome dialog, the stop path or the notification switch.
 */
package com.jalriria.luvlingualearnenglishpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main menu's jobs: titles by language, cells, header, options menu, stop path, daily word. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    private Context ctx;
    /**
     * Writes in these tests use commit() rather than apply() so the values are stored before the
     * next activity is built and reads them.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        prefs = ctx.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // Marks the splash as loaded and the first open as already recorded;
        // titlesAndWelcomeFollowTheStoredLanguage clears key_first_open to bring the welcome
        // dialog back.
        prefs.edit().putBoolean(s(R.string.key_splash_loaded), true).putBoolean(s(R.string.key_first_open), true).commit();
        // Registers the Play Store package as installer; invalidInstallStopsAndSplashShowsContact
        // replaces it to take the stop path.
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.android.vending");
    }

    private String s(int id) { return ctx.getString(id); }
    /**
     * A missing key reads as "" rather than null, so a title that was never stored fails its
     * assertEquals with an empty string.
     */
    private String pref(int id) { return prefs.getString(s(id), ""); }
    /**
     * setup() runs create, start, resume and makes the window visible, so views and dialogs exist
     * when the caller looks.
     */
    private MainActivity start() { return Robolectric.buildActivity(MainActivity.class).setup().get(); }
    private String text(android.app.Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue and gives null
     * when nothing was started, so this throws NullPointerException for a click that opened
     * nothing.
     */
    private String next(MainActivity a) { return shadowOf(a).getNextStartedActivity().getComponent().getClassName(); }

    @Test
    public void titlesAndWelcomeFollowTheStoredLanguage() {
        prefs.edit().putBoolean(s(R.string.key_first_open), false).commit();
        for (String code : Settings.languageCodes) {
            prefs.edit().putString(s(R.string.sp_keylang), code).commit();
            MainActivity a = start();
            String header = CourseSets.loadSets(ctx, "menu_sets", code).get(0).get(code);
            // Guards against an empty entry, which would otherwise pass the next assert by
            // matching an empty TextView.
            assertFalse(code, header.isEmpty());
            assertEquals(code, header, text(a, R.id.mText));
            // getIdentifier gives 0 when welcome_<code> does not exist, and getString(0) then
            // throws, so a language without a welcome text fails here.
            int welcome = ctx.getResources().getIdentifier("welcome_" + code, "string", ctx.getPackageName());
            // Each start() shows a new dialog, so the latest dialog is the one from this
            // iteration.
            assertEquals(code, s(welcome), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tdialog)).getText().toString());
        }
        prefs.edit().putString(s(R.string.sp_keylang), "fr").commit();
        assertEquals("Cours d'anglais", text(start(), R.id.mText));
        // the title search of loadMenuItems stores the French titles for the other screens
        assertEquals(Arrays.asList("Jeux", "Recherche", "Paramètres", "Statistiques"), Arrays.asList(pref(R.string.i_title_g),
                pref(R.string.i_title_search), pref(R.string.i_title_settings), pref(R.string.i_title_stats)));
    }

    @Test
    public void eachCellOpensItsScreen() {
        MainActivity a = start();
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        assertEquals(9, grid.getCount()); // the en group: no store or developer cell
        // Targets in grid order; cells 0 and 3 both open FlashCardsMenu and differ only in the
        // class name and score key they store.
        Class<?>[] screens = {FlashCardsMenu.class, GamesMenu.class, XMenuAlphabet.class, FlashCardsMenu.class,
                GramMenu.class, SearchWord.class, FavsView.class, Settings.class, GameStats.class};
        for (int pos = 0; pos < screens.length; pos++) {
            grid.performItemClick(null, pos, pos);
            assertEquals("cell " + pos, screens[pos].getName(), next(a));
            // Read straight after the click, because the next cell's click overwrites key_qc and
            // key_qs.
            if (pos == 0) assertEquals(Arrays.asList(".LanguageSets", s(R.string.sp_keyls)), Arrays.asList(pref(R.string.key_qc), pref(R.string.key_qs)));
            if (pos == 3) assertEquals(Arrays.asList(".FlashCards", s(R.string.sp_keyfc)), Arrays.asList(pref(R.string.key_qc), pref(R.string.key_qs)));
        }
        // The last click was cell 8, so i_title holds its title with the line break the cell
        // shows.
        assertEquals("Game\nStats", pref(R.string.i_title));
    }

    @Test
    public void headerOpensTheCourse() {
        MainActivity a = start();
        a.findViewById(R.id.mImage).performClick();
        // Clicking the header image is expected to open QuizGridMenu and leave the title and the
        // "Course" type for it in preferences.
        assertEquals(QuizGridMenu.class.getName(), next(a));
        assertEquals("English Course", pref(R.string.i_title));
        assertEquals("Course", pref(R.string.key_ct));
    }

    @Test
    public void optionsMenuItems() {
        MainActivity a = start();
        // These four items each open a screen of the app directly, checked by class name in the
        // same order.
        int[] pages = {R.id.action_stats, R.id.action_settings, R.id.action_favorites, R.id.action_privacy};
        Class<?>[] screens = {GameStats.class, Settings.class, FavsView.class, PrivacyAct.class};
        for (int i = 0; i < pages.length; i++) {
            shadowOf(a).clickMenuItem(pages[i]);
            assertEquals(screens[i].getName(), next(a));
        }
        shadowOf(a).clickMenuItem(R.id.action_share);
        // The started intent is a chooser; the share intent itself travels in its EXTRA_INTENT
        // extra.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(s(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(a).clickMenuItem(R.id.action_email);
        Intent email = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The scheme-specific part of the email data is the address alone, without the scheme.
        assertEquals(s(R.string.app_email), email.getData().getSchemeSpecificPart());
        assertEquals(s(R.string.email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
        int[] links = {R.id.action_facebook, R.id.action_twitter, R.id.action_luvlingua};
        String[] urls = {s(R.string.facebook_url), s(R.string.twitter_url), "http://play.google.com/store/apps/dev?id=DEVELOPER_ID"};
        // The social and developer items are checked only by the data string of the intent they
        // start.
        for (int i = 0; i < links.length; i++) {
            shadowOf(a).clickMenuItem(links[i]);
            assertEquals(urls[i], shadowOf(a).getNextStartedActivity().getDataString());
        }
        // With no browser, the developer page falls back to the store app's market: link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=DEVELOPER_ID"));
        shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        shadowOf(a).clickMenuItem(R.id.action_luvlingua);
        assertEquals(store.getDataString(), shadowOf(a).getNextStartedActivity().getDataString());
        // Clicking the privacy item only records an intent, so PrivacyAct is built separately to
        // check its text.
        assertEquals(s(R.string.privacy_text), text(Robolectric.buildActivity(PrivacyAct.class).setup().get(), R.id.tPrivacy));
    }

    @Test
    public void gameStatsTitlesEachStoredScoreListAsTheMenusShowIt() {
        // Picture quiz C keeps its scores under sp_keypqd; a key that no menu item names is not shown.
        prefs.edit().putString(s(R.string.sp_keylang), "de").putString(s(R.string.sp_keymq1), "40,75,0")
                .putString(s(R.string.sp_keypqd), "55").putString("scores_pq1", "10,0")
                .putString("scores_" + s(R.string.sp_key_course), "0,70").commit();
        // German is stored, so titles come out in German; each line is the title, ": " and the
        // stored score string unchanged.
        ListView list = (ListView) Robolectric.buildActivity(GameStats.class).setup().get().findViewById(R.id.lStats);
        List<Object> lines = new ArrayList<>();
        // getItemAtPosition returns the adapter's objects, which must be Strings for the equality
        // with the expected list to hold.
        for (int i = 0; i < list.getCount(); i++) lines.add(list.getItemAtPosition(i));
        // The expected order is not the order the keys were written in, and the "scores_pq1" entry
        // is absent.
        assertEquals(Arrays.asList("Englischkurs: 0,70", "Bilderquiz C: 55", "Multiple Choice 1: 40,75,0"), lines);
    }

    @Test
    public void invalidInstallStopsAndSplashShowsContact() {
        ctx.getPackageManager().setInstallerPackageName(ctx.getPackageName(), "com.example.sideload");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((GridView) main.get().findViewById(R.id.gridView)).performItemClick(null, 1, 1);
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertTrue(prefs.getBoolean(s(R.string.key_app_stopped), false));
        // Pausing and resuming runs onResume again with the stop flag set, which is expected to
        // send the user to QuizLoad.
        main.pause().resume();
        Intent splash = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(QuizLoad.class.getName(), splash.getComponent().getClassName());
        QuizLoad load = Robolectric.buildActivity(QuizLoad.class, splash).setup().get();
        // Advancing the main looper clock two seconds runs the splash's delayed work; here the
        // splash stays open with the contact text, unlike the normal start in StartTest, where it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(load.isFinishing());
        assertEquals(s(R.string.contact_dev), text(load, R.id.tLoad));
    }

    @Test
    public void dailyWordFollowsTheNotificationSwitch() {
        start();
        // Starting the menu is expected to switch both flags on.
        assertTrue(prefs.getBoolean("ALARM_ON", false) && prefs.getBoolean("NOTIFICATIONS_ON", false));
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // onReceive is called directly, so no alarm has to fire.
        new DailyWordReceiver().onReceive(ctx, new Intent(ctx, DailyWordReceiver.class));
        // "android.text" is the extras key of the notification's body text.
        CharSequence word = shadowOf(manager).getNotification(DailyWordReceiver.NOTIFICATION_ID).extras.getCharSequence("android.text");
        // The posted text must be one of the alphabet_w entries.
        assertTrue(Arrays.asList(ctx.getResources().getStringArray(R.array.alphabet_w)).contains(word.toString()));

        // cancelAll empties the manager so the next size check counts only what the receiver posts
        // now.
        manager.cancelAll();
        prefs.edit().putBoolean("NOTIFICATIONS_ON", false).commit();
        new DailyWordReceiver().onReceive(ctx, new Intent(ctx, DailyWordReceiver.class));
        // With NOTIFICATIONS_ON false the receiver must post nothing.
        assertEquals(0, shadowOf(manager).size());

        // the task of Android 6 and 7 runs the same daily word through the task manager
        prefs.edit().putBoolean("NOTIFICATIONS_ON", true).commit();
        LLJobScheduler.scheduleJob(ctx, 24 * 3600);
        // runTasks must report exactly one scheduled task; the task it ran leaves a started
        // service intent for LLJobScheduler.
        assertEquals(1, com.google.android.gms.gcm.GcmNetworkManager.getInstance(ctx).runTasks());
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service is built from that recorded intent and sent one start command (flags 0,
        // start id 1), which must post one notification.
        Robolectric.buildService(LLJobScheduler.class, task).create().startCommand(0, 1);
        assertEquals(1, shadowOf(manager).size());
    }
}
