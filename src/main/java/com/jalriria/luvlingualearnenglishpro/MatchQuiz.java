/*
 * Runs a memory-match game on a grid. Each card from a course set appears twice face down, once as
 * its picture and once as its word, and the player flips two at a time to pair them. loadData
 * reads preferences and intent extras and builds two parallel lists: a shuffled list of card faces
 * and a list of what each grid slot currently shows. setupViews binds the second list to a
 * CardAdapter. onItemClick reveals slots and calls checkMatch on the second pick, and delayed
 * handlers then either remove a matched pair and show its word, or flip a wrong pair back and
 * spend a chance. The game ends after ten matches or when chances run out; saveScore then stores
 * the result, turns all saved set scores into stars and may show a result dialog with replay or
 * exit.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * The activity is its own grid click listener, and all game state lives in fields that loadData
 * resets, so a replay reuses this same instance.
 */
public class MatchQuiz extends AppCompatActivity implements AdapterView.OnItemClickListener{
    private String appLanguage;
    private String phoneticsFlag;
    private String langCode;
    private String quizType;
    /**
     * Set to true when the quiz type preference is "2"; loadData never sets it back to false.
     */
    private boolean noPhonetics;
    private String premium;
    private String scoreKey;
    private int setNo;

    /**
     * One map per pair, as returned by CourseSets.getQuizCards; the face lists below are derived
     * from it.
     */
    private ArrayList<HashMap<String, String>> cards;
    /**
     * Two entries per card, a picture and a word, each tagged with the card's index under "pos"
     * and then shuffled.
     */
    private ArrayList<HashMap<String, String>> shuffledCards;
    private ArrayList<HashMap<String, String>> boardCards;
    /**
     * What each grid slot currently shows: a face-down back, a revealed face taken from
     * shuffledCards, or a removed slot whose background is "0".
     */
    private ArrayList<HashMap<String, String>> gridItems;

    private CardAdapter adapter;
    /**
     * 0 means no card is up, 1 means one card is up and 2 means a pair is up waiting for a delayed
     * handler; taps are ignored at 2.
     */
    private int pickCount;
    private int correctCount;
    private int score;
    /**
     * Wrong guesses left; each mismatch costs one, and reaching 0 ends the game.
     */
    private int chances;
    /**
     * Card indices ("pos") of the two revealed faces; equal values mean the player found a pair.
     */
    private int firstPos;
    private int secondPos;
    private int firstIndex; // Index of first picked card
    private int secondIndex; // Index of second picked card

    /**
     * Total of all saved set scores divided by 50, shown in the result dialog.
     */
    private int stars;
    private String levelLabel;
    /**
     * A quarter of the screen width in pixels, used to size grid cells and dialog buttons.
     */
    private int cardSize;
    private String  scoreLabel;
    private TextView scoreText;
    private TextView chancesText;
    private Typeface font;
    private boolean layoutFlag;

    // Sound
    private SoundPool soundPool;
    /**
     * Sound IDs returned by SoundPool.load; each play call checks the ID against 0 first.
     */
    private int soundWordFound;
    private int soundWin;
    private int soundDefeat;

    // SharedPreferences
    SharedPreferences sp;
    private boolean unlocked;
    /**
     * When true, onBackPressed skips the confirmation dialog; only the result dialog's menu button
     * sets it.
     */
    private boolean exitAllowed;

    /**
     * Must run before setupViews because the adapter binds gridItems; restartQuiz also calls it to
     * start a fresh round.
     */
    private void loadData() {
        appLanguage = getString(R.string.app_language);
        phoneticsFlag = getString(R.string.uses_phonetics);

        // SharedPreferences
        sp = getSharedPreferences("prefs_string", MODE_PRIVATE);

        // langCode prefs
        String langKey = getString(R.string.sp_keylang);
        langCode = sp.getString(langKey, "en");
        String largeLayoutKey = getString(R.string.sp_lgelayout);
        layoutFlag = sp.getBoolean(largeLayoutKey, false);
        // langID picks both the set file name and the number of pairs.
        int langID = AppUtils.getLanguageIndex(langCode); // get langID

        String qz = getString(R.string.key_qt);
        quizType = sp.getString(qz, "0");
        qz = getString(R.string.key_qs); // scorekey
        // This preference entry holds the comma-separated per-set scores that saveScore updates
        // and totals.
        scoreKey = sp.getString(qz, "0");

        // level
        levelLabel = getString(getResources().getIdentifier("level_" + langCode, "string", getPackageName()));

        // premium
        premium = getString(R.string.is_premium);
        // A build flag other than "no" takes priority; otherwise the purchase flag stored in prefs
        // decides, with "no" as its default.
        if (premium.equals("no")){
            premium = sp.getString(getString(R.string.i_premium), "no"); // check prefs
        }
        // No Phonetics
        if (quizType.equals("2")){
            noPhonetics = true;
        }

        // Score Label
        scoreLabel = getString(getResources().getIdentifier("score_" + langCode, "string", getPackageName()));

        // Set No
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing SET_NO also selects set
            // 0.
            setNo = extras.getInt("SET_NO");
        }
        else {
            setNo = 0;
        }

        // Get setName
        String cardsFile = CourseSets.getSetName(setNo,langID);

        // Get & Shuffle Cards
        int pairsNo = AppUtils.getCardCount(3, appLanguage, langCode, phoneticsFlag, langID);
        // setNo indexes the pquiz_x array directly, so a value past its end throws.
        String setName = getResources().getStringArray(R.array.pquiz_x)[setNo];
        cards = CourseSets.getQuizCards(this,cardsFile,setName,pairsNo);
        shuffledCards = new ArrayList<>();
        boardCards = new ArrayList<>();
        gridItems = new ArrayList<>();

        // For example, 10 cards give 20 shuffled faces and 20 face-down grid slots, so the two
        // lists line up slot for slot.
        int size = cards.size();
        for (int i=0;i<size;i++){
            // Shuffled Cards
            HashMap<String, String> thisCard = new HashMap<>();
            thisCard.put("pos",String.valueOf(i));
            // Picture entry: its background is the drawable name from the card's "pc" field, and
            // it carries no text.
            thisCard.put("bkd",cards.get(i).get("pc"));
            thisCard.put("lan","");
            thisCard.put("ph","");
            shuffledCards.add(thisCard);
            // Shuffled Cards
            thisCard = new HashMap<>();
            thisCard.put("pos",String.valueOf(i));
            // The "b_card2" background is how checkMatch tells the word entry from the picture
            // entry.
            thisCard.put("bkd","b_card2");
            thisCard.put("lan", cards.get(i).get(appLanguage));
            // Phonetic text is stored only when the app uses phonetics; otherwise "ph" is empty.
            if (phoneticsFlag.equals("yes")) {
                thisCard.put("ph", cards.get(i).get("ph"));
            }
            else {
                thisCard.put("ph", "");
            }
            shuffledCards.add(thisCard);

            // Gridview
            thisCard = new HashMap<>();
            // One face-down map is stored in two slots, but slots are later replaced with set
            // rather than edited, so the shared instance never changes.
            thisCard.put("pos","0"); // position
            thisCard.put("bkd","b_card"); // background
            thisCard.put("lan","");
            thisCard.put("ph","");
            boardCards.add(thisCard);
            boardCards.add(thisCard);
            gridItems.add(thisCard);
            gridItems.add(thisCard);
        }

        // Only the faces are shuffled; the face-down slots are all alike, so their order doesn't
        // matter.
        Collections.shuffle(shuffledCards); // Shuffle

        // Vars
        pickCount = 0;
        correctCount = 0;
        score = 0;
        // Each round starts with 25 chances.
        chances = 25;
    }

    /**
     * Calls setContentView each time, so a restart gets fresh views and a new adapter over the
     * rebuilt gridItems.
     */
    private void setupViews() {
        font = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
        // For example, a 1080 px wide screen gives 270 px cards.
        cardSize = getResources().getDisplayMetrics().widthPixels / 4;

        // Setup Views
        setContentView(R.layout.match_quiz);
        // Add Toolbar
        setupToolbar();

        scoreText = (TextView) findViewById(R.id.tScore);
        chancesText = (TextView) findViewById(R.id.tChances);

        // Set text size high res screens
        scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
        chancesText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);

        // gridView
        GridView gridView = (GridView) findViewById(R.id.gridView);

        // The adapter reads gridItems by reference, which is why later changes only need
        // notifyDataSetChanged.
        adapter = new CardAdapter(this, gridItems, phoneticsFlag,noPhonetics,cardSize,layoutFlag);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String title = getString(R.string.app_name);
        getSupportActionBar().setTitle(title);
        // The up arrow is handled in onOptionsItemSelected and goes through the same back
        // confirmation.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void loadSoundsLegacy() {
        // At most two streams play at once; the quality argument 0 is the documented default.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC,0);

        // Sounds
        soundWordFound = soundPool.load(this, R.raw.a_word_found,1);
        soundWin = soundPool.load(this, R.raw.a_win,1);
        soundDefeat = soundPool.load(this, R.raw.a_defeat,1);
    }

    @TargetApi(21)
    private void loadSoundsModern(){
        // The builder path needs API 21 and is chosen in onResume.
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        soundPool = new SoundPool.Builder().setAudioAttributes(audioAttributes).setMaxStreams(2).build();
        // Sounds
        soundWordFound = soundPool.load(this, R.raw.a_word_found,1);
        soundWin = soundPool.load(this, R.raw.a_win,1);
        soundDefeat = soundPool.load(this, R.raw.a_defeat,1);
    }

    /**
     * scoreLabel is joined to the number with no separator, so any spacing must come from the
     * string resource; for example a score of 30 with 24 chances left shows the label, then 30,
     * and "CHANCES: 24".
     */
    private void updateScoreText(){
        // Update text
        scoreText.setText(scoreLabel + String.valueOf(score));
        chancesText.setText("CHANCES: " + String.valueOf(chances));
    }

    /**
     * Shown from onCreate only for sets 0 to 2; it is not cancelable, so its button is the only
     * way to close it.
     */
    private void showInstructionDialog(){
        View vi = getLayoutInflater().inflate(R.layout.d_1button,null);
        ImageView iPic = (ImageView) vi.findViewById(R.id.iPic);
        ImageView iButton = (ImageView) vi.findViewById(R.id.iButton);
        iPic.setBackgroundResource(R.drawable.inst_mtq);
        iButton.requestLayout();
        iButton.getLayoutParams().height = cardSize;
        iButton.getLayoutParams().width = cardSize;

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(vi);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();

        iButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Taps reveal a slot by copying the matching face from shuffledCards into gridItems; the first
     * tap records its card index and slot, and the second one triggers checkMatch.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A background of "0" marks a slot whose pair was already found, so it ignores taps.
        if (!gridItems.get(position).get("bkd").equals("0")) {
            // A tap counts only while fewer than two cards are up, and when one is up, only on a
            // different slot, so tapping the same card twice can't make a pair.
            if ((pickCount != 1 || position != firstIndex) && pickCount < 2) {
                // A grid slot always shows the shuffledCards entry at the same position. The two
                // lists stay aligned by index because both hold two entries per card.
                HashMap<String, String> thisItem = shuffledCards.get(position);
                gridItems.set(position, thisItem);

                // Redraws the grid so the revealed face appears before any delayed handler runs.
                adapter.notifyDataSetChanged();

                if (pickCount == 0) {
                    firstPos = Integer.parseInt(thisItem.get("pos"));
                    firstIndex = position;
                } else {
                    secondPos = Integer.parseInt(thisItem.get("pos"));
                    secondIndex = position;
                    // checkMatch
                    checkMatch();
                }
                // The increment comes after checkMatch, so a second pick leaves pickCount at 2 and
                // blocks taps until a delayed handler resets it to 0.
                pickCount++;
            }
        } // background != 0
    }

    /**
     * Each card index appears once as a picture and once as a word, so equal values mean one of
     * each; for example, slots 4 and 11 both with pos "7" make a match.
     */
    private void checkMatch(){
        if (firstPos == secondPos) {
            // Ten points per pair, so ten pairs give 100, which the result dialog shows as a
            // percentage.
            score = score + 10;
            correctCount++;
            // Show Dialog with card image and word label
            String picName = "";
            String word = "";
            // Whichever revealed face has the "b_card2" background supplies the text, and the
            // other supplies the picture name.
            if (shuffledCards.get(firstIndex).get("bkd").equals("b_card2")){
                // First card = word label
                picName = shuffledCards.get(secondIndex).get("bkd");
                // Phonetic text is shown only when the app uses phonetics and the quiz type isn't
                // "2"; otherwise the plain word is used.
                if (phoneticsFlag.equals("yes") && !noPhonetics) {
                    word = shuffledCards.get(firstIndex).get("ph");
                } else {
                    word = shuffledCards.get(firstIndex).get("lan");
                }
            }
            else {
                // Second card = word label
                picName = shuffledCards.get(firstIndex).get("bkd");
                if (phoneticsFlag.equals("yes") && !noPhonetics) {
                    word = shuffledCards.get(secondIndex).get("ph");
                } else {
                    word = shuffledCards.get(secondIndex).get("lan");
                }
            }
            // Show Word Dialog
            showWordDialog(picName,word);
        } else {
            // A mismatch costs a chance; the toast's delayed handler then flips the pair back or
            // ends the game.
            chances--;
            showWrongToast();
        }
        // Runs right away, so the score and chances update before the delayed handlers fire.
        updateScoreText();
    }

    /**
     * The 800 ms delay keeps the matched pair visible on the board before it is removed and the
     * word dialog opens.
     */
    private void showWordDialog(final String picName, final String word){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Found
                resetCardPair(true);
                if (soundWordFound != 0) {
                    soundPool.play(soundWordFound, 1, 1, 0, 0, 1);
                }

                // dialog
                View vi = getLayoutInflater().inflate(R.layout.d_mquiz, null);
                ImageView iBunny = (ImageView) vi.findViewById(R.id.iBunny);
                ImageView iPic = (ImageView) vi.findViewById(R.id.iPic);
                TextView tWord = (TextView) vi.findViewById(R.id.tWord);
                ImageView iButton = (ImageView) vi.findViewById(R.id.iButton);
                iPic.requestLayout();
                iPic.getLayoutParams().height = cardSize;
                iPic.getLayoutParams().width = cardSize;
                iButton.requestLayout();
                iButton.getLayoutParams().height = cardSize;
                iButton.getLayoutParams().width = cardSize;
                tWord.setTypeface(font);
                iBunny.setImageResource(R.drawable.i_bunnysml);

                // Pick Image
                Resources resources = getResources();
                String packName = getPackageName();
                // getIdentifier returns 0 if no drawable is named picName.
                int resId = resources.getIdentifier(picName, "drawable", packName);
                iPic.setBackgroundResource(resId);
                tWord.setText(word);

                final AlertDialog dialog = new AlertDialog.Builder(MatchQuiz.this).create();
                dialog.setCancelable(false);
                dialog.setView(vi);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                dialog.show();

                iButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Play continues while fewer than ten pairs are found and chances remain.
                        // pickCount is reset only here, so the board stays locked while the dialog
                        // is open.
                        if (correctCount < 10 && chances > 0) {
                            pickCount = 0;
                            dialog.dismiss();
                            adapter.notifyDataSetChanged();
                        } else {
                            dialog.dismiss();
                            // After the tenth match the round ends and saveScore takes over.
                            saveScore();
                        }
                    }
                });
            }
        }, 800);
    }

    /**
     * Uses firstIndex and secondIndex, which stay valid because pickCount stays at 2 until this
     * has run. One new map fills both slots.
     */
    private void resetCardPair(boolean done){
        HashMap<String, String> blankCard = new HashMap<>();
        blankCard.put("pos","0"); // position
        blankCard.put("lan","");
        blankCard.put("ph","");
        if (done){
            // "0" is the removed-slot marker that onItemClick checks; "b_card" turns the pair face
            // down again.
            blankCard.put("bkd","0");
        } else {
            blankCard.put("bkd","b_card");
        }
        gridItems.set(firstIndex, blankCard);
        gridItems.set(secondIndex, blankCard);
    }

    private void showWrongToast(){
        LayoutInflater inflater = getLayoutInflater();
        // Inflates the custom toast layout, using the lToast view as parent when this activity's
        // layout contains it.
        View layout = inflater.inflate(R.layout.d_wrong,(ViewGroup) findViewById(R.id.lToast));

        ImageView iBunny = (ImageView) layout.findViewById(R.id.iBunny);
        TextView toastText = (TextView) layout.findViewById(R.id.toast_text);
        iBunny.setImageResource(R.drawable.i_bunnysad);
        toastText.setBackgroundResource(R.drawable.icon_wrong);

        final Toast toast = new Toast(getApplicationContext());
        // Appears 50 px below the top of the screen.
        toast.setGravity(Gravity.TOP, 0, 50);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();


        // After 1.5 seconds the wrong pair is either flipped back or, if no chances remain, the
        // game ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                toast.cancel();
                if (chances > 0){
                    resetCardPair(false);
                    pickCount = 0;
                    adapter.notifyDataSetChanged();
                }
                else {
                    // On this path pickCount is not reset, so the board stays locked after the
                    // game ends.
                    saveScore();
                }
            }
        }, 1500);
    }

    /**
     * Merges this round's score into the saved per-set scores, totals them into stars and decides
     * whether to show the result dialog.
     */
    private void saveScore(){
            // Save score >> prefs
            if (score > 0) {
                String storedScores = sp.getString(scoreKey, "0");
                storedScores = AppUtils.updateScores(storedScores, score, setNo);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(scoreKey, storedScores);
                // commit writes synchronously, so the read below already sees the new value.
                editor.commit(); // save changes
            }
            String storedScores = sp.getString(scoreKey, "0");
            // Entries that don't parse count as 0; for example, "30,0,x" totals 30.
            String[] scores = storedScores.split(",");
            int total = 0;
            for (int i=0;i<scores.length;i++){
                int setScore = 0;
                try {
                    setScore = Integer.parseInt(scores[i]);
                } catch (NumberFormatException nfe) {
                }
                total += setScore;
            }
            // Update stars
            stars = total / 50; // 8 = 400 points
            // The result dialog appears when unlocked is set, premium is anything but "no", or
            // setNo is 0 to 3; otherwise nothing is shown.
            if (unlocked || !premium.equals("no") || setNo <= 3){
                showResultDialog();
            }
    }

    private void showResultDialog(){
        // The cup is chosen from this round's score alone, before the delay.
        final int cupID = AppUtils.getCupResource(score);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // Below 50 plays the defeat sound; the bunny image below uses the same threshold.
                if (score < 50) {
                    if (soundDefeat != 0) {
                        soundPool.play(soundDefeat, 1, 1, 0, 0, 1);
                    }
                } else {
                    if (soundWin != 0) {
                        soundPool.play(soundWin, 1, 1, 0, 0, 1);
                    }
                }

                // dialog
                View vi = getLayoutInflater().inflate(R.layout.d_mquiz2, null);
                ImageView iBunny = (ImageView) vi.findViewById(R.id.iBunny);
                TextView tCup = (TextView) vi.findViewById(R.id.tCup);
                TextView tScore = (TextView) vi.findViewById(R.id.tScore);
                ImageView bMenu = (ImageView) vi.findViewById(R.id.bMenu);
                ImageView bReplay = (ImageView) vi.findViewById(R.id.bReplay);
                bReplay.setImageResource(R.drawable.mi_replay);
                bMenu.requestLayout();
                bMenu.getLayoutParams().height = cardSize;
                bMenu.getLayoutParams().width = cardSize;
                bReplay.requestLayout();
                bReplay.getLayoutParams().height = cardSize;
                bReplay.getLayoutParams().width = cardSize;
                tScore.setTypeface(font);

                if (score > 49) {
                    iBunny.setImageResource(R.drawable.i_bunnysml);
                } else {
                    iBunny.setImageResource(R.drawable.i_bunnysad);
                }
                // For example, a score of 70 with 3 stars shows "70%", then the level label and 3
                // on the next line.
                tScore.setText(score + "%\n" + levelLabel + " " + String.valueOf(stars));

                tCup.setBackgroundResource(cupID);

                // Show dialog
                final AlertDialog dialog = new AlertDialog.Builder(MatchQuiz.this).create();
                dialog.setCancelable(false);
                dialog.setView(vi);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                dialog.show();

                bMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Set before onBackPressed so it takes the direct exit path without
                        // confirmation.
                        exitAllowed = true;
                        onBackPressed();
                    }
                });
                bReplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restart quiz
                        dialog.dismiss();
                        // Replays in this same activity instead of returning to the menu.
                        restartQuiz();
                    }
                });
            }
        }, 1000);
    }

    /**
     * loadData reads SET_NO again, rebuilds and reshuffles the lists and resets the counters;
     * setupViews then rebuilds the screen over them. The existing SoundPool is kept, and the
     * instruction dialog is not shown again.
     */
    private void restartQuiz(){
        loadData(); // New set of cards
        setupViews(); // Setup Views
        updateScoreText();
    }

    /**
     * Unless exitAllowed is set, leaving needs a confirmation, and the same slide animation is
     * used on both exit paths.
     */
    @Override
    public void onBackPressed() {
        if (!exitAllowed) {
            View vi = getLayoutInflater().inflate(R.layout.d_backpressed, null);
            ImageView byes = (ImageView) vi.findViewById(R.id.byes);
            ImageView bno = (ImageView) vi.findViewById(R.id.bno);
            byes.requestLayout();
            byes.getLayoutParams().height = cardSize;
            byes.getLayoutParams().width = cardSize;
            bno.requestLayout();
            bno.getLayoutParams().height = cardSize;
            bno.getLayoutParams().width = cardSize;

            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // Cancelable, so pressing back or tapping outside just keeps the player in the game.
            dialog.setCancelable(true);
            dialog.setView(vi);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            dialog.show();

            byes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Calling the superclass directly skips this override, so the confirmation
                    // doesn't appear again.
                    MatchQuiz.super.onBackPressed();
                    MatchQuiz.this.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                }
            });
            bno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        else {
            super.onBackPressed();
            MatchQuiz.this.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    /**
     * Order matters: the window feature comes before any content, loadData fills the lists that
     * setupViews binds, and setupViews creates the text views and cardSize that the following
     * calls use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView in setupViews, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        loadData(); // Load SharedPreferences .. cards

        setupViews(); // Setup Views

        updateScoreText();

        // Only sets 0, 1 and 2 show the instructions.
        if (setNo < 3) {
            showInstructionDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed so the exit confirmation applies
            // to it too.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A released pool can't be used again, so onResume builds a new one each time the activity
     * returns.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (soundPool != null) {
            soundPool.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SoundPool
        // SoundPool.Builder and AudioAttributes need API 21, so older devices use the stream-type
        // constructor.
        if (Build.VERSION.SDK_INT < 21) {
            loadSoundsLegacy();
        }
        else{
            loadSoundsModern();
        }
    }
}
