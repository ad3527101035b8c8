/*
 * Shows a grid of quiz sets with the saved score of each set and opens the chosen set's quiz. Each
 * onResume reads the quiz mode, current set and layout options from shared preferences, loads the
 * set list, builds the items with refreshItems, sizes the header views, picks an adapter and shows
 * or hides the set buttons. The set buttons call selectSet, which stores the new set key, rebuilds
 * the items and tells the adapter to redraw. A grid tap checks whether the position is unlocked
 * and then starts the course, easy or intro activity. An in-app purchase dialog may be shown once,
 * and onDestroy dismisses it.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import core.common.app.EasyGridAdapter;
import core.common.app.IapBuyClickListener;
import core.common.app.IapExitClickListener;
import core.common.app.MenuItem;
import core.common.app.QuizGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class QuizGridMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * The same list instance is handed to the adapter in onResume, so refreshItems clears and
     * refills it in place rather than replacing it; a new list would leave the adapter showing the
     * old items.
     */
    public ArrayList<MenuItem> items;
    /**
     * Each map holds one set: "ic" is its icon name, a language code gives its display name, and
     * "en" is the name passed to the course quiz.
     */
    public ArrayList<HashMap<String, String>> menuSets;
    public EasyGridAdapter easyAdapter;
    public QuizGridAdapter quizAdapter;
    public SharedPreferences prefs;
    public String language, appLanguage;
    public boolean largeLayout, showIapPopup;
    public AlertDialog dialog;
    /**
     * currentSet is the suffix of the per-set preference keys "scores_", "menu_pos_" and the
     * pending-scores key, so changing it switches which scores and scroll position are used.
     */
    public String quizTypeKey, quizMode, currentSet, title;
    public Button easyButton, hardButton, pq1Button, pq2Button, pq3Button, pq4Button;
    public boolean usesPhonetics;
    /**
     * setCount is the size of menuSets and is the count given to parseScores. category comes from
     * AppUtils.getCategory and sets both the adapter style and the unlock limits in onItemClick.
     */
    public int menuPosition, setCount, category;
    public GridView gridView;


    /**
     * Pending scores are read first and fall back to the saved "scores_" string. The parsed list
     * is written back as "scores_" and the pending key is reset to "0", so a pending score string
     * is moved into the saved scores once and not read again.
     */
    public final void refreshItems() {

        // This gets executed when the menu creates for the first time and also when a new menu type is picked with the buttons
        String storedScores = prefs.getString(AppUtils.pendingScoresKey(currentSet), "0");
        // "0" is also the default for a missing key, so "no pending scores" and "already merged"
        // take the same path.
        if (storedScores.equals("0")) {
            storedScores = prefs.getString("scores_" + currentSet, "0");
        }
        ArrayList<String> scores = AppUtils.parseScores(setCount, storedScores);

        String joinedScores = "";

        // Joins with commas and no trailing comma: ["40","75"] gives "40,75", and an empty list
        // gives "".
        for (int i = 0; i < scores.size(); i++) {
            joinedScores += scores.get(i);
            if (i != scores.size() - 1) {
                joinedScores += ",";
            }

        }

        // commit writes synchronously, so the merged scores are stored before the items are
        // rebuilt.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("scores_" + currentSet, joinedScores);
        editor.putString(AppUtils.pendingScoresKey(currentSet), "0");
        editor.commit();


        items.clear();
        ArrayList<MenuItem> newItems = new ArrayList<>();
        int scoreCount = scores.size();
        for (int i = 0; i < menuSets.size(); i++) {
            MenuItem item = new MenuItem();
            item.icon = menuSets.get(i).get("ic");

            // Background colour repeats every 8 items, in pairs
            int colour = i % 8;
            if (colour == 0 || colour == 1) {
                item.background = "a_circle_p_l_sel";
            } else if (colour == 2 || colour == 3) {
                item.background = "a_circle_pp_l_sel";
            } else if (colour == 4 || colour == 5) {
                item.background = "a_circle_b_l_sel";
            } else if (colour == 6 || colour == 7) {
                item.background = "a_circle_o_l_sel";
            }

            item.name = menuSets.get(i).get(language);
            if (quizMode.equals("SpeedQuiz")) {
                // A set whose index is past the end of the score list shows "0".
                if (scoreCount <= i) {
                    item.scoreText = "0";
                    item.applyScore("0", quizMode);
                } else {
                    item.scoreText = scores.get(i);
                    item.applyScore(scores.get(i), quizMode);
                }
            } else {
                // Other modes show the score as a percentage, but applyScore gets the bare number
                // and an empty mode, not quizMode.
                String score;
                if (scoreCount <= i) {
                    item.scoreText = "0%";
                    score = "0";
                } else {
                    item.scoreText = scores.get(i) + "%";
                    score = scores.get(i);
                }
                item.applyScore(score, "");
            }
            newItems.add(item);
        }
        items.addAll(newItems);


    }

    @Override
    public void onClick(View view) {
        // bEasy and b1 both lead to set 1, and b2 and bHard both lead to set 2, so the two-button
        // and four-button rows share selectSet.
        switch (view.getId()) {

            case R.id.iSettings:
                startActivity(new Intent(this, Settings.class));
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;

            case R.id.iFavorites:
                startActivity(new Intent(this, FavsView.class));
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;

            case R.id.iAchievements:
                startActivity(new Intent(this, GameStats.class));
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;

            case R.id.iGoBack:
                onBackPressed();
                break;

            case R.id.bEasy:
            case R.id.b1:
                selectSet(1);
                break;

            case R.id.b2:
            case R.id.bHard:
                selectSet(2);
                break;

            case R.id.b3:
                selectSet(3);
                break;

            case R.id.b4:
                selectSet(4);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // When restricted, a random one of the first 20 sets replaces a locked one
        if (StatusChecker.isFlagged() || !StatusChecker.isValid(this)) {
            if (position > 19) {
                Random r = new Random();
                position = r.nextInt(20);
            }
        }

        // Save current view position to load the same later
        SharedPreferences.Editor editor = prefs.edit();
        // The first visible grid position is saved per set, and onResume restores it with
        // setSelection.
        editor.putInt("menu_pos_" + currentSet, gridView.getFirstVisiblePosition());
        editor.commit();

        // A set opens when the pro flag is set or the position is below its category's free limit;
        // otherwise the tap does nothing. Example: in category 1, position 51 opens and position
        // 52 does not.
        if (prefs.getBoolean("LUVLINGUA", false)
                || (position < 20 && category == 0)
                || (position < 30 && category == 2)
                || (position < 20 && category == 4)
                || (position < 25 && category == 5)
                || (position < 38 && category == 3)
                || (position < 52 && category == 1)
                || (position < 20 && category == 6)
                || (position < 30 && category == 7)
                || (position < 20 && category == 8)) {

            // Positions past these per-category upper limits show a toast and start nothing, even
            // when unlocked.
            if ((category == 7 && position > 134) || (category == 8 && position > 99) || (category == 2 && position > 200) || (category == 4 && position > 123)) {
                Toast.makeText(getApplicationContext(),
                        "Coming Soon", Toast.LENGTH_LONG).show();
            } else {
                // All menu items are enabled, do normal menu behaviour
                Intent i;
                // The course quiz gets both the set number and the set's English name; easy and
                // the other modes get only the number.
                if (quizMode.equals("Course")) {
                    i = new Intent(this, CourseQuiz.class);
                    i.putExtra(getString(R.string.intent_key_set_no), position);
                    i.putExtra(getString(R.string.intent_key_set_name), menuSets.get(position).get("en"));
                } else {
                    if (quizMode.equals("Easy")) {
                        i = new Intent(this, EasyCourse.class);
                    } else {
                        i = new Intent(this, QuizIntro.class);
                    }
                    i.putExtra(getString(R.string.intent_key_set_no), position);
                }
                startActivity(i);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // All settings are re-read on every resume so that changes made in the Settings screen
        // take effect when returning.
        appLanguage = getString(R.string.app_language);
        quizTypeKey = getString(R.string.key_qt);
        usesPhonetics = AppUtils.toBoolean(getString(R.string.uses_phonetics));

        prefs = this.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        language = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        quizMode = prefs.getString(getString(R.string.key_ct), "PicQuiz");
        currentSet = prefs.getString(quizTypeKey, "pq1");
        showIapPopup = prefs.getBoolean("IAP_POPUP_ON", false);

        // The pro flag comes from a string resource and is stored as "LUVLINGUA", which
        // onItemClick and both adapters read.
        boolean appIsPro = !getString(R.string.is_premium).equals("no");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("LUVLINGUA", appIsPro);
        editor.commit();


        title = prefs.getString(getString(R.string.i_title), "LuvLingua");
        title = title.replace("\n", " ");

        // With phonetics, speed quiz is reset to the "sqr" set and stored on every resume, so it
        // starts on the easy set each time.
        if (quizMode.equals("SpeedQuiz") && usesPhonetics) {
            currentSet = "sqr";
            editor = prefs.edit();
            editor.putString(quizTypeKey, currentSet);
            editor.commit();
        }

        // The course's scores are those that CourseQuiz reads and merges.
        if (quizMode.equals("Course")) {
            // The course uses its own score key and is not written back under quizTypeKey.
            currentSet = getString(R.string.sp_key_course);
        }

        // Read after the currentSet overrides above, so the scroll position matches the set
        // actually shown.
        menuPosition = prefs.getInt("menu_pos_" + currentSet, 0);

        // Get the quiz sets
        String file = "menu_quiz_sets";
        // The mode picks the asset list: easy and course have their own files, and all other modes
        // share "menu_quiz_sets".
        if (quizMode.equals("Easy")) {
            file = "menu_easy_sets";
        } else if (quizMode.equals("Course")) {
            file = "menu_course_sets";
        }

        menuSets = AppUtils.loadMenuSets(this, file);
        setCount = menuSets.size();

        items = new ArrayList<>();

        // The adapter receives items by reference, so the list has to be filled before it is
        // built.
        refreshItems(); //Must do this before setting up adapter and layout

        // Get dimensions and layout ready
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        // Four cells per row, or five in large layout. Example: a width of 1080 px gives cells of
        // 270 px, or 216 px in large layout.
        int cellSize = screenWidth / 4;
        if (largeLayout) {
            cellSize = screenWidth / 5;
        }

        // Header height is a tenth of the width and the wide buttons are three tenths. At 1080 px
        // that is 108 px and 324 px.
        int size10 = screenWidth / 10;
        int size11 = size10 * 3;

        setContentView(R.layout.grid_course);
        // Interface
        ImageView iGoBack = (ImageView) findViewById(R.id.iGoBack);
        ImageView iAchievements = (ImageView) findViewById(R.id.iAchievements);
        ImageView iFavorites = (ImageView) findViewById(R.id.iFavorites);
        ImageView iSettings = (ImageView) findViewById(R.id.iSettings);
        TextView tTitle = ((TextView) findViewById(R.id.tTitle));
        easyButton = (Button) findViewById(R.id.bEasy);
        hardButton = (Button) findViewById(R.id.bHard);
        pq1Button = (Button) findViewById(R.id.b1);
        pq2Button = (Button) findViewById(R.id.b2);
        pq3Button = (Button) findViewById(R.id.b3);
        pq4Button = (Button) findViewById(R.id.b4);
        gridView = (GridView) findViewById(R.id.gridView);
        // Make buttons large enough to fill up screen width
        setImageSize(iGoBack, size10, size10);
        setImageSize(iAchievements, size10, size10);
        setImageSize(iFavorites, size10, size10);
        setImageSize(iSettings, size10, size10);
        tTitle.requestLayout();
        tTitle.getLayoutParams().height = size10;
        setButtonSize(easyButton, size10, size11);
        setButtonSize(hardButton, size10, size11);
        setButtonSize(pq1Button, size10, size10);
        setButtonSize(pq2Button, size10, size10);
        setButtonSize(pq3Button, size10, size10);
        setButtonSize(pq4Button, size10, size10);
        if (largeLayout) {
            tTitle.setTextSize(24);
        }
        tTitle.setText(title);

        // Languages passed to the adapters as a flag
        boolean isLangWithOwnFont = language.equals("ko") || language.equals("ja") || language.equals("chs") || language.equals("cht") || language.equals("th") || language.equals("ar") || language.equals("fa") || language.equals("hi") || language.equals("ne");

        // Setup visual style of category menu items
        category = AppUtils.getCategory(quizMode, appLanguage);
        BaseAdapter itemsAdapter;
        if (quizMode.equals("Easy")) {
            // Easy menu items
            easyAdapter = new EasyGridAdapter(this, items,
                    cellSize, (isLangWithOwnFont ? 1 : 0),
                    prefs.getBoolean("LUVLINGUA", false),
                    largeLayout, category);
            itemsAdapter = easyAdapter;
        } else {
            // Normal or course menu items
            quizAdapter = new QuizGridAdapter(this, items,
                    cellSize, (isLangWithOwnFont ? 1 : 0),
                    prefs.getBoolean("LUVLINGUA", false),
                    largeLayout,
                    category, quizMode);
            itemsAdapter = quizAdapter;
        }
        gridView.setAdapter(itemsAdapter);
        gridView.setOnItemClickListener(this);

        // Setup default quiz type menu options
        iGoBack.setOnClickListener(this);
        iAchievements.setOnClickListener(this);
        iFavorites.setOnClickListener(this);
        iSettings.setOnClickListener(this);
        // Course, easy, speed quiz without phonetics, target game and write quiz show no set
        // buttons.
        if (quizMode.equals("Course") || quizMode.equals("Easy") || (quizMode.equals("SpeedQuiz") && !usesPhonetics) || quizMode.equals("TargetGame") || quizMode.equals("WriteQuiz")) {
            easyButton.setVisibility(View.INVISIBLE);
            hardButton.setVisibility(View.INVISIBLE);
            pq1Button.setVisibility(View.INVISIBLE);
            pq2Button.setVisibility(View.INVISIBLE);
            pq3Button.setVisibility(View.INVISIBLE);
            pq4Button.setVisibility(View.INVISIBLE);
        } else if (quizMode.equals("MemoryGame") || (quizMode.equals("SpeedQuiz") && usesPhonetics)) {
            // Memory game and speed quiz have only two difficulty levels to choose from
            easyButton.setText(getString(
                    getResources().getIdentifier("easy_" + language, "string",
                            getPackageName())));
            hardButton.setText(getString(
                    getResources().getIdentifier("hard_" + language, "string",
                            getPackageName())));
            pq1Button.setVisibility(View.INVISIBLE);
            pq2Button.setVisibility(View.INVISIBLE);
            pq3Button.setVisibility(View.INVISIBLE);
            pq4Button.setVisibility(View.INVISIBLE);
            // "mge" and "sqr" are the easy sets, so the easy button is highlighted; any other set
            // key highlights hard.
            if (currentSet.equals("mge") || currentSet.equals("sqr")) {
                easyButton.setBackgroundResource(R.drawable.a_square_o);
            } else {
                hardButton.setBackgroundResource(R.drawable.a_square_o);
            }
            easyButton.setOnClickListener(this);
            hardButton.setOnClickListener(this);
        } else {
            easyButton.setVisibility(View.INVISIBLE);
            hardButton.setVisibility(View.INVISIBLE);

            // pq4 is the default, so any key other than pq1 to pq3 highlights the fourth button.
            Button selectedButton = pq4Button;
            if (currentSet.equals("pq1")) {
                selectedButton = pq1Button;
            } else if (currentSet.equals("pq2")) {
                selectedButton = pq2Button;
            } else if (currentSet.equals("pq3")) {
                selectedButton = pq3Button;
            }
            selectedButton.setBackgroundResource(R.drawable.a_square_o);

            pq1Button.setOnClickListener(this);
            pq2Button.setOnClickListener(this);
            pq3Button.setOnClickListener(this);
            pq4Button.setOnClickListener(this);
        }

        // Position 0 is the grid's default, so only a stored scroll further down is applied.
        if (menuPosition > 0) {
            gridView.setSelection(menuPosition);
        }

        // IAP popup
        if (showIapPopup) {

            // Layout of the dialog
            int dialogLayout = R.layout.d_buypro1;
            // Arabic and Persian use the second dialog layout.
            if (language.equals("ar") || language.equals("fa")) {
                dialogLayout = R.layout.d_buypro2;
            }

            // Set all the message txts etc.
            final int d_pro = getResources().getIdentifier("d_pro_" + language, "string", getPackageName());
            final int d_pro2 = getResources().getIdentifier("d_pro2_" + language, "string",
                    getPackageName());
            final int d_pro3 = getResources().getIdentifier("d_pro3_" + language, "string",
                    getPackageName());
            final String message1 = getString(d_pro);
            final String message2 = getString(d_pro2);
            final String message3 = getString(d_pro3);

            String iconName = getString(getResources().getIdentifier("icon_" + appLanguage,
                    "string", getPackageName())) + "p";

            // Build popup components
            View alertView = getLayoutInflater().inflate(dialogLayout, null);
            ImageView exit = (ImageView) alertView.findViewById(R.id.bExit);
            ImageView icon = (ImageView) alertView.findViewById(R.id.iIcon);
            TextView text = (TextView) alertView.findViewById(R.id.tDialog);
            TextView text2 = (TextView) alertView.findViewById(R.id.tDialog2);
            ImageView buy = (ImageView) alertView.findViewById(R.id.bOk);

            buy.setBackgroundResource(getResources().getIdentifier("mi_google_play_badge", "drawable", getPackageName()));

            float mTxtSize1 = 24;
            float mTxtSize2 = 24;
            if (language.equals("fr") || language.equals("ru")) {
                mTxtSize1 = 22;
            } else if (language.equals("ko") || language.equals("chs") || language.equals("cht") || language.equals("th") || language.equals("fa") || language.equals("ar")) {
                mTxtSize1 = 26;
                mTxtSize2 = 26;
            }

            text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTxtSize1);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTxtSize2);
            // Large layout puts the second message on its own line; otherwise the two are joined
            // with a space.
            text.setText(message1 + (largeLayout ? "\n" : " ") + message3);
            text2.setText(message2);
            // The icon drawable name is the app-language icon string plus "p".
            int ic = getResources().getIdentifier(iconName, "drawable", getPackageName());
            icon.setBackgroundResource(ic);

            // Kept in a field so onDestroy can dismiss it if it is still showing.
            dialog = new AlertDialog.Builder(QuizGridMenu.this).create();
            dialog.setCancelable(true);

            dialog.setView(alertView);
            dialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;



            dialog.show();


            // Buy
            buy.setOnClickListener(new IapBuyClickListener(QuizGridMenu.this));

            // Exit
            exit.setOnClickListener(new IapExitClickListener(QuizGridMenu.this));

            SharedPreferences.Editor popupEditor = prefs.edit();
            popupEditor.putBoolean("IAP_POPUP_ON", false);
            popupEditor.commit();
        }
    }

    /**
     * Memory game and speed quiz have two sets chosen by easy or hard, and other modes have four.
     * All buttons are first reset to the plain background and the chosen one is highlighted. The
     * key is stored under quizTypeKey, the items are rebuilt from that set's scores, and
     * quizAdapter is notified. setNumber values other than 1 select hard in two-set modes and pq4
     * in four-set modes.
     */
    public final void selectSet(int setNumber) {
        if (quizMode.equals("MemoryGame")) {
            easyButton.setBackgroundResource(R.drawable.a_square_b);
            hardButton.setBackgroundResource(R.drawable.a_square_b);
            if (setNumber == 1) {
                easyButton.setBackgroundResource(R.drawable.a_square_o);
                if (quizMode.equals("MemoryGame")) {
                    // Memory game: set 1 is "mge" and any other number is "mg".
                    currentSet = "mge";
                }
            } else {
                hardButton.setBackgroundResource(R.drawable.a_square_o);
                if (quizMode.equals("MemoryGame")) {
                    currentSet = "mg";
                }
            }
        } else if (quizMode.equals("SpeedQuiz")) {
            // Easy vs. difficult modes for speed quiz
            easyButton.setBackgroundResource(R.drawable.a_square_b);
            hardButton.setBackgroundResource(R.drawable.a_square_b);
            if (setNumber == 1) {
                easyButton.setBackgroundResource(R.drawable.a_square_o);
                if (quizMode.equals("SpeedQuiz")) {
                    // Speed quiz: set 1 is "sqr" and any other number is "sq".
                    currentSet = "sqr";
                }
            } else {
                hardButton.setBackgroundResource(R.drawable.a_square_o);
                if (quizMode.equals("SpeedQuiz")) {
                    currentSet = "sq";
                }
            }
        } else {
            pq1Button.setBackgroundResource(R.drawable.a_square_b);
            pq2Button.setBackgroundResource(R.drawable.a_square_b);
            pq3Button.setBackgroundResource(R.drawable.a_square_b);
            pq4Button.setBackgroundResource(R.drawable.a_square_b);
            if (setNumber == 1) {
                pq1Button.setBackgroundResource(R.drawable.a_square_o);
                currentSet = "pq1";
            } else if (setNumber == 2) {
                pq2Button.setBackgroundResource(R.drawable.a_square_o);
                currentSet = "pq2";
            } else if (setNumber == 3) {
                pq3Button.setBackgroundResource(R.drawable.a_square_o);
                currentSet = "pq3";
            } else {
                pq4Button.setBackgroundResource(R.drawable.a_square_o);
                currentSet = "pq4";
            }
        }
        // Stored before refreshItems, so the saved choice and the scores being shown use the same
        // key.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(quizTypeKey, currentSet);
        editor.commit();
        refreshItems();
        // Only quizAdapter is notified. It is the adapter in every mode that shows set buttons,
        // because easy mode hides them.
        quizAdapter.notifyDataSetChanged();
    }

    /**
     * Arguments are height then width. Example: setButtonSize(easyButton, 108, 324) makes a button
     * 108 px tall and 324 px wide. The parameters are changed in place after requestLayout, and
     * the next layout pass picks them up.
     */
    public final void setButtonSize(Button button, int height, int width) {
        button.requestLayout();
        button.getLayoutParams().height = height;
        button.getLayoutParams().width = width;
    }

    /**
     * Same as setButtonSize, for image views; the header icons are given square sizes.
     */
    public final void setImageSize(ImageView image, int height, int width) {
        image.requestLayout();
        image.getLayoutParams().height = height;
        image.getLayoutParams().width = width;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reverses the forward slide used when opening screens from here.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set; the content view is
        // set later, in onResume.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {


        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

}
