/*
 * Shows a grid of game tiles and starts the game screen a tapped tile stands for. Each onResume
 * reloads settings from the "prefs_string" preferences and resource strings, then rebuilds the
 * layout, grid and toolbar from them. loadPreferences must therefore run before setupGridView,
 * because the adapter, the click gate and onItemClick all read the fields it fills. onItemClick
 * picks the target from the tile position and the phonetics and script flags. Before opening a
 * quiz menu, the start helpers save the quiz class, level, set name and title to the same
 * preferences. The word-guess tiles can show a purchase dialog instead, depending on play counts
 * and premium status.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registers itself as the grid's item-click listener, so tile taps arrive in onItemClick with the
 * tapped position.
 */
public class GamesMenu extends AppCompatActivity implements OnItemClickListener {

  /**
   * Set in setupGridView and used by showPremiumDialog; the dialog opens only from a grid tap, so
   * the font is loaded by then.
   */
  private Typeface customFont;
  /**
   * Assigned in loadPreferences; every start helper writes through it, so none of them may run
   * before the first onResume.
   */
  SharedPreferences prefs;
  /**
   * The three script flags come from the app_language resource, and its if/else chain sets at most
   * one of them. phoneticsEnabled comes from the uses_phonetics resource.
   */
  private boolean largeLayout, cjkLanguage, specialScriptLanguage, phoneticsEnabled, 
    englishLanguage;
  /**
   * language is the saved course language, and it picks tile titles and dialog strings.
   * appLanguage is the build's resource language. The three key fields hold preference key names
   * read from resources.
   */
  private String premiumStatus, language, appLanguage, appTitle, keySetName, keyQuizClass,
    keyQuizLevel;
  /**
   * Stored play counts for word-guess levels 1 and 2; a count above 50 gates that level behind the
   * premium dialog.
   */
  private int playCount1, playCount2;
  /**
   * One map per tile, keyed by language code; onItemClick reads a tile's title with get(language).
   */
  private ArrayList<HashMap<String,String>> gameSets;
  /**
   * Kept as a field so the dialog's own buttons and onPause can dismiss it.
   */
  private AlertDialog premiumDialog;
  
  /**
   * Shorthand that uses ".MultiQuiz" as the quiz class.
   */
  private void startMultiQuiz(String quizlevel, String strVal, String sTitle) {
      startMultiQuiz(".MultiQuiz", quizlevel, strVal, sTitle);
  }

  /**
   * strVal names a string resource, not a value. For example "sp_keymtq1" is looked up by name,
   * and the text of that resource is stored under keySetName. An unknown name gives id 0, and
   * getString then throws Resources.NotFoundException. commit writes synchronously, so the values
   * are saved before MultiMenu starts.
   */
  private void startMultiQuiz(String qClass, String quizlevel, String strVal, String sTitle) {
      SharedPreferences.Editor editor = prefs.edit();
      editor.putString(keyQuizClass, qClass);
      editor.putString(keyQuizLevel, quizlevel);
      editor.putString(keySetName,
          (getString(getResources().getIdentifier(strVal, "string", getPackageName()))));
      editor.putString(getString(R.string.i_title), sTitle);
      editor.commit();
      Intent intent = new Intent(GamesMenu.this, MultiMenu.class); 
      startActivity(intent);
      overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
  }

  /**
   * Same preference writes as startMultiQuiz, but the destination is PicQuizMenu.
   */
  private void startPicQuiz(String qClass, String quizlevel, String strVal, String sTitle) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(keyQuizClass, qClass);
    editor.putString(keyQuizLevel, quizlevel);
    editor.putString(keySetName,
        (getString(getResources().getIdentifier(strVal, "string", getPackageName()))));
    editor.putString(getString(R.string.i_title), sTitle);
    editor.commit();
    Intent intent = new Intent(GamesMenu.this, PicQuizMenu.class); 
    startActivity(intent);
    overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
  }

  /**
   * Writes only the level, so the quiz class and set name stay as whatever was last saved.
   */
  private void startWordGuess(String quizlevel) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(keyQuizLevel, quizlevel);
    editor.commit();
    Intent intent = new Intent(GamesMenu.this, WordGuess.class); 
    startActivity(intent);
    overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
  }
  
  /**
   * Re-read on every resume, so values changed elsewhere take effect when the user returns.
   */
  private void loadPreferences() {
    keyQuizClass = getString(R.string.key_qc);
    keyQuizLevel = getString(R.string.key_qt);
    keySetName = getString(R.string.key_qs);
    prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    premiumStatus = getString(R.string.is_premium);
    // The build resource wins unless it is exactly "no"; only then is the saved IS_PREMIUM flag
    // used, which also defaults to "no".
    if (premiumStatus.equals("no")) { premiumStatus = prefs.getString("IS_PREMIUM", "no"); }
    // "en" is the fallback when no language was ever saved.
    language = prefs.getString(getString(R.string.sp_keylang), "en");
    largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
    // "LuvLingua" is the toolbar title when none has been saved.
    appTitle = prefs.getString(getString(R.string.i_title_g), "LuvLingua");
    playCount1 = prefs.getInt(getString(R.string.sp_keypgw), 0);
    playCount2 = prefs.getInt(getString(R.string.sp_keypgw2), 0);
    appLanguage = getString(R.string.app_language);
    // Classification uses the fixed build language, not the user's saved course language.
    if (appLanguage.equals("ko") || appLanguage.equals("ja") || appLanguage.equals("chs")) {
      cjkLanguage = true;
    } else if (appLanguage.equals("th") || appLanguage.equals("fa") || appLanguage.equals("ru")) {
      specialScriptLanguage = true;
    } else if (appLanguage.equals("en")) {
      englishLanguage = true;
    }
    String usesPhonetics = getString(R.string.uses_phonetics);
    if (usesPhonetics.equals("yes")) { phoneticsEnabled = true; }
    // The tile list depends on the saved language, so the grid order and onItemClick's case
    // numbers must stay in step.
    gameSets = CourseSets.loadSets(this, "menu_game_sets", AppUtils.toLanguageKey(language)); 
  }
  
  /**
   * Tile images are a quarter of the screen width, or a fifth in large layout. For example, 1080
   * px wide gives 270 px, or 216 px.
   */
  private void setupGridView() {
    customFont = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
    // Get the dimensions of the device so we can create menu properly
    DisplayMetrics metrics = getResources().getDisplayMetrics(); 
    int screenWidth = metrics.widthPixels;
    int quarterWidth = screenWidth/4; int fifthWidth = screenWidth/5;
    // Must come before setupToolbar and findViewById, since both look up views in this layout.
    setContentView(R.layout.menu_gridview);
    setupToolbar();
    int imgSize = quarterWidth; if (largeLayout) { imgSize = fifthWidth; }
    GridView gridview = (GridView) findViewById(R.id.gridView);
    // Set grid view to context and ArrayList
    gridview.setAdapter(new GameMenuAdapter(this, gameSets, imgSize, language, largeLayout));
    // Set listener for menu items
    if ((!StatusChecker.isFlagged()) && (StatusChecker.isValid(this))) {
      gridview.setOnItemClickListener(this);
    }
  }

  private void setupToolbar() {
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // The support action bar exists once setSupportActionBar has been given the toolbar.
    getSupportActionBar().setTitle(appTitle);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }

  /**
   * Texts come from resources named with the course language as a suffix: language "fr" uses
   * d_pro_fr, d_pro2_fr and d_pro3_fr. The icon is the drawable named by the icon_<appLanguage>
   * string plus "p".
   */
  private void showPremiumDialog() {
    int dialogLayout = R.layout.d_buypro1;
    // "ar" and "fa" get a second dialog layout; every other language uses the first.
    if (language.equals("ar") || language.equals("fa")) {dialogLayout = R.layout.d_buypro2; }
    Resources resources = getResources();
    String pkgName = getPackageName();
    int id1 = resources.getIdentifier("d_pro_" + language, "string", pkgName);
    int id2 = resources.getIdentifier("d_pro2_" + language, "string", pkgName);
    int id3 = resources.getIdentifier("d_pro3_" + language, "string", pkgName);
    // Uses the build language, unlike the text lookups above, which use the course language.
    int iconNameId = resources.getIdentifier("icon_" + appLanguage, "string", pkgName);
    String text1 = getString(id1), text2 = getString(id2), text3 = getString(id3); 
    String proIconName = getString(iconNameId) + "p";
    LayoutInflater inflater = getLayoutInflater();
    View layout = inflater.inflate(dialogLayout, null);
    ImageView bExit = (ImageView)layout.findViewById(R.id.bExit);
    ImageView iIcon = (ImageView)layout.findViewById(R.id.iIcon);
    TextView tDialog = (TextView)layout.findViewById(R.id.tDialog);
    TextView tDialog2 = (TextView)layout.findViewById(R.id.tDialog2);
    ImageView bOk = (ImageView)layout.findViewById(R.id.bOk);
    bOk.setBackgroundResource(getResources().getIdentifier("mi_google_play_badge", "drawable", 
        getPackageName()));
    tDialog.setTypeface(customFont); tDialog2.setTypeface(customFont); 
    // Font sizes vary by course language: 22/24 dip for fr and ru, 26 dip for the listed Asian and
    // Arabic-script languages, and 24 dip otherwise.
    if (language.equals("fr") || language.equals("ru")) {
      tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
      tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
    } else if (language.equals("ko") || language.equals("chs") || language.equals("cht") ||
        language.equals("th") || language.equals("fa") || language.equals("ar")) {
      tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
      tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
    } else {
      tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
      tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
    }
    // In large layout text3 goes on its own line; otherwise it follows text1 after a space.
    String tDialogText = text1 + ((largeLayout) ? "\n" : " ") + text3;
    tDialog.setText(tDialogText);
    tDialog2.setText(text2);
    int id = resources.getIdentifier(proIconName, "drawable", pkgName);
    iIcon.setBackgroundResource(id);
    premiumDialog = new AlertDialog.Builder(this).create();
    premiumDialog.setCancelable(true);
    // Set the layout for the dialog
    premiumDialog.setView(layout);
    // A transparent window background lets the inflated layout's own background show.
    premiumDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    premiumDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
    premiumDialog.show(); 
    // Setting the listeners after show() still works, because taps are handled on this same thread
    // after this method returns.
    bOk.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // This local pkgName shadows the outer one; the store id comes from the app_url resource,
        // not from getPackageName().
        String pkgName = getString(R.string.app_url);
        try {
          // Tries the store app's market URI first; if no app handles it,
          // ActivityNotFoundException falls back to the web store page.
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                "http://play.google.com/store/apps/details?id=" + pkgName)));
        }
        premiumDialog.dismiss();
      }
    });
    bExit.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        premiumDialog.dismiss();
      }
    });
  }
  
  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Uses the reverse of the forward slide used when screens are opened.
    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
  }

  /**
   * Only window setup happens here; the content view is set in onResume, which also meets the rule
   * that requestWindowFeature comes before setContentView.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Hides the title bar and goes fullscreen
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }
  
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the options menu in action bar
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }
  
  /**
   * The position alone chooses the target, read differently for phonetic, CJK, special-script and
   * English builds. For example, position 1 on a non-phonetic build with playCount1 at 51 and
   * premium "no" shows the dialog; with phonetics it opens MatchQuiz level 2. Some positions do
   * nothing for some flag combinations.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The tile's title for the current course language becomes the title the start helpers save.
    String setName = gameSets.get(position).get(language);
    switch (position) { 
      case 0:
        startMultiQuiz(".MatchQuiz","1","sp_keymtq1",setName);
        break;
      case 1:
        if (phoneticsEnabled) {
          startMultiQuiz(".MatchQuiz","2","sp_keymtq2",setName); 
        } else if ((playCount1 > 50) && (premiumStatus.equals("no"))) {
          showPremiumDialog();
        } else {
          startWordGuess("1");
        }
        break;
      case 2:
        if (phoneticsEnabled) {
          if ((playCount1 > 50) && (premiumStatus.equals("no"))) {
            showPremiumDialog();
          } else {
            startWordGuess("1");
          }
        } else {
          startMultiQuiz(".WriteQuiz","2","sp_keywq2",setName);
        }
        break;
      case 3:
        if (phoneticsEnabled) {
          if (cjkLanguage) {
            if ((playCount2 > 50) && (premiumStatus.equals("no"))) {
              showPremiumDialog();
            } else {
              startWordGuess("2");
            }
          } else {
            startMultiQuiz(".WriteQuiz","2","sp_keywq2",setName);
          }
        } else {
          // The English build saves the phrase-quiz class and set name directly, with no level,
          // and opens its own menu.
          if (englishLanguage) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(keyQuizClass, ".ZPhraseQuiz");
            editor.putString(keySetName, getString(R.string.sp_keyphq));
            editor.commit();
            Intent intent = new Intent(GamesMenu.this, ZPhraseQuizMenu.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
          } else {
            // Opens the intro screen without writing any preferences.
            Intent intent = new Intent(this, BatWIntro.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
          }
        }
        break;
      case 4: 
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startMultiQuiz(".WriteQuiz","2","sp_keywq2",setName); 
          } else {
            Intent intent = new Intent(this, BatWIntro.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
          }
        } else {
          // Same pattern as the phrase quiz, using the phrasal-verb class, set key and menu.
          if (englishLanguage) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(keyQuizClass, ".ZPVerbQuiz");
            editor.putString(keySetName, getString(R.string.sp_keypvq));
            editor.commit();
            Intent intent = new Intent(GamesMenu.this, ZPVQuizMenu.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
          } else {
            startPicQuiz(".PicQuiz","C","sp_keypqd",setName);
          }
        }
        break;
      case 5:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            Intent intent = new Intent(this, BatWIntro.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
          } else {
            startPicQuiz(".PicQuiz","D","sp_keypqd",setName); 
          }
        } else {
          if (englishLanguage) {
            Intent intent = new Intent(this, BatWIntro.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
          } else {
            startPicQuiz(".PicQuiz","E","sp_keypqe",setName);
          }
        }
        break;
      case 6:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startPicQuiz(".PicQuiz","D","sp_keypqd",setName);
          } else {
            startPicQuiz(".PicQuiz","E","sp_keypqe",setName); 
          }
        } else {
          if (englishLanguage) {
            startPicQuiz(".PicQuiz","C","sp_keypqd",setName); 
          } else {
            // The three-argument helper defaults the class to ".MultiQuiz".
            startMultiQuiz("7","sp_keylq",setName);
          }
        }
        break;
      case 7:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startPicQuiz(".PicQuiz","E","sp_keypqe",setName); 
          } else {
            startMultiQuiz("7","sp_keylq",setName); 
          }
        } else {
          if (englishLanguage) {
            startPicQuiz(".PicQuiz","E","sp_keypqe",setName); 
          } else {
            startMultiQuiz("1","sp_keymq1",setName);
          }
        }
        break;
      case 8:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startMultiQuiz("7","sp_keylq",setName);
          } else {
            startMultiQuiz("1","sp_keymq1",setName);
          }
        } else {
          if (englishLanguage) {
            startMultiQuiz("7","sp_keylq",setName); 
          } else {
            startPicQuiz(".PicQuiz","B","sp_keypqc",setName);
          }
        }
        break;
      case 9:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startMultiQuiz("1","sp_keymq1",setName); 
          } else {
            startPicQuiz(".PicQuiz","C","sp_keypqc",setName);
          }
        } else {
          if (englishLanguage) {
            startMultiQuiz("1","sp_keymq1",setName); 
          } else {
            startPicQuiz(".PicQuiz","A","sp_keypqa",setName);
          }
        }
        break;
      case 10:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startPicQuiz(".PicQuiz","C","sp_keypqc",setName);
          } else {
            startPicQuiz(".PicQuiz","A","sp_keypqa",setName); 
          }
        } else {
          if (englishLanguage) {
            startPicQuiz(".PicQuiz","B","sp_keypqc",setName);
          } else {
            startMultiQuiz("8","sp_keylq2",setName);
          }
        }
        break;
      case 11:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startPicQuiz(".PicQuiz","A","sp_keypqa",setName);
          } else {
            startPicQuiz(".PicQuiz","B","sp_keypqb",setName); 
          }
        } else {
          if (englishLanguage) {
            startPicQuiz(".PicQuiz","A","sp_keypqa",setName); 
          } else {
            startMultiQuiz("2","sp_keymq2",setName);
          }
        }
        break;
      case 12:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startPicQuiz(".PicQuiz","B","sp_keypqb",setName); 
          } else {
            startPicQuiz(".PicQuiz","F","sp_keypqf",setName); 
          }
        } else {
          if (englishLanguage) {
            startMultiQuiz("8","sp_keylq2",setName); 
          } else {
            startMultiQuiz("9","sp_keywq",setName);
          }
        }
        break;
      case 13:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startPicQuiz(".PicQuiz","F","sp_keypqf",setName);
          } else {
            startMultiQuiz("8","sp_keylq2",setName);
          }
        } else {
          // On a non-phonetic, non-English build, positions 13 and 14 start nothing.
          if (englishLanguage) {
            startMultiQuiz("2","sp_keymq2",setName);
          }
        }
        break;
      case 14:
        if (phoneticsEnabled) {
          if (cjkLanguage) { 
            startMultiQuiz("8","sp_keylq2",setName);
          } else {
            startMultiQuiz("2","sp_keymq2",setName); 
          }
        } else {
          if (englishLanguage) {
            startMultiQuiz("9","sp_keywq",setName);
          }
        }
        break;
      // From here on phoneticsEnabled is not checked, and a tap does something only on a CJK or
      // special-script build.
      case 15:
        if (cjkLanguage) { 
          startMultiQuiz("2","sp_keymq2",setName);
        } else if (specialScriptLanguage) {
          startMultiQuiz("3","sp_keymq3",setName);
        }
        break;
      case 16:
        if (cjkLanguage) { 
          startMultiQuiz("3","sp_keymq3",setName);
        } else if (specialScriptLanguage) {
          startMultiQuiz("4","sp_keymq4",setName);
        }
        break;
      case 17:
        if (cjkLanguage) { 
          startMultiQuiz("4","sp_keymq4",setName);
        } else if (specialScriptLanguage) {
          startMultiQuiz("5","sp_keymq5",setName);
        }
        break;
      case 18:
        if (cjkLanguage) { 
          startMultiQuiz("5","sp_keymq5",setName);
        } else if (specialScriptLanguage) {
          startMultiQuiz("6","sp_keymq6",setName);
        }
        break;
      case 19:
        if (cjkLanguage) { 
          startMultiQuiz("6","sp_keymq6",setName);
        } else if (specialScriptLanguage) {
          startMultiQuiz("9","sp_keywq",setName);
        }
        break;
      // Only a CJK build has an action at position 20; later positions fall to the default and do
      // nothing.
      case 20:
        if (cjkLanguage) { 
          startMultiQuiz("9","sp_keywq",setName);
        }
        break;
      default :  
        break;
    }
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Every case handled here returns true; only unknown items defer to the superclass result.
    boolean result = true;
    switch (item.getItemId()) {
      case android.R.id.home: 
        // The toolbar's up arrow acts like back, including the reverse slide animation.
        onBackPressed(); 
        break;
      case R.id.action_stats:
        startActivity(new Intent(this, GameStats.class));
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        break;
      case R.id.action_settings:
        startActivity(new Intent(this, Settings.class));
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        break;
      case R.id.action_email:
        String emailTo = getString(R.string.app_email);
        String emailSubject = getString(R.string.email_subject);
        // The address goes both in the mailto URI and in EXTRA_EMAIL, and the chooser lets the
        // user pick the mail app.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, 
           Uri.fromParts("mailto", emailTo, null));
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailTo });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        startActivity(Intent.createChooser(emailIntent, "EMAIL"));
        break;
      case R.id.action_share:
        String message = getString(R.string.share_app_text);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(shareIntent, "SHARE"));
        break;
      case R.id.action_search:
        startActivity(new Intent(GamesMenu.this, SearchWord.class));
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        break;
      // Unlike the premium dialog, this rates the app by its own package name, with the same
      // market-then-web fallback.
      case R.id.action_rate_app: 
        try {
          startActivity(new Intent(Intent.ACTION_VIEW, 
              Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException anfe) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
          "http://play.google.com/store/apps/details?id=" + getPackageName()))); 
        }
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }
    return result;
  }
  
  @Override
  protected void onPause() {
    // The null check covers resumes where the dialog was never built; dismissing here keeps it
    // from staying open over a paused activity.
    if ((premiumDialog != null) && (premiumDialog.isShowing())) { premiumDialog.dismiss(); }
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reload comes first because setupGridView reads language, largeLayout, gameSets and appTitle.
    loadPreferences();
    setupGridView(); 
  }

}
