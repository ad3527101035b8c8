/*
 * Shows a grid of alphabet letters or kana/kanji for the app's built-in language (the app_language
 * string), with a gesture and volume bar, and an instruction dialog on first display. onCreate
 * picks parallel string arrays, or an XML resource for Kanji, and zips them into one map per grid
 * cell in items. It then sizes views from the screen's pixel size, chooses a layout, and wires
 * buttons and grid clicks to listener objects that receive this activity. onResume builds a
 * SoundPool and binds the seek bar to the music stream, and onPause releases the pool and
 * dismisses any open dialog. The static playSound and showBuyProDialog take the activity as an
 * argument and work on its public fields.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.shared.common.util.StringUtils;
import app.core.ui.AlphabetGridAdapter;
import app.core.ui.BuyProClickListener;
import app.core.ui.BuyProExitListener;
import app.core.ui.DefaultItemClickListener;
import app.core.ui.EnglishItemClickListener;
import app.core.ui.GoBackClickListener;
import app.core.ui.InstructionDismissListener;
import app.core.ui.JapaneseItemClickListener;
import app.core.ui.KoreanItemClickListener;
import app.core.ui.LegacyLoadCompleteListener;
import app.core.ui.LoadCompleteListener;
import app.core.ui.PersianItemClickListener;
import app.core.ui.QuizClickListener;
import app.core.ui.ThaiItemClickListener;
import app.core.ui.ThaiQuizClickListener;
import app.core.ui.TonesClickListener;
import app.core.ui.VietTonesClickListener;
import app.core.ui.VietnameseItemClickListener;
import app.core.ui.VolumeSeekBarListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * State is kept in public fields so that the listener objects constructed with this activity can
 * read and change it, for example soundPool, soundId and the dialogs.
 */
public class XMenuAlphabet extends Activity {
    /**
     * Private preferences file "prefs_string", read in onCreate for the user's language, kana type
     * and lgeLayout flag.
     */
    public SharedPreferences prefs;
    /**
     * User language from preferences, defaulting to "en"; it builds resource names such as
     * inst_alphabet_<langCode> and d_pro_<langCode>, so each value needs those resources, and the
     * Kanji fallback overwrites it with "en".
     */
    public String langCode;
    /**
     * Taken from a string resource, not preferences; it selects the data branch, the layout, the
     * grid click listener, the extra buttons and the instruction image.
     */
    public String appLanguage;
    /**
     * Used only when appLanguage is "ja": "Hiragana" (the default), "Katakana" or "Kanji"; any
     * other value loads no items and falls through to the Kanji layout and the kj instruction
     * image.
     */
    public String kanaType;
    /**
     * Chooses fifthWidth instead of quarterWidth for itemWidth, is passed to the grid adapter, and
     * puts a line break instead of a space in the buy-pro text.
     */
    public boolean lgeLayout;
    /**
     * playSound plays only while this is true; Java starts it as false.
     */
    public boolean soundEnabled;
    /**
     * Parallel arrays: index i across them forms grid item i, so each must be at least as long as
     * alphabets, or the zipping loop throws ArrayIndexOutOfBoundsException.
     */
    public String[] alphabets;
    public String[] phonetics;
    public String[] phonetics2;
    public String[] words;
    public String[] phoneticWords;
    public String[] pictures;
    public String[] wordPics;
    public String[] audioFiles;
    /**
     * Filled only in the "fa" branch and not put into the item maps.
     */
    public String[] exampleAudio;
    public int unusedCountT;
    public int unusedCountU;
    /**
     * onPause dismisses each of these three dialogs if it is showing.
     */
    public AlertDialog alertDialog;
    public AlertDialog instructionDialog;
    public AlertDialog buyProDialog;
    /**
     * Set in onResume; the seek bar listener and the seek bar range rely on it.
     */
    public AudioManager audioManager = null;
    public SeekBar volumeSeekBar = null;
    /**
     * Pixel sizes derived in onCreate from the display metrics with integer division, so fractions
     * are truncated.
     */
    public int iconSize;
    public int itemWidth;
    public int buttonWidth;
    public int quarterWidth;
    public int fifthWidth;
    public int sixthWidth;
    public int widthFortyPct;
    public int widthThirtyPct;
    public int fifthHeight;
    public int quarterHeight;
    public int heightThirtyPct;
    /**
     * One map per grid cell; the key set differs per language, and the adapter and click listener
     * receive the same list.
     */
    public ArrayList<HashMap<String, String>> items;
    /**
     * Created afresh in every onResume and released and nulled in onPause.
     */
    public SoundPool soundPool;
    /**
     * playSound treats 0 as "nothing loaded" and skips playback.
     */
    public int soundId;

    /**
     * Setup happens in a fixed order: data, sizes, setContentView, then view lookups, because
     * findViewById needs the inflated layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView runs below, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // appLanguage alone decides which data set and layout follow; langCode only changes texts
        // and the Kanji XML source.
        this.appLanguage = getString(R.string.app_language);
        this.prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        this.langCode = this.prefs.getString(getString(R.string.sp_keylang), "en");
        // Defaults to "Hiragana" when the preference is missing.
        this.kanaType = this.prefs.getString(getString(R.string.key_ct), "Hiragana");
        this.lgeLayout = this.prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        Resources res = getResources();
        this.items = new ArrayList<>();
        // English: letter, word, picture and sound arrays become the keys alphabet, word, image
        // and audio; the final else branch builds the same maps.
        if (this.appLanguage.equals("en")) {
            this.alphabets = StringUtils.loadStringArray(this, getResources(), "alphabet", "array", getResources());
            this.words = StringUtils.loadStringArray(this, getResources(), "alphabet_w", "array", getResources());
            this.pictures = StringUtils.loadStringArray(this, getResources(), "alphabet_p", "array", getResources());
            this.audioFiles = StringUtils.loadStringArray(this, getResources(), "alphabet_s", "array", getResources());
            for (int i = 0; i < this.alphabets.length; i++) {
                HashMap<String, String> m = new HashMap<>();
                m.put("alphabet", this.alphabets[i]);
                m.put("word", this.words[i]);
                m.put("image", this.pictures[i]);
                m.put("audio", this.audioFiles[i]);
                this.items.add(m);
            }
        } else if (this.appLanguage.equals("fa")) {
            this.alphabets = StringUtils.loadStringArray(this, getResources(), "alphabets", "array", res);
            this.phonetics = StringUtils.loadStringArray(this, getResources(), "alphabet_ph", "array", res);
            this.phonetics2 = StringUtils.loadStringArray(this, getResources(), "alphabet_ph2", "array", res);
            this.words = StringUtils.loadStringArray(this, getResources(), "alphabet_ex", "array", res);
            this.phoneticWords = StringUtils.loadStringArray(this, getResources(), "alphabet_ex2", "array", res);
            this.pictures = StringUtils.loadStringArray(this, getResources(), "alphabet_pic", "array", res);
            this.audioFiles = StringUtils.loadStringArray(this, getResources(), "alphabet_raw", "array", res);
            this.exampleAudio = StringUtils.loadStringArray(this, getResources(), "alphabet_exraw", "array", res);
            for (int i = 0; i < this.alphabets.length; i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("alphabet", this.alphabets[i]);
                item.put("phonetic", this.phonetics[i]);
                item.put("phonetic2", this.phonetics2[i]);
                item.put("example", this.words[i] + "\n" + this.phoneticWords[i]);
                item.put("pic", this.pictures[i]);
                this.items.add(item);
            }
        } else if (this.appLanguage.equals("ja")) {
            // The roomaji array's length drives the loop, so hiragana and kana_raw must be at
            // least as long; both kana types share the kana_raw sound list.
            if (this.kanaType.equals("Hiragana")) {
                String[] roomaji = StringUtils.loadStringArray(this, getResources(), "roomaji", "array", getResources());
                String[] hiragana = StringUtils.loadStringArray(this, getResources(), "hiragana", "array", getResources());
                String[] sounds = StringUtils.loadStringArray(this, getResources(), "kana_raw", "array", getResources());
                for (int i = 0; i < roomaji.length; i++) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("roomaji", roomaji[i]);
                    item.put("kana", hiragana[i]);
                    item.put("audio", sounds[i]);
                    this.items.add(item);
                }
            } else if (this.kanaType.equals("Katakana")) {
                String[] roomaji = StringUtils.loadStringArray(this, getResources(), "roomaji_k", "array", getResources());
                String[] katakana = StringUtils.loadStringArray(this, getResources(), "katakana", "array", getResources());
                String[] sounds = StringUtils.loadStringArray(this, getResources(), "kana_raw", "array", getResources());
                for (int i = 0; i < roomaji.length; i++) {
                    HashMap<String, String> item = new HashMap<>();
                    item.put("roomaji", roomaji[i]);
                    item.put("kana", katakana[i]);
                    item.put("audio", sounds[i]);
                    this.items.add(item);
                }
            } else if (this.kanaType.equals("Kanji")) {
                if (this.langCode.equals("es") || this.langCode.equals("fr") || this.langCode.equals("ru")) {
                    this.items = loadXmlItems("kanji_search2", "item");
                } else if (this.langCode.equals("pt") || this.langCode.equals("it") || this.langCode.equals("de")) {
                    this.items = loadXmlItems("kanji_search3", "item");
                } else if (this.langCode.equals("th") || this.langCode.equals("vi") || this.langCode.equals("in")) {
                    this.items = loadXmlItems("kanji_search4", "item");
                } else if (this.langCode.equals("pl")) {
                    this.items = loadXmlItems("kanji_search5", "item");
                } else if (this.langCode.equals("ko") || this.langCode.equals("chs") || this.langCode.equals("cht")) {
                    // This explicit branch shares kanji_search1 with the fallback but keeps
                    // langCode unchanged.
                    this.items = loadXmlItems("kanji_search1", "item");
                } else {
                    // Any other code, say "ar", also loads kanji_search1, and langCode becomes
                    // "en", so later inst_alphabet_ lookups use the English string.
                    this.items = loadXmlItems("kanji_search1", "item");
                    this.langCode = "en";
                }
            }
        } else if (this.appLanguage.equals("ko")) {
            this.alphabets = StringUtils.loadStringArray(this, getResources(), "a_hangul", "array", res);
            this.phonetics = StringUtils.loadStringArray(this, getResources(), "a_phonetics", "array", res);
            this.words = StringUtils.loadStringArray(this, getResources(), "a_koreanwords", "array", res);
            this.phoneticWords = StringUtils.loadStringArray(this, getResources(), "a_phoneticwords", "array", res);
            this.wordPics = StringUtils.loadStringArray(this, getResources(), "a_wordpics", "array", res);
            this.pictures = StringUtils.loadStringArray(this, getResources(), "a_english", "array", res);
            this.audioFiles = StringUtils.loadStringArray(this, getResources(), "a_soundfiles", "array", res);
            for (int i = 0; i < this.alphabets.length; i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("alphabet", this.alphabets[i]);
                item.put("alphabet2", this.phonetics[i]);
                item.put("wordpic", this.wordPics[i]);
                item.put("word", this.phoneticWords[i]);
                item.put("image", this.pictures[i]);
                item.put("audio", this.audioFiles[i]);
                this.items.add(item);
            }
        } else if (this.appLanguage.equals("th")) {
            this.alphabets = StringUtils.loadStringArray(this, getResources(), "thai", "array", getResources());
            this.phonetics = StringUtils.loadStringArray(this, getResources(), "phonetics", "array", getResources());
            this.words = StringUtils.loadStringArray(this, getResources(), "sound_ex", "array", getResources());
            this.audioFiles = StringUtils.loadStringArray(this, getResources(), "raws_examples", "array", getResources());
            for (int i = 0; i < this.alphabets.length; i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("phonetic", this.phonetics[i]);
                item.put("thai", this.alphabets[i]);
                item.put("example", this.words[i]);
                item.put("audio", this.audioFiles[i]);
                this.items.add(item);
            }
        } else if (this.appLanguage.equals("vi")) {
            this.alphabets = StringUtils.loadStringArray(this, getResources(), "vietnamese", "array", getResources());
            this.words = StringUtils.loadStringArray(this, getResources(), "viet_examples", "array", getResources());
            this.phonetics = StringUtils.loadStringArray(this, getResources(), "english_examples", "array", getResources());
            this.audioFiles = StringUtils.loadStringArray(this, getResources(), "raws_examples", "array", getResources());
            for (int i = 0; i < this.alphabets.length; i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("alphabet", this.alphabets[i]);
                item.put("phonetic", this.phonetics[i]);
                item.put("word", this.words[i]);
                item.put("audio", this.audioFiles[i]);
                this.items.add(item);
            }
        } else {
            this.alphabets = StringUtils.loadStringArray(this, getResources(), "alphabet", "array", getResources());
            this.words = StringUtils.loadStringArray(this, getResources(), "alphabet_w", "array", getResources());
            this.pictures = StringUtils.loadStringArray(this, getResources(), "alphabet_p", "array", getResources());
            this.audioFiles = StringUtils.loadStringArray(this, getResources(), "alphabet_s", "array", getResources());
            for (int i = 0; i < this.alphabets.length; i++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("alphabet", this.alphabets[i]);
                item.put("word", this.words[i]);
                item.put("image", this.pictures[i]);
                item.put("audio", this.audioFiles[i]);
                this.items.add(item);
            }
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // For a 1080×1920 screen: buttonWidth 486, widthFortyPct 432, widthThirtyPct 324,
        // quarterWidth 270, fifthWidth 216, sixthWidth 180, iconSize 135; heightThirtyPct 576,
        // quarterHeight 480, fifthHeight 384.
        this.buttonWidth = (screenWidth * 45) / 100;
        this.widthFortyPct = (screenWidth * 4) / 10;
        this.widthThirtyPct = (screenWidth * 3) / 10;
        this.quarterWidth = screenWidth / 4;
        this.fifthWidth = screenWidth / 5;
        this.iconSize = screenWidth / 8;
        this.sixthWidth = screenWidth / 6;
        this.heightThirtyPct = (screenHeight * 3) / 10;
        this.quarterHeight = screenHeight / 4;
        this.fifthHeight = screenHeight / 5;
        // With 1080 pixels, itemWidth is 216 when lgeLayout is set, otherwise 270.
        if (this.lgeLayout) {
            this.itemWidth = this.fifthWidth;
        } else {
            this.itemWidth = this.quarterWidth;
        }
        // Kanji gets its own Japanese layout; "en" and every unmatched language use z_alp_menu_en.
        // Every layout here must contain iGoBack, seekBar and gridView, because the lines below
        // dereference them without null checks.
        setContentView(this.appLanguage.equals("fa") ? R.layout.z_alp_grid_fa : this.appLanguage.equals("ja") ? this.kanaType.equals("Kanji") ? R.layout.z_alp_grid_k_ja : R.layout.z_alp_grid_ja : this.appLanguage.equals("ko") ? R.layout.z_alp_menu_ko : this.appLanguage.equals("th") ? R.layout.z_alp_grid_th : this.appLanguage.equals("vi") ? R.layout.z_alp_grid_vi : R.layout.z_alp_menu_en);
        ImageView exit = (ImageView) findViewById(R.id.iGoBack);
        this.volumeSeekBar = (SeekBar) findViewById(R.id.seekBar);
        exit.requestLayout();
        // The back icon is made a square of iconSize pixels, and the seek bar height is set to
        // match it.
        exit.getLayoutParams().height = this.iconSize;
        exit.getLayoutParams().width = this.iconSize;
        this.volumeSeekBar.requestLayout();
        this.volumeSeekBar.getLayoutParams().height = this.iconSize;
        exit.setOnClickListener(new GoBackClickListener(this));
        // Only the Japanese and Korean layouts are given a quiz button; their layouts must contain
        // bQuiz.
        if (this.appLanguage.equals("ja") || this.appLanguage.equals("ko")) {
            Button bQuiz = (Button) findViewById(R.id.bQuiz);
            bQuiz.requestLayout();
            bQuiz.getLayoutParams().width = this.buttonWidth;
            bQuiz.setText("QUIZ ‣");
            bQuiz.setOnClickListener(new QuizClickListener(this));
        }
        // Thai gets two equal-width buttons: tones, and a quiz with its own Thai listener.
        if (this.appLanguage.equals("th")) {
            Button bTones = (Button) findViewById(R.id.bTones);
            Button bQuiz = (Button) findViewById(R.id.bQuiz);
            bTones.requestLayout();
            bTones.getLayoutParams().width = this.buttonWidth;
            bQuiz.requestLayout();
            bQuiz.getLayoutParams().width = this.buttonWidth;
            bTones.setText("TONES ‣");
            bQuiz.setText("QUIZ ‣");
            bTones.setOnClickListener(new TonesClickListener(this));
            bQuiz.setOnClickListener(new ThaiQuizClickListener(this));
        }
        if (this.appLanguage.equals("vi")) {
            Button bQuiz = (Button) findViewById(R.id.bQuiz);
            bQuiz.requestLayout();
            bQuiz.getLayoutParams().width = this.buttonWidth;
            // For Vietnamese the bQuiz button is labelled TONES and opens the Vietnamese tones
            // listener instead of a quiz.
            bQuiz.setText("TONES ‣");
            bQuiz.setOnClickListener(new VietTonesClickListener(this));
        }
        GridView gv = (GridView) findViewById(R.id.gridView);
        // The adapter receives the same items list, lgeLayout, language and kana type that chose
        // the data above.
        gv.setAdapter(new AlphabetGridAdapter(this, this.items, this.lgeLayout, this.appLanguage, this.kanaType));
        // The click listener is chosen by the same language test as the data; languages without
        // their own listener get DefaultItemClickListener.
        gv.setOnItemClickListener(this.appLanguage.equals("en") ? new EnglishItemClickListener(this) : this.appLanguage.equals("fa") ? new PersianItemClickListener(this) : this.appLanguage.equals("ja") ? new JapaneseItemClickListener(this) : this.appLanguage.equals("ko") ? new KoreanItemClickListener(this) : this.appLanguage.equals("th") ? new ThaiItemClickListener(this) : this.appLanguage.equals("vi") ? new VietnameseItemClickListener(this) : new DefaultItemClickListener(this));
        // The instruction dialog is built and shown on every onCreate, so it reappears whenever
        // the activity is recreated.
        View messageView = getLayoutInflater().inflate(R.layout.d_inst_text, null);
        RelativeLayout dLayout = (RelativeLayout) messageView.findViewById(R.id.rLayout);
        ImageView dImage = (ImageView) messageView.findViewById(R.id.iInst);
        TextView dText = (TextView) messageView.findViewById(R.id.tInst);
        ImageView dButton = (ImageView) messageView.findViewById(R.id.iDismiss);
        // Picks the instruction image by language, and for Japanese by kana type; an unmatched
        // language gets the English image, and an unmatched kana type gets the Kanji image.
        dImage.setBackgroundResource(this.appLanguage.equals("en") ? getResources().getIdentifier("a_inst_alpe", "drawable", getPackageName()) : this.appLanguage.equals("fa") ? getResources().getIdentifier("a_inst_alpf", "drawable", getPackageName()) : this.appLanguage.equals("th") ? getResources().getIdentifier("a_inst_alpt", "drawable", getPackageName()) : this.appLanguage.equals("ko") ? getResources().getIdentifier("a_inst_alp_ko", "drawable", getPackageName()) : this.appLanguage.equals("ja") ? this.kanaType.equals("Hiragana") ? getResources().getIdentifier("a_inst_alp_ja_hg", "drawable", getPackageName()) : this.kanaType.equals("Katakana") ? getResources().getIdentifier("a_inst_alp_ja_kk", "drawable", getPackageName()) : getResources().getIdentifier("a_inst_alp_ja_kj", "drawable", getPackageName()) : getResources().getIdentifier("a_inst_alpe", "drawable", getPackageName()));
        // getIdentifier returns 0 for an unknown name, and getString(0) throws
        // Resources.NotFoundException, so inst_alphabet_<langCode> must exist for every possible
        // langCode.
        dText.setText(getString(getResources().getIdentifier("inst_alphabet_" + this.langCode, "string", getPackageName())));
        this.instructionDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back or an outside tap cannot close it; only dButton, through
        // InstructionDismissListener, dismisses it.
        this.instructionDialog.setCancelable(false);
        this.instructionDialog.setView(messageView);
        // The transparent window background lets the inflated layout supply the dialog's visible
        // shape.
        this.instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        this.instructionDialog.show();
        dButton.setOnClickListener(new InstructionDismissListener(this));
    }

    /**
     * The sound pool is created here rather than in onCreate because onPause releases it; each
     * return to the foreground needs a new pool.
     */
    @Override
    public void onResume() {
        super.onResume();
        // SoundPool.Builder only exists from API 21, so older devices use the legacy constructor:
        // one stream, quality 0.
        if (Build.VERSION.SDK_INT < 21) {
            this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            // Both listener variants receive the activity, which lets the load callback reach its
            // fields, such as soundId.
            this.soundPool.setOnLoadCompleteListener(new LegacyLoadCompleteListener(this));
        } else {
            this.soundPool = StringUtils.buildSoundPool(StringUtils.soundPoolAttributes(AudioAttributes.USAGE_MEDIA, AudioAttributes.CONTENT_TYPE_SPEECH), 1);
            this.soundPool.setOnLoadCompleteListener(new LoadCompleteListener(this));
        }
        // Hardware volume keys then adjust the same stream the seek bar reads and sets.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The seek bar range runs from 0 to the music stream's maximum, and its position starts at
        // the current volume; any exception leaves the bar without a listener, and the activity
        // keeps running.
        try {
            this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            this.volumeSeekBar.setMax(this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        } catch (Exception e) {
        }
    }

    /**
     * Plays at full left and right volume, priority 0, no loop, normal rate; it does nothing after
     * onPause (pool null), while soundEnabled is false, or before a sound id is set.
     */
    public static void playSound(XMenuAlphabet activity) {
        if (activity.soundPool != null && activity.soundEnabled && activity.soundId != 0) {
            activity.soundPool.play(activity.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    /**
     * Resolves xmlName as an "xml" resource and collects one attribute map per matching start tag.
     * A name that does not resolve makes getXml throw before the try block. A parse or IO error
     * ends the loop early and returns the items gathered so far.
     */
    public final ArrayList<HashMap<String, String>> loadXmlItems(String xmlName, String startTag) {
        XmlResourceParser parser = getResources().getXml(getResources().getIdentifier(xmlName, "xml", getPackageName()));
        ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
        try {
            // Each start tag named startTag becomes one map of its attributes; child text and nested
            // tags are ignored.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals(startTag)) {
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    itemList.add(map);
                }
            }
        } catch (IOException | XmlPullParserException e) {
        } catch (Throwable th) {
            parser.close();
            throw th;
        }
        parser.close();
        return itemList;
    }

    /**
     * The transition override comes after super so that the finishing activity slides out to the
     * right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onPause() {
        // The pool is nulled after release so that playSound skips it until onResume builds a new
        // one.
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        // Open dialogs are dismissed so that none stays attached to the window of a paused
        // activity.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        if (this.instructionDialog != null && this.instructionDialog.isShowing()) {
            this.instructionDialog.dismiss();
        }
        if (this.buyProDialog != null && this.buyProDialog.isShowing()) {
            this.buyProDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Builds and shows the upgrade dialog for the given activity. Its three texts come from
     * d_pro_, d_pro2_ and d_pro3_ strings suffixed with langCode, and its icon is named after
     * appLanguage.
     */
    public static void showBuyProDialog(XMenuAlphabet activity) {
        // "ar" and "fa" use d_buypro2; every other langCode uses d_buypro1, and both layouts must
        // provide bExit, iIcon, tDialog, tDialog2 and bOk.
        int layoutId = !activity.langCode.equals("ar") && !activity.langCode.equals("fa") ? R.layout.d_buypro1 : R.layout.d_buypro2;
        String text1 = activity.getString(activity.getResources().getIdentifier("d_pro_" + activity.langCode, "string", activity.getPackageName()));
        String text2 = activity.getString(activity.getResources().getIdentifier("d_pro2_" + activity.langCode, "string", activity.getPackageName()));
        String text3 = activity.getString(activity.getResources().getIdentifier("d_pro3_" + activity.langCode, "string", activity.getPackageName()));
        // The string icon_<appLanguage> is passed with "p" to StringUtils.appendSuffix, and the
        // result is then looked up as a drawable name.
        String proIcon = StringUtils.appendSuffix(activity.getString(activity.getResources().getIdentifier("icon_" + activity.appLanguage, "string", activity.getPackageName())), "p");
        View messageView = activity.getLayoutInflater().inflate(layoutId, null);
        ImageView exit = (ImageView) messageView.findViewById(R.id.bExit);
        ImageView iIcon = (ImageView) messageView.findViewById(R.id.iIcon);
        TextView tDialog = (TextView) messageView.findViewById(R.id.tDialog);
        TextView tDialog2 = (TextView) messageView.findViewById(R.id.tDialog2);
        ImageView button = (ImageView) messageView.findViewById(R.id.bOk);
        button.setBackgroundResource(activity.getResources().getIdentifier("mi_google_play_badge", "drawable", activity.getPackageName()));
        // Text sizes in dip: fr and ru get 22 and 24, the six listed codes get 26 for both, and
        // all others get 24 for both.
        if (activity.langCode.equals("fr") || activity.langCode.equals("ru")) {
            tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0f);
            tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
        } else if (activity.langCode.equals("ko") || activity.langCode.equals("chs") || activity.langCode.equals("cht") || activity.langCode.equals("th") || activity.langCode.equals("fa") || activity.langCode.equals("ar")) {
            tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0f);
            tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26.0f);
        } else {
            tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
            tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
        }
        // text1 and text3 are joined into tDialog with a newline when lgeLayout is set, otherwise
        // with a space.
        String between = activity.lgeLayout ? "\n" : " ";
        StringUtils.setJoinedText(text1, between, text3, tDialog);
        tDialog2.setText(text2);
        iIcon.setBackgroundResource(activity.getResources().getIdentifier(proIcon, "drawable", activity.getPackageName()));
        // Each call creates a new dialog and overwrites the field, which onPause later checks.
        activity.buyProDialog = new AlertDialog.Builder(activity).create();
        // Unlike the instruction dialog, this one closes on back or an outside tap, and bExit's
        // listener also closes it.
        activity.buyProDialog.setCancelable(true);
        activity.buyProDialog.setView(messageView);
        activity.buyProDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        activity.buyProDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        activity.buyProDialog.show();
        button.setOnClickListener(new BuyProClickListener(activity));
        exit.setOnClickListener(new BuyProExitListener(activity));
    }
}
