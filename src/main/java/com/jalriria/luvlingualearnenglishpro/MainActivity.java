/*
 * Shows the app's main grid menu, but only after the splash loader has run and the app has not
 * been marked as stopped; otherwise each resume forwards to QuizLoad. When the menu may show,
 * initializeApp sorts the app language into one of five groups, loads the header and menu rows
 * from the "menu_sets" course data, builds the layout, sets up daily notifications once, and shows
 * a one-time welcome dialog. Grid taps are routed by position, and the language group decides
 * which screen each position opens. Titles and quiz settings reach the next screens through the
 * shared "prefs_string" file rather than intent extras, so every write is committed before
 * startActivity is called.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * languageCode is the learner's chosen language from prefs (default "en") and is used as the
     * key into each menu row map. appLanguage comes from a string resource and only selects the
     * language group. stoppedKey is the pref key that persists the stopped state.
     */
    private String languageCode, appLanguage, stoppedKey;
    /**
     * initializeApp sets at most one group flag. If appLanguage matches no group, every flag stays
     * false: menuCount falls to 7 and several grid positions do nothing. isLargeLayout is only
     * ever set to true and is never reset.
     */
    private boolean isJapanese, isKoreanThaiVietnamese, isChineseEnglishSpanish,
            isPersianCzechPortuguese, isEuropeanGroup, isLargeLayout, isStopped;
    /**
     * Both sizes come from the screen width. On a 1080 px wide screen, itemSize is 1080/4 = 270
     * and imageSize is 1080*3/10 = 324 (integer division).
     */
    private int imageSize, itemSize, menuCount;
    private Typeface typeface;
    /**
     * Each row maps language codes (plus "en" and "ic") to strings. headerItems holds only row 0,
     * and menuItems holds every later row in grid order.
     */
    private ArrayList<HashMap<String, String>> menuItems, headerItems;
    /**
     * routeStartup assigns this field, and every other method reads it, so routeStartup must run
     * first.
     */
    SharedPreferences prefs;

    /**
     * Called from onResume, so the gate is checked again on every return to this screen, including
     * coming back from QuizLoad.
     */
    private void routeStartup() {
        // retrieve the preferences key for if splash screen has loaded
        // check the preference for if splash screen has loaded yet
        String key_splash_loaded = getString(R.string.key_splash_loaded);
        stoppedKey = getString(R.string.key_app_stopped);
        // Private prefs file shared by name with the app's other screens. The keys written here
        // are the ones they look up.
        prefs = getSharedPreferences("prefs_string",  Context.MODE_PRIVATE);
        // The flag defaults to false, so a fresh install always goes to QuizLoad first.
        boolean flagSplashLoaded = prefs.getBoolean(key_splash_loaded, false);
        isStopped = prefs.getBoolean(stoppedKey, false);
        if (flagSplashLoaded && !isStopped) {
            initializeApp();
        } else if (!flagSplashLoaded || isStopped){
            // This condition is the exact negation of the one above, so one of the two branches
            // always runs.
            Intent i = new Intent(this, QuizLoad.class);
            startActivity(i);
        }
    }

    /**
     * Stores a quiz class name and a string-set key under key_qc and key_qs. Callers do this just
     * before starting FlashCardsMenu, for example ".LanguageSets" with sp_keyls for grid position
     * 0. commit() writes synchronously, so the values are saved before the next activity reads
     * them.
     */
    private void saveQuizSettings(String qClass, String qStrings) {
        SharedPreferences.Editor editor = prefs.edit();
        String class_qc = getString(R.string.key_qc);
        String string_qs = getString(R.string.key_qs);
        editor.putString(class_qc, qClass);
        editor.putString(string_qs, qStrings);
        editor.commit();
    }

    /**
     * Runs on every resume that passes the gate, so the group flag, sizes, menu rows and layout
     * are rebuilt each time.
     */
    private void initializeApp() {
        // check if first open of application for welcome message
        boolean isFirstOpen = prefs.getBoolean(getString(R.string.key_first_open), false);
        // ALARM_ON guards the notification setup below, so scheduling happens once, not on every
        // resume.
        boolean flagAlarm = prefs.getBoolean("ALARM_ON", false);
        languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
        appLanguage = getString(R.string.app_language);
        // Example: "ko" sets isKoreanThaiVietnamese, which gives menuCount 10 and makes grid
        // position 2 open the alphabet menu.
        if (appLanguage.equals("ja")) {
            isJapanese = true;
        } else if (appLanguage.equals("ko") || appLanguage.equals("th") || appLanguage.equals("vi")) {
            isKoreanThaiVietnamese = true;
        } else if (appLanguage.equals("chs") || appLanguage.equals("en") || appLanguage.equals("es")) {
            isChineseEnglishSpanish = true;
        } else if (appLanguage.equals("fa") || appLanguage.equals("cs") || appLanguage.equals("pt")) {
            isPersianCzechPortuguese = true;
        } else if (appLanguage.equals("de") || appLanguage.equals("fr") || appLanguage.equals("it") ||
                appLanguage.equals("ru") || appLanguage.equals("sv")) {
            isEuropeanGroup = true;
        }
        // set layout settings
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        // Width of one grid cell, passed to MenuGridAdapter and reused for the welcome dialog's
        // close image.
        itemSize = displayWidth / 4;
        imageSize = displayWidth * 3 / 10;
        // The font asset named by the myfont resource. It is applied only to the welcome dialog
        // text.
        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
        // get the menu titles to display
        loadMenuItems();
        // the views
        setupLayout();
        // set up the alarm for daily notifications
        if (!flagAlarm) {
            // Three paths by API level: above 25 only the flags are written; 23 to 25 schedule a
            // job after a Play Services check; 22 and below use AlarmManager.
            if (Build.VERSION.SDK_INT > 22) {
                // On API 26 and above this branch writes the flags without scheduling any job or
                // alarm itself.
                if (Build.VERSION.SDK_INT > 25) {
                    // force enable notifications
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("ALARM_ON", true);
                    editor.putBoolean("NOTIFICATIONS_ON", true); // switch preference
                    editor.commit();
                } else {
                    // Needed before LLJobScheduler.scheduleJob, which is only called when Play
                    // Services reports SUCCESS.
                    com.google.android.gms.common.GoogleApiAvailability googleAPI = com.google.android.gms.common.GoogleApiAvailability.getInstance();
                    int resultCode = googleAPI.isGooglePlayServicesAvailable(this);
                    // The job is scheduled and the flags stored only when the result code is SUCCESS.
                    // Any other result leaves ALARM_ON false, so the check runs again on the next
                    // resume.
                    if (resultCode == com.google.android.gms.common.ConnectionResult.SUCCESS) {
                        // 24 hour refresh cycle on notifications
                        LLJobScheduler.scheduleJob(this, 24 * 3600);
                        // store some keys
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("ALARM_ON", true);
                        editor.putBoolean("NOTIFICATIONS_ON", true); // switch preference
                        editor.commit();
                    } else if (googleAPI.isUserResolvableError(resultCode)) {
                        // Play Services Problem
                    }
                }
            } else {
                // inexact repeating, just in case Android saves some
                // battery by reducing precision of daily notification alarm
                AlarmManager alarmMgr = (AlarmManager)getSystemService(ALARM_SERVICE);
                Intent myIntent = new Intent(this, DailyWordReceiver.class);
                // Request code 0 and flags 0 give a broadcast to DailyWordReceiver whenever the
                // alarm fires.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);
                // inexact repeating that will fire the daily notification 24 hours later
                alarmMgr.setInexactRepeating(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP,
                        SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY,
                        AlarmManager.INTERVAL_DAY, pendingIntent);
                // store some keys
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("ALARM_ON", true);
                editor.putBoolean("NOTIFICATIONS_ON", true); // switch preference
                editor.commit();
            }
        }
        // show the welcome message for the only time
        if (!isFirstOpen) showWelcomeDialog();
    }

    /**
     * Row 0 of the loaded set becomes the header and rows 1 onward become the grid. The titles
     * found here are saved to prefs for other screens.
     */
    private void loadMenuItems() {
        // retrieve the menu items to display
        String appLangCode = AppUtils.toLanguageKey(languageCode);
        ArrayList<HashMap<String,String>> items = CourseSets.loadSets(this, "menu_sets", appLangCode);
        menuItems = new ArrayList<>();
        headerItems = new ArrayList<>();
        headerItems.add(items.get(0));
        for (int i = 1; i < items.size(); i++) {
            menuItems.add(items.get(i));
        }
        // save the game titles for language main menu
        String titleSettings = "Vocably";
        String titleSearch = "Vocably";
        String titleStats = "Vocably";
        // Scans at most the first 12 menu rows by English label and stops at "Game\nStats".
        // menuItems therefore needs 12 rows unless that label appears earlier, and Search and
        // Settings are only picked up if they come before it.
        for (int i = 0; i < 12; i++) {
            String menuTitle = menuItems.get(i).get("en");
            if (menuTitle.equals("Search")) {
                titleSearch = menuItems.get(i).get(languageCode);
            } else if (menuTitle.equals("Settings")) {
                titleSettings = menuItems.get(i).get(languageCode);
            } else if (menuTitle.equals("Game\nStats")) {
                titleStats = menuItems.get(i).get(languageCode);
                break;
            }
        }
        // store some strings in shared preferences
        SharedPreferences.Editor editor = prefs.edit();
        String title_g = getString(R.string.i_title_g);
        String title_settings = getString(R.string.i_title_settings);
        String title_search = getString(R.string.i_title_search);
        String title_stats = getString(R.string.i_title_stats);
        // menuItems.get(1) is grid position 1, which onItemClick opens as GamesMenu, so its title
        // is stored as the games title.
        editor.putString(title_g, menuItems.get(1).get(languageCode));
        editor.putString(title_settings, titleSettings);
        editor.putString(title_search, titleSearch);
        editor.putString(title_stats, titleStats);
        editor.commit();
        // menu items
        if (isJapanese) {
            menuCount = 12;
        } else if (isKoreanThaiVietnamese) {
            menuCount = 10;
        } else if (isChineseEnglishSpanish) {
            menuCount = 9;
        } else if (isPersianCzechPortuguese) {
            menuCount = 8;
        } else {
            menuCount = 7;
        }
    }

    /**
     * Must run after loadMenuItems, because it reads headerItems, menuItems and menuCount.
     */
    private void setupLayout() {
        setContentView(R.layout.main_menu);
        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rLayout);
        String rLayoutTag = (String)rLayout.getTag();
        // The inflated main_menu layout carries a tag. The "largeLayout" tag marks the large
        // variant, which switches the text sizes here and in the welcome dialog.
        if (rLayoutTag.equals("largeLayout")) {
            isLargeLayout = true;
        }
        // boolean value to signify which layout is being utilized for other classes to know
        SharedPreferences.Editor editor = prefs.edit();
        String isLargeLayoutKey = getString(R.string.sp_lgelayout);
        // Committed so other screens can pick their own sizes from the same key.
        editor.putBoolean(isLargeLayoutKey, isLargeLayout);
        editor.commit();
        // enable the toolbar
        setupToolbar();
        // title display image at top of the grid menu
        ImageView mImage = (ImageView) findViewById(R.id.mImage);
        mImage.requestLayout();
        // The header image is a square imageSize on each side, for example 324 x 324 px on a 1080
        // px wide screen.
        mImage.getLayoutParams().height = imageSize;
        mImage.getLayoutParams().width = imageSize;
        // The drawable is found by the name in the header row's "ic" entry.
        int imageResource = getResources().getIdentifier(headerItems.get(0).get("ic"), "drawable", getPackageName());
        mImage.setImageResource(imageResource);
        // set mImage listener to first get the title and then go to language activity
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start the language class with the proper values
                SharedPreferences.Editor editor = prefs.edit();
                // The header title and the Course mode are stored before QuizGridMenu starts so
                // they are in prefs when that screen opens.
                editor.putString(getString(R.string.i_title), headerItems.get(0).get(languageCode));
                editor.putString(getString(R.string.key_ct), "Course");
                editor.commit();
                // QuizGridMenu reads the title and "Course" mode that were just committed.
                Intent i = new Intent(MainActivity.this, QuizGridMenu.class);
                startActivity(i);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            }
        });

        // title for main menu
        TextView mText = (TextView) findViewById(R.id.mText);
        // 24 dp on the normal layout and 30 dp on the large one.
        if (!isLargeLayout) {
            mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        } else {
            mText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        }
        mText.setText(headerItems.get(0).get(languageCode));
        // menu grid
        GridView gridView = (GridView) findViewById(R.id.gridView);
        // The adapter gets menuItems, the cell size, the learner language, the group's menuCount
        // and the layout flag. Grid positions map directly to the onItemClick cases.
        gridView.setAdapter(new MenuGridAdapter(this, menuItems, itemSize, languageCode, menuCount, isLargeLayout));
        gridView.setOnItemClickListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must be set before getSupportActionBar() returns this toolbar.
        setSupportActionBar(toolbar);
        // displays the app name instead of the language class
        getSupportActionBar().setTitle(getString(R.string.app_name));
        // hides the back button on toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    private void openAlphabetMenu(){
        Intent i;
        if (appLanguage.equals("chs") || appLanguage.equals("cs")) {
        } else if (appLanguage.equals("en")) {
            // Of the listed languages, only "en" starts an activity here (XMenuAlphabet). The
            // transition call runs for every branch.
            i = new Intent(this, XMenuAlphabet.class);
            startActivity(i);
        } else if (appLanguage.equals("es") || appLanguage.equals("fa") ||
                appLanguage.equals("ko") || appLanguage.equals("pt") || appLanguage.equals("th")) {
        } else if (appLanguage.equals("vi")) {
        }
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    private void openGrammarMenu() {
        Intent i;
        if (appLanguage.equals("chs")) {
        } else if (appLanguage.equals("en")) {
            // Only "en" starts GramMenu here.
            i = new Intent(this, GramMenu.class);
            startActivity(i);
        } else if (appLanguage.equals("es") || appLanguage.equals("ja") ||
                appLanguage.equals("ko") || appLanguage.equals("th")) {
        } else if (appLanguage.equals("vi")) {
        }
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    /**
     * Stores CULTURE_CLASS for ja, ko, th and vi. For any other language the previous
     * CULTURE_CLASS value is left unchanged, while CULTURE_STRINGS is always set to
     * "culture_titles".
     */
    private void setCultureClass() {
        SharedPreferences.Editor editor = prefs.edit();
        if (appLanguage.equals("ja")) {
            editor.putString("CULTURE_CLASS", ".ZExpressionsJA");
        } else if (appLanguage.equals("ko")) {
            editor.putString("CULTURE_CLASS", ".ZExpressionsKO");
        } else if (appLanguage.equals("th")) {
            editor.putString("CULTURE_CLASS", ".ZExpressionsTH");
        } else if (appLanguage.equals("vi")) {
            editor.putString("CULTURE_CLASS", ".ZExpressionsVI");
        }
        editor.putString("CULTURE_STRINGS", "culture_titles");
        editor.commit();
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    /**
     * Opens the same FlashCardsMenu as grid position 0, but first saves ".FlashCards" and
     * sp_keyfc, so that screen gets different settings.
     */
    private void openFlashCards() {
        saveQuizSettings(".FlashCards", getString(R.string.sp_keyfc));
        Intent i = new Intent(this, FlashCardsMenu.class);
        startActivity(i);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    private void openFavorites() {
        Intent i = new Intent(this, FavsView.class);
        startActivity(i);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    private void openSearch() {
        Intent i = new Intent(this, SearchWord.class);
        startActivity(i);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    private void openGameStats() {
        Intent i = new Intent(this, GameStats.class);
        startActivity(i);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    private void openSettings() {
        Intent i = new Intent(this, Settings.class);
        startActivity(i);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }

    private void openMarketPage() {
        // Tries the market: scheme first. If no app handles it, ActivityNotFoundException triggers
        // the web URL fallback.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            String link = "http://play.google.com/store/apps/details?id=" + getPackageName();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    private void openDeveloperPage() {
        try {
            // Tries the web URL first and falls back to the market: scheme only if no app handles
            // the view intent.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/dev?id=DEVELOPER_ID")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://dev?id=DEVELOPER_ID")));
        }
    }

    private void showWelcomeDialog() {
        // The resource name is built from the learner's language, for example "welcome_ko".
        // getIdentifier returns 0 when no such string exists.
        int mResId = getResources().getIdentifier("welcome" + "_" + languageCode, "string", getPackageName());
        String intro = getString(mResId);
        LayoutInflater inflater = getLayoutInflater();
        // R.layout.d_welcome = layout for the dialog
        final View introView = inflater.inflate(R.layout.d_welcome, null);
        // R.id.tdialog = TextView ID in the dialog
        TextView mTextView = (TextView) introView.findViewById(R.id.tdialog);
        // R.id.bdialog = Image ID to close in the dialog
        ImageView mImage = (ImageView) introView.findViewById(R.id.bdialog);
        if (!isLargeLayout) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        } else {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
        }
        mTextView.setTypeface(typeface);
        mTextView.setText(intro);
        mImage.requestLayout();
        // The close image is sized to one grid cell, itemSize on each side.
        mImage.getLayoutParams().height = itemSize;
        mImage.getLayoutParams().width = itemSize;
        // the alert dialog itself
        final AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        // Not cancelable, so back or an outside tap cannot close it. Only the close image
        // dismisses it and records key_first_open.
        dialog.setCancelable(false);
        dialog.setView(introView);
        //transparent background for less dialog bg contrast
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //animation styles.XML style = name of style in styles.XML
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                String first_open = getString(R.string.key_first_open);
                // Only this tap stores first_open as true. Leaving the app while the dialog is
                // open makes it appear again on the next resume.
                editor.putBoolean(first_open, true);
                editor.commit();
                dialog.dismiss();
            }
        });
    }

    /**
     * Either check can set isStopped, and the state is only written when it is true, so once
     * stored it stays set. From then on routeStartup sends every resume to QuizLoad.
     */
    private void updateStoppedState() {
        // The first check, StatusChecker.isFlagged(), is static and takes no context. The second
        // passes this activity.
        if(StatusChecker.isFlagged()) {
            isStopped = true;
        }
        if (!StatusChecker.isValid(this)) {
            isStopped = true;
        }
        // store that app needs stopped
        if (isStopped) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(stoppedKey, isStopped);
            editor.commit();
        }
    }

    //Overridden functions and listeners
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * No content view is set here. The window features are requested before any content exists,
     * and the layout is built later from onResume through initializeApp.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main3, menu);
        return true;
    }

    /**
     * The tapped row's title is stored first so the target screen can show it. The stop check then
     * runs, and if it marks the app stopped, no screen opens.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        // get the proper title for the menu activity to display
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.i_title), menuItems.get(pos).get(languageCode));
        editor.commit();
        // check if app was stopped
        updateStoppedState();
        if (!isStopped) {
            // The same position opens different screens per group. For example, position 4 plays
            // only the transition for Japanese, opens grammar for the Korean/Thai/Vietnamese and
            // Chinese/English/Spanish groups, favorites for the European group, and search for the
            // Persian/Czech/Portuguese group.
            switch (pos) {
                case 0:
                    // Position 0 always opens FlashCardsMenu in language-set mode, whatever the
                    // group.
                    saveQuizSettings(".LanguageSets", getString(R.string.sp_keyls));
                    Intent intent = new Intent(this, FlashCardsMenu.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    break;
                case 1:
                    // Position 1 is the games menu for every group, matching the games title saved
                    // from menuItems.get(1).
                    Intent in = new Intent(this, GamesMenu.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    break;
                case 2:
                    // From here on, the flag checks decide the target. A language with no group
                    // flag set falls through the else-if chains without opening anything.
                    if (isJapanese) {
                        openGrammarMenu();
                    } else if (isKoreanThaiVietnamese || isChineseEnglishSpanish || isPersianCzechPortuguese) {
                        openAlphabetMenu();
                    } else if (isEuropeanGroup) {
                        openFlashCards();
                    }
                    break;
                case 3:
                    if (isJapanese) {
                        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    } else if (isKoreanThaiVietnamese || isChineseEnglishSpanish || isPersianCzechPortuguese) {
                        openFlashCards();
                    } else if (isEuropeanGroup) {
                        openSearch();
                    }
                    break;
                case 4:
                    if (isJapanese) {
                        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    } else if (isKoreanThaiVietnamese || isChineseEnglishSpanish) {
                        openGrammarMenu();
                    } else if (isEuropeanGroup) {
                        openFavorites();
                    } else if (isPersianCzechPortuguese) {
                        openSearch();
                    }
                    break;
                case 5:
                    if (isJapanese) {
                        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    } else if (isKoreanThaiVietnamese || isChineseEnglishSpanish) {
                        openSearch();
                    } else if (isEuropeanGroup) {
                        openSettings();
                    } else if (isPersianCzechPortuguese) {
                        openFavorites();
                    }
                    break;
                case 6:
                    if (isJapanese) {
                        openFlashCards();
                    } else if (isKoreanThaiVietnamese) {
                        // For the Korean/Thai/Vietnamese group this only stores the culture keys
                        // and plays the transition.
                        setCultureClass();
                    } else if (isChineseEnglishSpanish) {
                        openFavorites();
                    } else if (isEuropeanGroup) {
                        openGameStats();
                    } else if (isPersianCzechPortuguese) {
                        openSettings();
                    }
                    break;
                case 7:
                    if (isJapanese) {
                        openSearch();
                    } else if (isKoreanThaiVietnamese) {
                        openFavorites();
                    } else if (isChineseEnglishSpanish) {
                        openSettings();
                    } else if (isEuropeanGroup) {
                        openMarketPage();
                    } else if (isPersianCzechPortuguese) {
                        openGameStats();
                    }
                    break;
                case 8:
                    if (isJapanese) {
                        setCultureClass();
                    } else if (isKoreanThaiVietnamese) {
                        openSettings();
                    } else if (isChineseEnglishSpanish) {
                        openGameStats();
                    } else if (isEuropeanGroup) {
                        openDeveloperPage();
                    } else if (isPersianCzechPortuguese) {
                        openMarketPage();
                    }
                    break;
                case 9:
                    if (isJapanese) {
                        openFavorites();
                    } else if (isKoreanThaiVietnamese) {
                        openGameStats();
                    } else if (isChineseEnglishSpanish) {
                        openMarketPage();
                    } else {
                        // This else covers the European and Persian/Czech/Portuguese groups, and
                        // also a language with no group.
                        openDeveloperPage();
                    }
                    break;
                case 10:
                    if (isJapanese) {
                        openSettings();
                    } else if (isKoreanThaiVietnamese) {
                        openMarketPage();
                    } else {
                        openDeveloperPage();
                    }
                    break;
                case 11:
                    if (isJapanese) {
                        openGameStats();
                    } else {
                        openDeveloperPage();
                    }
                    break;
                // Positions 12 and 13 act only for Japanese; every other group does nothing there.
                case 12:
                    if (isJapanese) {
                        openMarketPage();
                    }
                    break;
                case 13:
                    if (isJapanese) {
                        openDeveloperPage();
                    }
                    break;
            }
        }
    }

    /**
     * Handles the action bar menu inflated from main3. Handled items return true, and unknown ids
     * are passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            case R.id.action_stats:
                openGameStats();
                break;
            case R.id.action_settings:
                Intent i = new Intent(this, Settings.class);
                startActivity(i);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
            case R.id.action_favorites:
                Intent p = new Intent(this, FavsView.class);
                startActivity(p);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
            case R.id.action_share:
                String textShare = getString(R.string.share_app_text);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, textShare);
                // Plain-text share of the share_app_text string, shown through a chooser titled
                // "SHARE".
                startActivity(Intent.createChooser(sendIntent, "SHARE"));
                break;
            case R.id.action_privacy:
                Intent k = new Intent(this, PrivacyAct.class);
                startActivity(k);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
            case R.id.action_email:
                String subject = getString(R.string.email_subject);
                String email = getString(R.string.app_email);
                // The address goes both into the mailto URI and into EXTRA_EMAIL. The subject
                // comes from the email_subject resource.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",email, null));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                startActivity(Intent.createChooser(intent, "EMAIL"));
                break;
            case R.id.action_facebook:
                String facebookURL = getString(R.string.facebook_url);
                // Opens the page URL from a string resource in whatever app handles ACTION_VIEW.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(facebookURL)));
                break;
            case R.id.action_twitter:
                String twitterURL = getString(R.string.twitter_url);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(twitterURL)));
                break;
            case R.id.action_luvlingua:
                openDeveloperPage();
                break;
            case android.R.id.home:
                // The toolbar's up button is turned off in setupToolbar, so this case only runs if
                // something else sends the home id.
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the startup gate on each resume, including the first one after onCreate.
        routeStartup();
    }
}
