package com.jalriria.luvlingualearnenglishpro;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * The activity is its own click listener, so every view registered in setListeners lands in the
 * single onClick switch on view id, and most cases also check currentStage so that a tap on a view
 * left over from another stage does nothing.
 */
public class CourseQuiz extends Activity implements View.OnClickListener {

    /**
     * Set by answer() in stages 3, 6 and 7 and cleared at the end of loadStageThree and
     * loadStageSix, so the text buttons and listen buttons of those stages ignore taps between an
     * answer and the next question; stage 2 disables its picture views instead.
     */
    private boolean isAnswerLocked;
    /**
     * Set in loadData from StatusChecker; when true, the next button on the last flashcard takes
     * the premium and validity checks in onClick instead of going straight to stage 2.
     */
    private boolean needsUnlock;
    private boolean usesPhonetics;
    /**
     * When true, onBackPressed calls the platform back handling at once with no confirmation; it
     * is set whenever the course rows are missing or the stored course score string is "0".
     */
    private boolean exitOnBack;
    /**
     * When true, both onResume and onBackPressed call openResults instead of their normal paths.
     */
    private boolean goToResults;

    private Button answerButtonA3;
    private Button answerButtonB3;
    private Button answerButtonC3;
    private Button answerButtonA6;
    private Button answerButtonB6;
    private Button answerButtonC6;

    private ImageView instructionImage;
    private ImageView romButton1;
    private ImageView listenButton1;
    private ImageView favoriteButton;
    private ImageView nextButton;
    private ImageView backButton;
    private ImageView romButton2;
    private ImageView popupButton;
    private ImageView listenButton2;
    private ImageView pictureView1;
    private ImageView choiceImageA;
    private ImageView choiceImageB;
    private ImageView choiceImageC;
    private ImageView choiceImageD;
    private ImageView resultIconA;
    private ImageView resultIconB;
    private ImageView resultIconC;
    private ImageView resultIconD;
    private ImageView pictureView3;
    private ImageView listenButton3;
    private ImageView listenButton6;

    SharedPreferences prefs;

    private int smallSize;
    private int instructionSize;
    private int panelHeight;
    private int choiceSize;
    private int barWidth;
    /**
     * Counts SoundPool load-complete callbacks whatever their status; onSoundLoaded unlocks
     * playback on the sixth one.
     */
    private int soundLoadCount;
    private int textSize;
    private int textSizeSub;
    private int polTipCount;
    /**
     * One-based position of the right answer: 1 to 4 for the picture views of stage 2 and 1 to 3
     * for the text buttons of stages 3, 6 and 7. answer() scores by comparing the tapped position
     * with it, and the marker methods use it to highlight the right choice.
     */
    private int correctChoice;
    /**
     * Number of leading course rows that get a sound id and an English key: 6 for course sets 0
     * and 1, otherwise 8. It sizes both soundIds and englishWords, which are indexed in parallel.
     */
    private int cardCount;

    private RelativeLayout textPanel1;
    private RelativeLayout scoreBar;
    private RelativeLayout instructionPanel1;
    private RelativeLayout instructionPanel2;

    /**
     * What is recorded as the right answer: a drawable name in stage 2, the translation in stage 6
     * and the text in stage 7 as set by the loaders; in stages 3 and 7 answer() rewrites it
     * afterwards, adding the phonetic line where phonetics are used.
     */
    private String correctAnswer;
    /**
     * English key of the item on screen; playSound finds its position in englishWords to pick the
     * sound id, so it has to be one of the first cardCount rows.
     */
    private String englishWord;

    /**
     * Flashcard position in stage 1; the next and back buttons keep it between 0 and 5, so stage 1
     * shows six cards even when cardCount is 8.
     */
    private int currentIndex;
    /**
     * The four answer counters each count answers given in their stage and double as the index of
     * the next question: stage2Answered into shuffledItems (reset to 0 at each new round),
     * stage3Answered into firstQuestions, and the stage 6 and 7 counters into their decks.
     */
    private int stage2Answered;
    private int stage3Answered;
    private int stage6Answered;
    private int stage7Answered;
    private int courseSet;
    private int bunnyImage;
    /**
     * Completed stage-2 rounds: round 0 shows the text with sound, round 1 hides the text behind
     * "?", round 2 shows the text with the listen button disabled; reaching 3 ends the stage.
     */
    private int stage2Rounds;
    /**
     * Stage-1 display mode, kept in 0 to romModeCount - 1 and stored under romModeKey;
     * updateCardText uses it to choose which of word, phonetic and translation the card shows.
     */
    private int romMode;
    /**
     * Display choice for the later stages, 0 or 1 and stored under romChoiceKey; with phonetics, 1
     * shows the phonetic spelling in place of the word.
     */
    private int romChoice;
    private int romModeCount;
    private int romTipCount;
    private int popTipCount;
    private int finalScore;
    /**
     * Grows by 10 for each correct answer; saveScore turns it into a percentage of 240, which is
     * 24 answers at 10 points each.
     */
    private int totalScore;
    /**
     * Pixel step the score bar grows per answer, one 25th of barWidth, set in setupLayout;
     * scoreProgress is the running total of these steps.
     */
    private int scoreProgressPer;
    private int scoreProgress;
    private int dialogSize;

    private AlertDialog answerDialog;

    private TextView scoreText;
    private TextView totalBar;
    private TextView scoreBackground;
    private TextView englishLabel;
    private TextView translationLabel;
    private TextView textBox2;
    private TextView textBox6;
    private TextView stageNumberView;
    private Typeface typeface;
    private int[] soundIds;
    private SoundPool soundPool;

    private String promptText;
    private String langCode;
    private String appLang;
    private String premiumState;
    private String romModeKey;
    private String romChoiceKey;
    private String showAnswerKey;
    private String decoyPicture;
    private String scoreLabel;
    private String pictureName;
    private String scoreKey;
    private String setNoKey;
    private String courseSetName;
    private String targetText;
    private String phoneticText;
    private String choiceKey1;
    private String choiceKey2;
    private String choiceKey3;
    private String choiceKey4;
    private String courseKey;
    private String translationText;

    private AlertDialog toastDialog;
    private AlertDialog backDialog;
    private AlertDialog spareDialog;
    private AlertDialog instructionDialog;

    /**
     * Course rows as maps keyed by "en", language codes and short keys: "pc" and "dp" are read as
     * drawable names, "sf" as a raw resource name and "ph" as phonetic text. It is null when the
     * set fails to load, which sends showCard and onResume down their exit paths.
     */
    private ArrayList<HashMap<String, String>> courseItems;
    /**
     * Holds the same first four rows as firstFourItems, but only this list is shuffled, once in
     * loadData and again at the start of each new stage-2 round, so the question order changes per
     * round.
     */
    private ArrayList<HashMap<String, String>> shuffledItems;
    private ArrayList<HashMap<String, String>> firstFourItems;
    private ArrayList<HashMap<String, String>> secondFourItems;
    private ArrayList<QuizCard> favoriteList;
    private ArrayList<QuizQuestion> firstQuestions;
    private ArrayList<QuizQuestion> secondQuestions;
    /**
     * Questions for stages 6 and 7, filled and shuffled in loadData; the size of each deck decides
     * when its stage ends.
     */
    private ArrayList<QuizQuestion> stage6Deck;
    private ArrayList<QuizQuestion> stage7Deck;
    private QuizQuestion currentQuestion;
    private QuizQuestion currentCard;
    /**
     * The "en" values of the first cardCount rows in row order, parallel to soundIds, so a word's
     * index here is its sound index.
     */
    private ArrayList<String> englishWords;

    /**
     * Mirrors whether the current flashcard's word is in the favorites table; the favorites tap
     * deletes when true and inserts when false.
     */
    private boolean favoriteSaved;
    /**
     * When true, answer() skips the answer dialog and the question and stage delays shrink to 1000
     * and 1100 ms; the popup button toggles it and it is stored under showAnswerKey.
     */
    private boolean showAnswersOn;
    /**
     * Stage-2 flag that replaces the prompt text with "?" on an orange box until the text box is
     * tapped.
     */
    private boolean textHidden;
    /**
     * Set once the last stage-7 answer is in, after which onBackPressed no longer offers the leave
     * dialog.
     */
    private boolean courseDone;
    private boolean backBlocked;
    /**
     * Becomes true once enough samples have loaded; playSound does nothing before that, and the
     * listen buttons get the grey background while it is false.
     */
    private boolean soundUnlocked;
    private boolean largeTextOn;
    /**
     * When set in loadData, onClick answers every tap with the contact dialog and runs no other
     * case.
     */
    private boolean contactRequired;

    /**
     * Pixels added to scoreProgress when drawing a part-filled score bar; setupLayout recomputes
     * it from barWidth.
     */
    private int barOffset = 0;
    private int languageIndex = 1;
    /**
     * 1 is flashcards, 2 picture matching, 3 picture-to-text, 6 text-to-translation and 7
     * translation-to-text; some branches also test 4 and 5, but the transitions in this class set
     * only 1, 2, 3, 6 and 7.
     */
    private int currentStage = 1;
    /**
     * Number that showStageIntro prints; stages 6 and 7 are entered without an intro, so it stays
     * 3 through them.
     */
    private int displayedStage = 1;

    /**
     * showDelay is when the answer dialog is dismissed and the next question loads; advanceDelay,
     * 100 ms longer, times stage changes and opening the results, so the last dialog has closed
     * first.
     */
    private long showDelay = 2300L;
    private long advanceDelay = 2400L;
    private long fadeOutTime = 1500L;
    private long fadeInTime = 1500L;
    private long fadeOutTime2 = 1500L;
    private long fadeInTime2 = 1000L;

    /**
     * The three review strings end each entry with ",,", and answer() appends one entry to each
     * per question, so the entries line up by position for CourseAnswers.
     */
    private String allCorrectAnswers = "";
    private String allAnswersText = "";
    private String allQuestionsText = "";
    private String favoritesTable = "favorites";
    /**
     * Arrow and spaces put before every choice text on the stage 3, 6 and 7 buttons.
     */
    private String choicePrefix = " \u25b6   ";
    private AudioManager audioManager = null;
    private SeekBar volumeBar = null;

    /**
     * Reads currentStage when the Runnable runs, not when it is posted, so answer() can switch 6
     * to 7 just before calling this and the stage-7 question loads; stages 6 and 7 both go to
     * loadStageSix.
     */
    private void scheduleNextQuestion() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentStage == 2) {
                    loadStageTwo();
                } else if (currentStage == 3) {
                    loadStageThree();
                } else {
                    loadStageSix();
                }
            }
        }, showDelay);
    }

    /**
     * After advanceDelay, stage 2 moves to 3 through showStageIntro, while stage 3 moves to 6
     * directly with showStageSix and no intro; for any other stage the Runnable does nothing.
     */
    private void scheduleNextStage() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentStage == 2) {
                    currentStage = 3;
                    displayedStage = 3;
                    showStageIntro();
                } else if (currentStage == 3) {
                    currentStage = 6;
                    showStageSix();
                }
            }
        }, advanceDelay);
    }

    /**
     * The text is built right away, before answer() rewrites correctAnswer for stages 3 and 7, so
     * in stage 6 with phonetics it reads three lines (text, phonetic, translation), and in stage 7
     * it shows the translation, the phonetic line and the text that loadStageSix stored; stages 2
     * and 3 use promptText from their loader.
     */
    private void showAnswerDialog() {
        String text = promptText;
        int layoutId;
        if (currentStage > 3) {
            if (usesPhonetics) {
                text = targetText + "\n" + phoneticText + "\n" + correctAnswer;
                layoutId = R.layout.d_answer2;
            } else {
                text = targetText + "\n" + correctAnswer;
                layoutId = R.layout.d_answer2;
            }
        } else {
            layoutId = R.layout.d_answer;
        }
        // Inflated with no parent, so the picture size below is set in code from choiceSize rather
        // than taken from layout params.
        View view = getLayoutInflater().inflate(layoutId, null);
        ImageView bunny = (ImageView) view.findViewById(R.id.iBunny);
        TextView answerText = (TextView) view.findViewById(R.id.tAnswer);
        // Only stages 2 and 3 show a picture: stage 2's correctAnswer is itself the drawable name
        // of the right picture, while stage 3 uses pictureName from the current question.
        if (currentStage < 4) {
            ImageView picture = (ImageView) view.findViewById(R.id.iPic);
            picture.requestLayout();
            picture.getLayoutParams().height = choiceSize;
            picture.getLayoutParams().width = choiceSize;
            if (currentStage == 2) {
                picture.setBackgroundResource(getResources().getIdentifier(correctAnswer, "drawable", getPackageName()));
            } else {
                picture.setBackgroundResource(getResources().getIdentifier(pictureName, "drawable", getPackageName()));
            }
        }
        bunny.setImageResource(bunnyImage);
        if (!largeTextOn) {
            answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        } else {
            answerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36.0F);
        }
        answerText.setText(text);
        // Made not cancelable so back cannot close it early; it appears 500 ms after the answer
        // and is dismissed at showDelay, so at 2300 ms it is visible for about 1.8 seconds.
        answerDialog = new AlertDialog.Builder(this).create();
        answerDialog.setCancelable(false);
        answerDialog.setView(view);
        answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                answerDialog.show();
            }
        }, 500L);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check covers the case where onPause has already dismissed the
                // dialog before this delayed Runnable runs.
                if (answerDialog != null && answerDialog.isShowing()) {
                    answerDialog.dismiss();
                }
            }
        }, showDelay);
    }

    /**
     * Each view is set to alpha 0 and made VISIBLE before animating to 1, so it fades in instead
     * of popping up; the setListener(null) calls drop any end listener a previous hide left on the
     * same animator.
     */
    private void showStageOne() {
        volumeBar.setAlpha(0.0F);
        romButton1.setAlpha(0.0F);
        pictureView1.setAlpha(0.0F);
        textPanel1.setAlpha(0.0F);
        englishLabel.setAlpha(0.0F);
        translationLabel.setAlpha(0.0F);
        listenButton1.setAlpha(0.0F);
        favoriteButton.setAlpha(0.0F);
        nextButton.setAlpha(0.0F);
        backButton.setAlpha(0.0F);
        volumeBar.setVisibility(View.VISIBLE);
        romButton1.setVisibility(View.VISIBLE);
        pictureView1.setVisibility(View.VISIBLE);
        textPanel1.setVisibility(View.VISIBLE);
        englishLabel.setVisibility(View.VISIBLE);
        translationLabel.setVisibility(View.VISIBLE);
        listenButton1.setVisibility(View.VISIBLE);
        favoriteButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        volumeBar.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        romButton1.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        pictureView1.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        textPanel1.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        englishLabel.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        translationLabel.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        listenButton1.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        favoriteButton.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        nextButton.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        backButton.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        // setListeners is called only here and stage 1 is shown once, so no tap does anything
        // until the stage-1 intro has ended.
        showCard();
        setListeners();
    }

    /**
     * Each view is set to GONE only when its own fade-out ends, so it keeps its layout space
     * during the fade; the listeners stay attached, but onClick checks currentStage.
     */
    private void hideStageOne() {
        volumeBar.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                volumeBar.setVisibility(View.GONE);
            }
        });
        romButton1.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                romButton1.setVisibility(View.GONE);
            }
        });
        pictureView1.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                pictureView1.setVisibility(View.GONE);
            }
        });
        textPanel1.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                textPanel1.setVisibility(View.GONE);
            }
        });
        englishLabel.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                englishLabel.setVisibility(View.GONE);
            }
        });
        translationLabel.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                translationLabel.setVisibility(View.GONE);
            }
        });
        listenButton1.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                listenButton1.setVisibility(View.GONE);
            }
        });
        favoriteButton.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                favoriteButton.setVisibility(View.GONE);
            }
        });
        nextButton.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                nextButton.setVisibility(View.GONE);
            }
        });
        backButton.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                backButton.setVisibility(View.GONE);
            }
        });
    }

    /**
     * romButton2 is faded in only with phonetics, because setupLayout leaves it GONE otherwise;
     * the score bar and popup button shown here stay on screen through stages 3, 6 and 7.
     */
    private void showStageTwo() {
        scoreBar.setAlpha(0.0F);
        scoreText.setAlpha(0.0F);
        totalBar.setAlpha(0.0F);
        scoreBackground.setAlpha(0.0F);
        popupButton.setAlpha(0.0F);
        if (usesPhonetics) {
            romButton2.setAlpha(0.0F);
        }
        choiceImageA.setAlpha(0.0F);
        choiceImageB.setAlpha(0.0F);
        choiceImageC.setAlpha(0.0F);
        choiceImageD.setAlpha(0.0F);
        listenButton2.setAlpha(0.0F);
        textBox2.setAlpha(0.0F);
        scoreBar.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalBar.setVisibility(View.VISIBLE);
        scoreBackground.setVisibility(View.VISIBLE);
        popupButton.setVisibility(View.VISIBLE);
        if (usesPhonetics) {
            romButton2.setVisibility(View.VISIBLE);
        }
        choiceImageA.setVisibility(View.VISIBLE);
        choiceImageB.setVisibility(View.VISIBLE);
        choiceImageC.setVisibility(View.VISIBLE);
        choiceImageD.setVisibility(View.VISIBLE);
        listenButton2.setVisibility(View.VISIBLE);
        textBox2.setVisibility(View.VISIBLE);
        scoreBar.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        scoreText.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        totalBar.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        scoreBackground.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        popupButton.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        if (usesPhonetics) {
            romButton2.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        }
        choiceImageA.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        choiceImageB.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        choiceImageC.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        choiceImageD.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        listenButton2.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        textBox2.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        // Loads the first question right away so the picture views are filled while they fade in.
        loadStageTwo();
    }

    /**
     * Hides only the stage-2 pictures, result icons, listen button and text box; the score bar,
     * popup button and romButton2 are left for the following stages.
     */
    private void hideStageTwo() {
        resultIconA.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                resultIconA.setVisibility(View.GONE);
            }
        });
        resultIconB.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                resultIconB.setVisibility(View.GONE);
            }
        });
        resultIconC.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                resultIconC.setVisibility(View.GONE);
            }
        });
        resultIconD.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                resultIconD.setVisibility(View.GONE);
            }
        });
        choiceImageA.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                choiceImageA.setVisibility(View.GONE);
            }
        });
        choiceImageB.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                choiceImageB.setVisibility(View.GONE);
            }
        });
        choiceImageC.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                choiceImageC.setVisibility(View.GONE);
            }
        });
        choiceImageD.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                choiceImageD.setVisibility(View.GONE);
            }
        });
        listenButton2.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                listenButton2.setVisibility(View.GONE);
            }
        });
        textBox2.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                textBox2.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fades in the picture, listen button and three text buttons, then loads the first question
     * with stage3Answered still 0.
     */
    private void showStageThree() {
        pictureView3.setAlpha(0.0F);
        listenButton3.setAlpha(0.0F);
        answerButtonA3.setAlpha(0.0F);
        answerButtonB3.setAlpha(0.0F);
        answerButtonC3.setAlpha(0.0F);
        pictureView3.setVisibility(View.VISIBLE);
        listenButton3.setVisibility(View.VISIBLE);
        answerButtonA3.setVisibility(View.VISIBLE);
        answerButtonB3.setVisibility(View.VISIBLE);
        answerButtonC3.setVisibility(View.VISIBLE);
        pictureView3.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        listenButton3.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        answerButtonA3.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        answerButtonB3.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        answerButtonC3.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        loadStageThree();
    }

    /**
     * Runs when the fourth stage-3 answer is in, while scheduleNextStage waits advanceDelay before
     * showing stage 6.
     */
    private void hideStageThree() {
        pictureView3.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                pictureView3.setVisibility(View.GONE);
            }
        });
        listenButton3.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                listenButton3.setVisibility(View.GONE);
            }
        });
        answerButtonA3.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                answerButtonA3.setVisibility(View.GONE);
            }
        });
        answerButtonB3.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                answerButtonB3.setVisibility(View.GONE);
            }
        });
        answerButtonC3.animate().alpha(0.0F).setDuration(fadeOutTime).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                answerButtonC3.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared by stages 6 and 7, which reuse the same text box and buttons; nothing hides them
     * again before the activity finishes.
     */
    private void showStageSix() {
        textBox6.setAlpha(0.0F);
        listenButton6.setAlpha(0.0F);
        answerButtonA6.setAlpha(0.0F);
        answerButtonB6.setAlpha(0.0F);
        answerButtonC6.setAlpha(0.0F);
        textBox6.setVisibility(View.VISIBLE);
        listenButton6.setVisibility(View.VISIBLE);
        answerButtonA6.setVisibility(View.VISIBLE);
        answerButtonB6.setVisibility(View.VISIBLE);
        answerButtonC6.setVisibility(View.VISIBLE);
        textBox6.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        listenButton6.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        answerButtonA6.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        answerButtonB6.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        answerButtonC6.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        loadStageSix();
    }

    /**
     * A stored course score string of "0" leaves the quiz without saving or showing results.
     * Otherwise integer division gives the percentage, for example 180 of 240 gives 75 and 239
     * gives 99; a zero score is not written, and any other is merged into the stored string by
     * AppUtils.updateScores with the set number before committing synchronously.
     */
    private void saveScore() {
        if (prefs.getString(courseKey, "0").equals("0")) {
            exitOnBack = true;
            onBackPressed();
        } else {
            finalScore = totalScore * 100 / 240;
            if (finalScore > 0) {
                prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
                String courseScore = AppUtils.updateScores(prefs.getString(courseKey, "0"), finalScore, courseSet);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(courseKey, courseScore);
                editor.commit();
            }
            openResults();
        }
    }

    /**
     * The delay lets the last answer dialog close; finish() removes the quiz from the back stack,
     * so back from the results screen does not return to it.
     */
    private void openResults() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CourseQuiz.this, CourseAnswers.class);
                intent.putExtra(scoreKey, finalScore);
                intent.putExtra(setNoKey, courseSet);
                intent.putExtra(getString(R.string.i_all_questions), allQuestionsText);
                intent.putExtra(getString(R.string.i_all_corrects), allCorrectAnswers);
                intent.putExtra(getString(R.string.i_all_answers), allAnswersText);
                startActivity(intent);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                finish();
            }
        }, advanceDelay);
    }

    /**
     * Not cancelable, so only its button closes it; it is shown when the last flashcard is passed
     * without the unlock conditions.
     */
    private void showUnlockDialog() {
        View view = getLayoutInflater().inflate(R.layout.d_welcome, null);
        TextView message = (TextView) view.findViewById(R.id.tdialog);
        ImageView button = (ImageView) view.findViewById(R.id.bdialog);
        message.setText(getString(R.string.contact_string3));
        button.requestLayout();
        button.getLayoutParams().height = dialogSize;
        button.getLayoutParams().width = dialogSize;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Must run before setupLayout, which reads largeTextOn, usesPhonetics, langCode, appLang,
     * showAnswersOn and, through updateScore, scoreLabel.
     */
    private void loadData() {
        if (StatusChecker.isFlagged() || !StatusChecker.isValid(this)) {
            needsUnlock = true;
        }
        scoreKey = getString(R.string.i_score);
        setNoKey = getString(R.string.i_set_no);
        showAnswerKey = getString(R.string.sp_keypo);
        // The course menu (QuizGridMenu) keeps these scores under "scores_" + its set name.
        courseKey = "scores_" + getString(R.string.sp_key_course);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        langCode = prefs.getString(getString(R.string.sp_keylang), "en");
        languageIndex = AppUtils.getLanguageIndex(langCode);
        largeTextOn = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        String courseString = prefs.getString(courseKey, "0");
        showAnswersOn = prefs.getBoolean(showAnswerKey, false);
        romTipCount = prefs.getInt("ROM_CT", 0);
        popTipCount = prefs.getInt("POP_CT", 0);
        polTipCount = prefs.getInt("POL_CAS", 0);
        // The built-in resource value wins unless it is "no", in which case the stored preference
        // decides and defaults to "no".
        premiumState = getString(R.string.is_premium);
        if (premiumState.equals("no")) {
            premiumState = prefs.getString(getString(R.string.i_premium), "no");
        }
        appLang = getString(R.string.app_language);
        String phoneticsFlag = getString(R.string.uses_phonetics);
        if (phoneticsFlag.equals("yes")) {
            usesPhonetics = true;
        }
        romModeKey = getString(R.string.sp_keyrs);
        romChoiceKey = getString(R.string.sp_keyrs2);
        romMode = prefs.getInt(getString(R.string.sp_keyrs), 0);
        romChoice = prefs.getInt(getString(R.string.sp_keyrs2), 1);
        // Phonetic languages have four card modes and others two; a stored mode left over from a
        // language with more modes is reset, for example 3 becomes 0 when romModeCount is 2.
        if (usesPhonetics) {
            romModeCount = 4;
        } else {
            romModeCount = 2;
        }
        if (romMode >= romModeCount) {
            romMode = 0;
        }
        // With the answer dialog off there is nothing to wait for, so the next question comes
        // after 1000 ms and the next stage after 1100 ms.
        if (showAnswersOn) {
            showDelay = 1000L;
            advanceDelay = 1100L;
        }
        // getIdentifier returns 0 for a resource name that does not exist, and getString(0)
        // throws, so a "score_" string has to exist for every language code in use.
        scoreLabel = getString(getResources().getIdentifier("score_" + langCode, "string", getPackageName()));
        // Bundle.getInt returns 0 when the key is absent, so an extras bundle without a set number
        // also opens set 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            courseSet = extras.getInt(setNoKey);
        } else {
            courseSet = 0;
        }
        int offset = AppUtils.getColumnOffset(4, appLang, langCode, phoneticsFlag, languageIndex);
        courseSetName = "course";
        // Set number ranges pick the resource group, then the language index is appended: set 30
        // with language index 2 gives "course2_2", and set 156 or higher gives "course6_" plus the
        // index.
        if (courseSet < 28) {
            courseSetName = courseSetName + "1";
        } else if (courseSet < 56) {
            courseSetName = courseSetName + "2";
        } else if (courseSet < 89) {
            courseSetName = courseSetName + "3";
        } else if (courseSet < 122) {
            courseSetName = courseSetName + "4";
        } else if (courseSet < 156) {
            courseSetName = courseSetName + "5";
        } else {
            courseSetName = courseSetName + "6";
        }
        courseSetName = courseSetName + "_" + String.valueOf(languageIndex);
        String[] courseSetArray = getResources()
                .getStringArray(getResources().getIdentifier("course_sets", "array", getPackageName()));
        // The set array is indexed by courseSet, so the set number has to be below its length.
        courseItems = CourseSets.loadSet(this, courseSetName, courseSetArray[courseSet], offset);
        // Both a failed load and a stored course score string of "0" lead to the exit branch at
        // the end of this method.
        if (courseItems != null && !courseString.equals("0")) {
            englishWords = new ArrayList<>();
            cardCount = 8;
            if (courseSet < 2) {
                cardCount = 6;
            }
            // The loops below read rows 0 to 7 even when cardCount is 6, so every set needs at
            // least eight rows.
            for (int i = 0; i < cardCount; i++) {
                englishWords.add(courseItems.get(i).get("en"));
            }
            shuffledItems = new ArrayList<>();
            firstFourItems = new ArrayList<>();
            // Both lists start with the same first four rows; only shuffledItems is shuffled, so
            // firstFourItems keeps row order for createQuestions.
            for (int i = 0; i < 4; i++) {
                shuffledItems.add(courseItems.get(i));
                firstFourItems.add(courseItems.get(i));
            }
            Collections.shuffle(shuffledItems);
            if (!usesPhonetics) {
                // Question mode 1 or 2 for the first four rows, and 3 or 4 (sets 0 and 1) or 5 or
                // 6 (other sets) for the second four, each time with the higher number when
                // phonetics are used.
                firstQuestions = QuizQuestion.createQuestions(firstFourItems, appLang, langCode, 1);
            } else {
                firstQuestions = QuizQuestion.createQuestions(firstFourItems, appLang, langCode, 2);
            }
            secondFourItems = new ArrayList<>();
            for (int i = 4; i < 8; i++) {
                secondFourItems.add(courseItems.get(i));
            }
            if (courseSet < 2) {
                if (!usesPhonetics) {
                    secondQuestions = QuizQuestion.createQuestions(secondFourItems, appLang, langCode, 3);
                } else {
                    secondQuestions = QuizQuestion.createQuestions(secondFourItems, appLang, langCode, 4);
                }
            } else if (!usesPhonetics) {
                secondQuestions = QuizQuestion.createQuestions(secondFourItems, appLang, langCode, 5);
            } else {
                secondQuestions = QuizQuestion.createQuestions(secondFourItems, appLang, langCode, 6);
            }
            stage6Deck = new ArrayList<>();
            stage7Deck = new ArrayList<>();
            // Sets 0 and 1 mix two second-half questions with two first-half ones, and stage 7
            // takes first-half questions 2 and 3 where stage 6 takes 0 and 1; other sets put every
            // second-half question in both decks, which the two shuffles then order independently.
            if (courseSet < 2) {
                stage6Deck.add(secondQuestions.get(0));
                stage6Deck.add(secondQuestions.get(1));
                stage6Deck.add(firstQuestions.get(0));
                stage6Deck.add(firstQuestions.get(1));
                stage7Deck.add(secondQuestions.get(0));
                stage7Deck.add(secondQuestions.get(1));
                stage7Deck.add(firstQuestions.get(2));
                stage7Deck.add(firstQuestions.get(3));
            } else {
                for (int i = 0; i < secondQuestions.size(); i++) {
                    stage6Deck.add(secondQuestions.get(i));
                    stage7Deck.add(secondQuestions.get(i));
                }
            }
            Collections.shuffle(stage6Deck);
            Collections.shuffle(stage7Deck);
            // Same status test as at the start of the method, made again once the data has loaded.
            if (StatusChecker.isFlagged() || !StatusChecker.isValid(this)) {
                contactRequired = true;
            }
        } else {
            // Reached when the rows failed to load or the stored course score string is "0"; with
            // exitOnBack set, onBackPressed calls the platform back handling directly.
            exitOnBack = true;
            onBackPressed();
        }
    }

    /**
     * Called only after a wrong tap: all four icons become visible, the right one shows the tick
     * and the tapped one the cross, and the other two keep the placeholder background set in
     * loadStageTwo.
     */
    private void markPictureChoice(int choice) {
        resultIconA.setVisibility(View.VISIBLE);
        resultIconB.setVisibility(View.VISIBLE);
        resultIconC.setVisibility(View.VISIBLE);
        resultIconD.setVisibility(View.VISIBLE);
        if (correctChoice == 1) {
            resultIconA.setBackgroundResource(R.drawable.inst_correct);
        } else if (correctChoice == 2) {
            resultIconB.setBackgroundResource(R.drawable.inst_correct);
        } else if (correctChoice == 3) {
            resultIconC.setBackgroundResource(R.drawable.inst_correct);
        } else {
            resultIconD.setBackgroundResource(R.drawable.inst_correct);
        }
        if (choice == 1) {
            resultIconA.setBackgroundResource(R.drawable.inst_wrong);
        } else if (choice == 2) {
            resultIconB.setBackgroundResource(R.drawable.inst_wrong);
        } else if (choice == 3) {
            resultIconC.setBackgroundResource(R.drawable.inst_wrong);
        } else if (choice == 4) {
            resultIconD.setBackgroundResource(R.drawable.inst_wrong);
        }
    }

    /**
     * The marker is reset to off first, so a word not in the table or a database error leaves it
     * off; the loop returns at the first stored word equal to the app-language word.
     */
    private void checkFavorite(String word) {
        favoriteList = new ArrayList<>();
        favoriteButton.setBackgroundResource(R.drawable.xcircle_o3);
        favoriteSaved = false;
        try {
            FavoritesDb db = new FavoritesDb(this);
            db.open();
            favoriteList = db.getFavorites();
            db.close();
            if (favoriteList != null && favoriteList.size() > 0) {
                for (int i = 0; i < favoriteList.size(); i++) {
                    if (word.equals(favoriteList.get(i).getWord())) {
                        favoriteButton.setBackgroundResource(R.drawable.xcircle_g3);
                        favoriteSaved = true;
                        return;
                    }
                }
            }
        } catch (SQLiteException e) {
            // The favorite marker stays off when the database cannot be read.
        }
    }

    /**
     * Order matters here: controls are locked, the answer is counted and scored, the dialog is
     * built from the current fields, the review strings are appended, and only then is the next
     * question or stage posted.
     */
    private void answer(String chosen, int choice) {
        popupButton.setEnabled(false);
        if (usesPhonetics) {
            romButton2.setEnabled(false);
        }
        // Stage 2 guards against double answers by disabling the picture views, which loadStageTwo
        // enables again; stages 3, 6 and 7 use isAnswerLocked instead.
        if (currentStage == 2) {
            stage2Answered++;
            listenButton2.setBackgroundResource(R.drawable.xcircle_g3);
            choiceImageA.setEnabled(false);
            choiceImageB.setEnabled(false);
            choiceImageC.setEnabled(false);
            choiceImageD.setEnabled(false);
        } else if (currentStage == 3) {
            isAnswerLocked = true;
            stage3Answered++;
        } else if (currentStage == 6) {
            isAnswerLocked = true;
            stage6Answered++;
        } else if (currentStage == 7) {
            isAnswerLocked = true;
            stage7Answered++;
        }
        // Scoring compares positions, not strings: if the right picture sits at position 3
        // (correctChoice 3), only tapping the third view adds 10 points.
        if (choice == correctChoice) {
            bunnyImage = R.drawable.i_bunnysml;
            totalScore += 10;
        } else {
            bunnyImage = R.drawable.i_bunnysad;
        }
        // Every answer grows the bar by one step whether or not it was right, so the bar tracks
        // progress and the label tracks points.
        scoreProgress += scoreProgressPer;
        updateScore();
        if (!showAnswersOn) {
            showAnswerDialog();
        }
        // Stage-2 entries hold translation, text and phonetic, stage-3 entries the picture name,
        // stage-6 entries the text (with phonetic), and stage-7 entries the text shown in that
        // stage.
        if (currentStage == 2) {
            if (usesPhonetics) {
                allQuestionsText = allQuestionsText + translationText + "\n" + targetText + "\n" + phoneticText + ",,";
            } else {
                allQuestionsText = allQuestionsText + translationText + "\n" + targetText + ",,";
            }
        } else if (currentStage == 3) {
            allQuestionsText = allQuestionsText + pictureName + ",,";
        } else if (currentStage != 4 && currentStage != 7) {
            if (currentStage == 5 || currentStage == 6) {
                if (usesPhonetics) {
                    allQuestionsText = allQuestionsText + targetText + "\n" + phoneticText + ",,";
                } else {
                    allQuestionsText = allQuestionsText + targetText + ",,";
                }
            }
        } else {
            allQuestionsText = allQuestionsText + targetText + ",,";
        }
        // For stages 3 and 7 the recorded right answer is the question's text, and with phonetics
        // both the answer and the chosen entry get a second phonetic line, taken from the tapped
        // position.
        if (currentStage == 3) {
            if (!usesPhonetics) {
                correctAnswer = currentQuestion.getText();
            } else {
                correctAnswer = currentQuestion.getText() + "\n" + currentQuestion.getPhonetic();
                if (choice == 1) {
                    chosen = currentQuestion.getChoice1() + "\n" + currentQuestion.getPhoneticChoice1();
                } else if (choice == 2) {
                    chosen = currentQuestion.getChoice2() + "\n" + currentQuestion.getPhoneticChoice2();
                } else {
                    chosen = currentQuestion.getChoice3() + "\n" + currentQuestion.getPhoneticChoice3();
                }
            }
        } else if (currentStage == 4 || currentStage == 7) {
            if (!usesPhonetics) {
                correctAnswer = currentCard.getText();
            } else {
                correctAnswer = currentCard.getText() + "\n" + currentCard.getPhonetic();
                if (choice == 1) {
                    chosen = currentCard.getChoice1() + "\n" + currentCard.getPhoneticChoice1();
                } else if (choice == 2) {
                    chosen = currentCard.getChoice2() + "\n" + currentCard.getPhoneticChoice2();
                } else {
                    chosen = currentCard.getChoice3() + "\n" + currentCard.getPhoneticChoice3();
                }
            }
        }
        allCorrectAnswers = allCorrectAnswers + correctAnswer + ",,";
        allAnswersText = allAnswersText + chosen + ",,";
        // Each round has four questions; after the fourth, round 0 turns to round 1 with hidden
        // text, round 1 turns to round 2, and the end of round 2 leaves stage 2 after 12 answers,
        // each round being reshuffled first.
        if (currentStage == 2) {
            if (stage2Answered < 4) {
                scheduleNextQuestion();
            } else {
                stage2Rounds++;
                if (stage2Rounds == 3) {
                    hideStageTwo();
                    scheduleNextStage();
                } else if (stage2Rounds == 2) {
                    stage2Answered = 0;
                    // Round 2 starts with the listen button grey, and loadStageTwo also disables
                    // it for every question of that round.
                    listenButton2.setBackgroundResource(R.drawable.xcircle_g3);
                    textHidden = false;
                    Collections.shuffle(shuffledItems);
                    scheduleNextQuestion();
                } else if (stage2Rounds == 1) {
                    stage2Answered = 0;
                    textHidden = true;
                    Collections.shuffle(shuffledItems);
                    scheduleNextQuestion();
                }
            }
        } else if (currentStage == 3) {
            if (stage3Answered < 4) {
                scheduleNextQuestion();
            } else {
                hideStageThree();
                scheduleNextStage();
            }
        } else if (currentStage == 6) {
            // Stage 6 ends when the answered count reaches the deck size; currentStage is set to 7
            // before posting, so the delayed loader picks the stage-7 deck in the same views.
            if (stage6Answered < stage6Deck.size()) {
                scheduleNextQuestion();
            } else {
                currentStage = 7;
                scheduleNextQuestion();
            }
        } else if (currentStage == 7) {
            if (stage7Answered < stage7Deck.size()) {
                scheduleNextQuestion();
            } else {
                // After the last stage-7 answer, the buttons are disabled, courseDone stops the
                // leave dialog on back, and saveScore either opens the results or leaves.
                listenButton6.setEnabled(false);
                answerButtonA6.setEnabled(false);
                answerButtonB6.setEnabled(false);
                answerButtonC6.setEnabled(false);
                courseDone = true;
                saveScore();
            }
        }
    }

    /**
     * Stores the drawable names in on-screen order, so the four picture taps in onClick can
     * compare the tapped key with correctAnswer.
     */
    private void setChoices(String choice1, String choice2, String choice3, String choice4) {
        choiceImageA.setBackgroundResource(getResources().getIdentifier(choice1, "drawable", getPackageName()));
        choiceImageB.setBackgroundResource(getResources().getIdentifier(choice2, "drawable", getPackageName()));
        choiceImageC.setBackgroundResource(getResources().getIdentifier(choice3, "drawable", getPackageName()));
        choiceImageD.setBackgroundResource(getResources().getIdentifier(choice4, "drawable", getPackageName()));
        choiceKey1 = choice1;
        choiceKey2 = choice2;
        choiceKey3 = choice3;
        choiceKey4 = choice4;
    }

    /**
     * All sizes come from the screen in pixels; on a 1080 by 1920 screen, choiceSize is 384, the
     * side buttons 216, the listen buttons 288, the top-bar buttons 192, dialogSize 270, smallSize
     * 480, panelHeight 864, instructionSize 672, and the bar is 486 by 134.
     */
    private void setupLayout() {

        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int deviceHeight = displayMetrics.heightPixels;
        int deviceWidth = displayMetrics.widthPixels;

        choiceSize = deviceHeight / 5;
        int sidePanelImageSize = deviceWidth / 5;
        int sidePanelListenSize = deviceHeight * 15 / 100;
        int topBarButtonSize = deviceHeight / 10;
        dialogSize = deviceWidth / 4;
        smallSize = deviceHeight / 4;
        panelHeight = deviceHeight * 45 / 100;
        instructionSize = deviceHeight * 35 / 100;
        int barHeight = deviceHeight * 7 / 100;
        barWidth = deviceWidth * 45 / 100;

        // The bar grows in 25ths: a 486-pixel bar gives a 19-pixel step and 486 - 475 = 11 pixels
        // of offset; with large text the offset is 486 - 456 = 30, so 24 answers (456 pixels) plus
        // the offset fill the bar to 486.
        scoreProgressPer = barWidth / 25;
        barOffset = barWidth - scoreProgressPer * 25;

        if (largeTextOn) {
            barOffset = barWidth - scoreProgressPer * 24;
        }

        // The layout is set after the sizes are computed and before any findViewById, which would
        // find nothing without it.
        setContentView(R.layout.course_quiz);

        stageNumberView = (TextView) findViewById(R.id.tStage);
        instructionImage = (ImageView) findViewById(R.id.iInst);
        volumeBar = (SeekBar) findViewById(R.id.seekBar);
        romButton1 = (ImageView) findViewById(R.id.iRom1);
        instructionPanel1 = (RelativeLayout) findViewById(R.id.rInst1);
        pictureView1 = (ImageView) findViewById(R.id.iPic1);
        textPanel1 = (RelativeLayout) findViewById(R.id.rText1);
        englishLabel = (TextView) textPanel1
                .findViewById(R.id.tTop);
        translationLabel = (TextView) textPanel1
                .findViewById(R.id.tBottom);
        listenButton1 = (ImageView) findViewById(R.id.iListen1);
        favoriteButton = (ImageView) findViewById(R.id.iFavorites);
        nextButton = (ImageView) findViewById(R.id.iNext);
        backButton = (ImageView) findViewById(R.id.iBack);
        popupButton = (ImageView) findViewById(R.id.iPopup);
        romButton2 = (ImageView) findViewById(R.id.iRom2);
        instructionPanel2 = (RelativeLayout) findViewById(R.id.rInst2);
        choiceImageA = (ImageView) findViewById(R.id.iPic2A);
        choiceImageB = (ImageView) findViewById(R.id.iPic2B);
        choiceImageC = (ImageView) findViewById(R.id.iPic2C);
        choiceImageD = (ImageView) findViewById(R.id.iPic2D);
        resultIconA = (ImageView) findViewById(R.id.iAns2A);
        resultIconB = (ImageView) findViewById(R.id.iAns2B);
        resultIconC = (ImageView) findViewById(R.id.iAns2C);
        resultIconD = (ImageView) findViewById(R.id.iAns2D);
        listenButton2 = (ImageView) findViewById(R.id.iListen2);
        textBox2 = (TextView) findViewById(R.id.tText2);
        scoreBar = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = (TextView) scoreBar.findViewById(R.id.tScoreText);
        totalBar = (TextView) scoreBar.findViewById(R.id.tTotal);
        scoreBackground = (TextView) scoreBar.findViewById(R.id.tBkgd);
        // The container is 4 pixels larger than the bar in each direction, which leaves room
        // around the fill.
        scoreBar.getLayoutParams().width = barWidth + 4;
        scoreBar.getLayoutParams().height = barHeight + 4;
        scoreText.setHeight(barHeight);
        totalBar.setHeight(barHeight);
        scoreBackground.setHeight(barHeight);
        pictureView3 = (ImageView) findViewById(R.id.iPic3);
        listenButton3 = (ImageView) findViewById(R.id.iListen3);
        answerButtonA3 = (Button) findViewById(R.id.button3A);
        answerButtonB3 = (Button) findViewById(R.id.button3B);
        answerButtonC3 = (Button) findViewById(R.id.button3C);
        textBox6 = (TextView) findViewById(R.id.tText6);
        listenButton6 = (ImageView) findViewById(R.id.iListen6);
        answerButtonA6 = (Button) findViewById(R.id.button6A);
        answerButtonB6 = (Button) findViewById(R.id.button6B);
        answerButtonC6 = (Button) findViewById(R.id.button6C);

        stageNumberView.requestLayout();
        stageNumberView.getLayoutParams().height = dialogSize;
        stageNumberView.getLayoutParams().width = dialogSize;
        stageNumberView.setTypeface(typeface);

        instructionImage.requestLayout();
        instructionImage.getLayoutParams().height = instructionSize;
        instructionImage.getLayoutParams().width = instructionSize;
        romButton1.requestLayout();
        romButton1.getLayoutParams().height = topBarButtonSize;
        romButton1.getLayoutParams().width = topBarButtonSize;
        // The tip panels stay invisible but keep their place until showRomTip or showPopupTip
        // fades them in.
        instructionPanel1.setVisibility(View.INVISIBLE);
        listenButton1.requestLayout();
        listenButton1.getLayoutParams().height = sidePanelImageSize;
        listenButton1.getLayoutParams().width = sidePanelImageSize;
        favoriteButton.requestLayout();
        favoriteButton.getLayoutParams().height = sidePanelImageSize;
        favoriteButton.getLayoutParams().width = sidePanelImageSize;
        nextButton.requestLayout();
        nextButton.getLayoutParams().height = sidePanelImageSize;
        nextButton.getLayoutParams().width = sidePanelImageSize;
        backButton.requestLayout();
        backButton.getLayoutParams().height = sidePanelImageSize;
        backButton.getLayoutParams().width = sidePanelImageSize;
        // Stage-1 views start GONE so the intro shows alone; showStageOne makes them visible and
        // fades them in.
        volumeBar.setVisibility(View.GONE);
        romButton1.setVisibility(View.GONE);
        pictureView1.setVisibility(View.GONE);
        textPanel1.setVisibility(View.GONE);
        englishLabel.setVisibility(View.GONE);
        translationLabel.setVisibility(View.GONE);
        listenButton1.setVisibility(View.GONE);
        favoriteButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        // Draws the empty bar with the score label; this needs scoreLabel, which loadData has
        // already set.
        updateScore();

        if (showAnswersOn) {
            popupButton
                    .setBackgroundResource(R.drawable.xcircle_o_sel_sml);
        }
        popupButton.requestLayout();
        popupButton.getLayoutParams().height = topBarButtonSize;
        popupButton.getLayoutParams().width = topBarButtonSize;
        instructionPanel2.setVisibility(View.INVISIBLE);

        // Without phonetics, romButton2 is hidden and setListeners never attaches it; romButton1
        // still cycles the stage-1 card modes.
        if (!usesPhonetics) {
            romButton1.setImageResource(getResources().getIdentifier(
                    "mi_changelanguage_chs", "drawable", getPackageName()));
            romButton2.setVisibility(View.GONE);
        } else {
            romButton1.setImageResource(getResources().getIdentifier(
                    "mi_changelanguage_" + appLang, "drawable", getPackageName()));
            romButton2.setImageResource(getResources().getIdentifier(
                    "mi_changelanguage_" + appLang, "drawable", getPackageName()));
            romButton2.requestLayout();
            romButton2.getLayoutParams().height = topBarButtonSize;
            romButton2.getLayoutParams().width = topBarButtonSize;
        }

        if (!largeTextOn) {
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }
        choiceImageA.requestLayout();
        choiceImageA.getLayoutParams().height = choiceSize;
        choiceImageA.getLayoutParams().width = choiceSize;
        choiceImageB.requestLayout();
        choiceImageB.getLayoutParams().height = choiceSize;
        choiceImageB.getLayoutParams().width = choiceSize;
        choiceImageC.requestLayout();
        choiceImageC.getLayoutParams().height = choiceSize;
        choiceImageC.getLayoutParams().width = choiceSize;
        choiceImageD.requestLayout();
        choiceImageD.getLayoutParams().height = choiceSize;
        choiceImageD.getLayoutParams().width = choiceSize;
        resultIconA.requestLayout();
        resultIconA.getLayoutParams().height = choiceSize;
        resultIconA.getLayoutParams().width = choiceSize;
        resultIconB.requestLayout();
        resultIconB.getLayoutParams().height = choiceSize;
        resultIconB.getLayoutParams().width = choiceSize;
        resultIconC.requestLayout();
        resultIconC.getLayoutParams().height = choiceSize;
        resultIconC.getLayoutParams().width = choiceSize;
        resultIconD.requestLayout();
        resultIconD.getLayoutParams().height = choiceSize;
        resultIconD.getLayoutParams().width = choiceSize;
        listenButton2.requestLayout();
        listenButton2.getLayoutParams().height = sidePanelListenSize;
        listenButton2.getLayoutParams().width = sidePanelListenSize;
        textBox2.getLayoutParams().height = smallSize;
        scoreBar.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        totalBar.setVisibility(View.GONE);
        scoreBackground.setVisibility(View.GONE);
        popupButton.setVisibility(View.GONE);
        romButton2.setVisibility(View.GONE);
        choiceImageA.setVisibility(View.GONE);
        choiceImageB.setVisibility(View.GONE);
        choiceImageC.setVisibility(View.GONE);
        choiceImageD.setVisibility(View.GONE);
        resultIconA.setVisibility(View.GONE);
        resultIconB.setVisibility(View.GONE);
        resultIconC.setVisibility(View.GONE);
        resultIconD.setVisibility(View.GONE);
        listenButton2.setVisibility(View.GONE);
        textBox2.setVisibility(View.GONE);
        pictureView3.requestLayout();
        pictureView3.getLayoutParams().height = choiceSize;
        pictureView3.getLayoutParams().width = choiceSize;
        listenButton3.requestLayout();
        listenButton3.getLayoutParams().height = sidePanelListenSize;
        listenButton3.getLayoutParams().width = sidePanelListenSize;
        answerButtonA3.setTypeface(typeface);
        answerButtonB3.setTypeface(typeface);
        answerButtonC3.setTypeface(typeface);

        if (!largeTextOn) {
            answerButtonA3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    32);
            answerButtonB3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    32);
            answerButtonC3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    32);
        } else {
            answerButtonA3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    38);
            answerButtonB3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    38);
            answerButtonC3.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    38);
        }
        pictureView3.setVisibility(View.GONE);
        listenButton3.setVisibility(View.GONE);
        answerButtonA3.setVisibility(View.GONE);
        answerButtonB3.setVisibility(View.GONE);
        answerButtonC3.setVisibility(View.GONE);
        listenButton6.requestLayout();
        listenButton6.getLayoutParams().height = topBarButtonSize;
        listenButton6.getLayoutParams().width = topBarButtonSize;
        answerButtonA6.setTypeface(typeface);
        answerButtonB6.setTypeface(typeface);
        answerButtonC6.setTypeface(typeface);

        if (!largeTextOn) {
            answerButtonA6.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    30);
            answerButtonB6.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    30);
            answerButtonC6.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    30);
        } else {
            answerButtonA6.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    36);
            answerButtonB6.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    36);
            answerButtonC6.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                    36);
        }

        // For the "ar" and "fa" language codes the stage-6 buttons align their text to the right.
        if (langCode.equals("ar") || langCode.equals("fa")) {
            answerButtonA6.setGravity(Gravity.RIGHT);
            answerButtonB6.setGravity(Gravity.RIGHT);
            answerButtonC6.setGravity(Gravity.RIGHT);
        }
        textBox6.setVisibility(View.GONE);
        listenButton6.setVisibility(View.GONE);
        answerButtonA6.setVisibility(View.GONE);
        answerButtonB6.setVisibility(View.GONE);
        answerButtonC6.setVisibility(View.GONE);
    }

    /**
     * Resets nothing itself; loadStageThree puts back the plain backgrounds for the next question,
     * while here the right button gets the highlight and a different wrong button the wrong
     * marker.
     */
    private void markStageThreeButtons(int choice) {
        if (correctChoice == 1) {
            answerButtonA3.setBackgroundResource(R.drawable.xbox_o7);
        } else if (correctChoice == 2) {
            answerButtonB3.setBackgroundResource(R.drawable.xbox_o7);
        } else if (correctChoice == 3) {
            answerButtonC3.setBackgroundResource(R.drawable.xbox_o7);
        }
        if (choice != correctChoice) {
            if (choice == 1) {
                answerButtonA3.setBackgroundResource(R.drawable.xbox_p7);
            } else if (choice == 2) {
                answerButtonB3.setBackgroundResource(R.drawable.xbox_p7);
            } else if (choice == 3) {
                answerButtonC3.setBackgroundResource(R.drawable.xbox_p7);
            }
        }
    }

    /**
     * The bar is drawn empty at 0, full when the progress equals barWidth, and otherwise as
     * progress plus barOffset; with a 19-pixel step and an 11-pixel offset, the first answer draws
     * 30 pixels.
     */
    private void updateScore() {
        scoreBackground.setWidth(barWidth);
        if (scoreProgress == 0) {
            totalBar.setWidth(0);
        } else if (scoreProgress == barWidth) {
            totalBar.setWidth(barWidth);
        } else {
            totalBar.setWidth(scoreProgress + barOffset);
        }
        scoreText.setText(scoreLabel + String.valueOf(totalScore));
    }

    /**
     * Same marking as in stage 3, on the buttons shared by stages 6 and 7; loadStageSix restores
     * their plain backgrounds.
     */
    private void markStageSixButtons(int choice) {
        if (correctChoice == 1) {
            answerButtonA6.setBackgroundResource(R.drawable.xbox_o7);
        } else if (correctChoice == 2) {
            answerButtonB6.setBackgroundResource(R.drawable.xbox_o7);
        } else if (correctChoice == 3) {
            answerButtonC6.setBackgroundResource(R.drawable.xbox_o7);
        }
        if (choice != correctChoice) {
            if (choice == 1) {
                answerButtonA6.setBackgroundResource(R.drawable.xbox_p7);
            } else if (choice == 2) {
                answerButtonB6.setBackgroundResource(R.drawable.xbox_p7);
            } else if (choice == 3) {
                answerButtonC6.setBackgroundResource(R.drawable.xbox_p7);
            }
        }
    }

    /**
     * The back button is grey on the first card, yet it still responds there, where its tap opens
     * the leave dialog.
     */
    private void showCard() {
        if (currentIndex == 0) {
            backButton.setBackgroundResource(R.drawable.xcircle_g3);
        } else {
            backButton.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
        }
        // From card index 4 on, the picture is halved and the text panel grows by the same amount:
        // with smallSize 480 the picture is 240 and the panel 864 + 240 = 1104.
        if (currentIndex >= 4) {
            pictureView1.requestLayout();
            pictureView1.getLayoutParams().height = smallSize / 2;
            pictureView1.getLayoutParams().width = smallSize / 2;
            textPanel1.getLayoutParams().height = panelHeight + smallSize / 2;
        } else {
            pictureView1.requestLayout();
            pictureView1.getLayoutParams().height = smallSize;
            pictureView1.getLayoutParams().width = smallSize;
            textPanel1.getLayoutParams().height = panelHeight;
        }
        // The "pc" value is lowercased before the drawable lookup, since resource names are
        // lowercase.
        if (courseItems != null) {
            String picture = courseItems.get(currentIndex).get("pc");
            pictureView1.setBackgroundResource(getResources().getIdentifier(picture.toLowerCase(), "drawable", getPackageName()));
            englishWord = courseItems.get(currentIndex).get("en");
            String word = courseItems.get(currentIndex).get(appLang);
            updateCardText();
            if (soundUnlocked) {
                listenButton1.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
            } else {
                listenButton1.setBackgroundResource(R.drawable.xcircle_g3);
            }
            // The favorites match uses the app-language word, the same value the favorites tap
            // deletes by.
            checkFavorite(word);
        } else {
            exitOnBack = true;
            onBackPressed();
        }
    }

    /**
     * Clears the four result icons to the placeholder and makes them invisible, so the previous
     * question's marks disappear before the new pictures appear.
     */
    private void loadStageTwo() {
        resultIconA.setBackgroundResource(R.drawable.a_temp);
        resultIconB.setBackgroundResource(R.drawable.a_temp);
        resultIconC.setBackgroundResource(R.drawable.a_temp);
        resultIconD.setBackgroundResource(R.drawable.a_temp);
        resultIconA.setVisibility(View.INVISIBLE);
        resultIconB.setVisibility(View.INVISIBLE);
        resultIconC.setVisibility(View.INVISIBLE);
        resultIconD.setVisibility(View.INVISIBLE);
        // stage2Answered counts the answers in the current round, so it also indexes the question.
        // It is reset to 0 at the start of each round and stays in 0 to 3.
        targetText = shuffledItems.get(stage2Answered).get(appLang);
        translationText = shuffledItems.get(stage2Answered).get(langCode);
        if (!usesPhonetics) {
            promptText = targetText + "\n" + translationText;
        } else {
            phoneticText = shuffledItems.get(stage2Answered).get("ph");
            promptText = targetText + "\n" + phoneticText + "\n" + translationText;
        }
        // The pool holds the four pictures of this round plus the current row's decoy; removing
        // the right picture leaves four, and after the shuffle three are used, so with rows A, B,
        // C, D, decoy X and current row B, three of A, C, D and X appear.
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            pictures.add(shuffledItems.get(i).get("pc"));
        }
        decoyPicture = shuffledItems.get(stage2Answered).get("dp");
        pictures.add(decoyPicture);
        String picture = shuffledItems.get(stage2Answered).get("pc");
        englishWord = shuffledItems.get(stage2Answered).get("en");
        pictures.remove(picture);
        Collections.shuffle(pictures);
        correctAnswer = picture;
        String other1 = pictures.get(0);
        String other2 = pictures.get(1);
        String other3 = pictures.get(2);
        // The right picture goes to a random position from 1 to 4 and the three others rotate
        // around it; position 3, for example, gives other2, other3, right, other1.
        int position = new Random().nextInt(4) + 1;
        if (position == 1) {
            setChoices(correctAnswer, other1, other2, other3);
        } else if (position == 2) {
            setChoices(other3, correctAnswer, other1, other2);
        } else if (position == 3) {
            setChoices(other2, other3, correctAnswer, other1);
        } else {
            setChoices(other1, other2, other3, correctAnswer);
        }
        correctChoice = position;
        // In round 1 every question hides the text again, since a tap on the text box reveals it.
        if (stage2Rounds == 1) {
            textHidden = true;
        }
        updateStageTwoText();
        // Round 2 disables the listen button; in the other rounds its background shows whether
        // sounds have loaded.
        if (stage2Rounds == 2) {
            listenButton2.setEnabled(false);
            listenButton2.setBackgroundResource(R.drawable.xcircle_g3);
        } else if (soundUnlocked) {
            listenButton2.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
        } else {
            listenButton2.setBackgroundResource(R.drawable.xcircle_g3);
        }
        choiceImageA.setEnabled(true);
        choiceImageB.setEnabled(true);
        choiceImageC.setEnabled(true);
        choiceImageD.setEnabled(true);
        popupButton.setEnabled(true);
        if (usesPhonetics) {
            romButton2.setEnabled(true);
        }
        // The popup tip is shown only in set 0 on the second question of the first round, and only
        // while it has been shown fewer than two times.
        if (courseSet == 0 && stage2Answered == 1 && stage2Rounds == 0 && popTipCount < 2) {
            showPopupTip();
        }
    }

    /**
     * stage3Answered indexes firstQuestions, from 0 to 3. getCorrectIndex() is parsed as an int, so
     * it must hold a number, and the button markers expect 1 to 3.
     */
    private void loadStageThree() {
        currentQuestion = firstQuestions.get(stage3Answered);
        targetText = currentQuestion.getText();
        String translation = currentQuestion.getTranslation();
        if (!usesPhonetics) {
            promptText = targetText + "\n" + translation;
        } else {
            phoneticText = currentQuestion.getPhonetic();
            promptText = targetText + "\n" + phoneticText + "\n" + translation;
        }
        englishWord = currentQuestion.getEnglish();
        correctChoice = Integer.parseInt(currentQuestion.getCorrectIndex());
        pictureName = currentQuestion.getPicture();
        pictureView3.setBackgroundResource(getResources().getIdentifier(pictureName, "drawable", getPackageName()));
        // The button labels come from these keys unless updateChoiceButtons shows the phonetic
        // choices instead.
        choiceKey1 = currentQuestion.getChoice1();
        choiceKey2 = currentQuestion.getChoice2();
        choiceKey3 = currentQuestion.getChoice3();
        updateChoiceButtons();
        // The plain backgrounds replace the right and wrong markers from the previous answer.
        answerButtonA3.setBackgroundResource(R.drawable.xbox_o6);
        answerButtonB3.setBackgroundResource(R.drawable.xbox_o6);
        answerButtonC3.setBackgroundResource(R.drawable.xbox_o6);
        if (soundUnlocked) {
            listenButton3.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
        } else {
            listenButton3.setBackgroundResource(R.drawable.xcircle_g3);
        }
        popupButton.setEnabled(true);
        if (usesPhonetics) {
            romButton2.setEnabled(true);
        }
        // Unlocking comes last, after the new question is fully on screen.
        isAnswerLocked = false;
    }

    /**
     * Stage 6 shows the text and offers translated choices; stage 7 shows the translation and
     * offers the text choices; each picks its card from its own deck by the answered count.
     */
    private void loadStageSix() {
        if (currentStage == 6) {
            currentCard = stage6Deck.get(stage6Answered);
        } else if (currentStage == 7) {
            currentCard = stage7Deck.get(stage7Answered);
        }
        if (currentStage != 4 && currentStage != 7) {
            if (currentStage == 5 || currentStage == 6) {
                choiceKey1 = currentCard.getTranslatedChoice1();
                choiceKey2 = currentCard.getTranslatedChoice2();
                choiceKey3 = currentCard.getTranslatedChoice3();
                targetText = currentCard.getText();
                correctAnswer = currentCard.getTranslation();
            }
        } else {
            choiceKey1 = currentCard.getChoice1();
            choiceKey2 = currentCard.getChoice2();
            choiceKey3 = currentCard.getChoice3();
            targetText = currentCard.getTranslation();
            correctAnswer = currentCard.getText();
        }
        englishWord = currentCard.getEnglish();
        // The right position is parsed from the card's string, so a non-numeric value throws; the
        // markers and scoring expect 1 to 3.
        correctChoice = Integer.parseInt(currentCard.getCorrectIndex());
        if (usesPhonetics) {
            phoneticText = currentCard.getPhonetic();
        }
        updateChoiceButtons();
        // Only stages 6 and 7 refresh the text box, reset the button backgrounds and set the
        // listen button.
        if (currentStage > 5) {
            updateStageSixText();
            answerButtonA6.setBackgroundResource(R.drawable.xbox_o6);
            answerButtonB6.setBackgroundResource(R.drawable.xbox_o6);
            answerButtonC6.setBackgroundResource(R.drawable.xbox_o6);
            if (soundUnlocked) {
                listenButton6.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
            } else {
                listenButton6.setBackgroundResource(R.drawable.xcircle_g3);
            }
        }
        popupButton.setEnabled(true);
        if (usesPhonetics) {
            romButton2.setEnabled(true);
        }
        isAnswerLocked = false;
    }

    /**
     * Picks a main and a sub text size from the lengths, then fills the labels by mode. For
     * example, "hello" (5 characters) in phonetic mode 0 with normal text gets 46 sp and, with a
     * phonetic of at most 30 characters, a 30 sp sub text; mode 3 with a 10-character phonetic
     * gets 48... 42 sp.
     */
    private void updateCardText() {
        translationLabel.setVisibility(View.VISIBLE);
        String word = courseItems.get(currentIndex).get(appLang);
        String translation = courseItems.get(currentIndex).get(langCode);
        String phonetic = "";
        int wordLength = word.length();
        int translationLength = translation.length();
        if (usesPhonetics) {
            phonetic = courseItems.get(currentIndex).get("ph");
            int phoneticLength = phonetic.length();
            if (!largeTextOn) {
                // Phonetic modes 2 and 3 show only one line, sized by the word or the phonetic
                // length, and leave textSizeSub as it was because the sub label is hidden.
                if (romMode != 0 && romMode != 1) {
                    if (romMode == 2) {
                        if (wordLength < 8) {
                            textSize = 48;
                        } else if (wordLength < 16) {
                            textSize = 42;
                        } else {
                            textSize = 36;
                        }
                    } else if (romMode == 3) {
                        if (phoneticLength < 8) {
                            textSize = 48;
                        } else if (phoneticLength < 16) {
                            textSize = 42;
                        } else {
                            textSize = 36;
                        }
                    }
                } else {
                    if (wordLength < 8) {
                        textSize = 46;
                    } else if (wordLength < 16) {
                        textSize = 40;
                    } else {
                        textSize = 34;
                    }
                    if (phoneticLength > 30) {
                        textSizeSub = 22;
                    } else {
                        textSizeSub = 30;
                    }
                }
            } else if (romMode != 0 && romMode != 1) {
                if (romMode == 2) {
                    if (wordLength < 8) {
                        textSize = 60;
                    } else if (wordLength < 16) {
                        textSize = 52;
                    } else {
                        textSize = 48;
                    }
                } else if (romMode == 3) {
                    if (phoneticLength < 8) {
                        textSize = 60;
                    } else if (phoneticLength < 16) {
                        textSize = 52;
                    } else {
                        textSize = 48;
                    }
                }
            } else {
                if (wordLength < 8) {
                    textSize = 58;
                } else if (wordLength < 16) {
                    textSize = 50;
                } else {
                    textSize = 46;
                }
                if (phoneticLength > 30) {
                    textSizeSub = 26;
                } else {
                    textSizeSub = 36;
                }
            }
        } else if (!largeTextOn) {
            if (romMode == 0) {
                if (wordLength < 8) {
                    textSize = 46;
                } else if (wordLength < 16) {
                    textSize = 40;
                } else {
                    textSize = 34;
                }
                if (translationLength > 30) {
                    textSizeSub = 22;
                } else {
                    textSizeSub = 30;
                }
            } else if (romMode == 1) {
                if (wordLength < 8) {
                    textSize = 48;
                } else if (wordLength < 16) {
                    textSize = 42;
                } else {
                    textSize = 36;
                }
            } else if (romMode == 2) {
                if (translationLength < 8) {
                    textSize = 48;
                } else if (translationLength < 16) {
                    textSize = 42;
                } else {
                    textSize = 36;
                }
            }
        } else if (romMode == 0) {
            if (wordLength < 8) {
                textSize = 58;
            } else if (wordLength < 16) {
                textSize = 50;
            } else {
                textSize = 46;
            }
            if (translationLength > 30) {
                textSizeSub = 26;
            } else {
                textSizeSub = 36;
            }
        } else if (romMode == 1) {
            if (wordLength < 8) {
                textSize = 60;
            } else if (wordLength < 16) {
                textSize = 52;
            } else {
                textSize = 48;
            }
        } else if (romMode == 2) {
            if (translationLength < 8) {
                textSize = 60;
            } else if (translationLength < 16) {
                textSize = 52;
            } else {
                textSize = 48;
            }
        }
        // For the "th", "fa" and "ar" language codes the sub text is 2 sp larger than the table
        // value.
        if (langCode.equals("th") || langCode.equals("fa") || langCode.equals("ar")) {
            textSizeSub += 2;
        }
        englishLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        translationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSub);
        // Phonetic modes: 0 shows the word with phonetic and translation under it, 1 the word with
        // phonetic, 2 the word alone and 3 the phonetic alone; other languages: 0 word and
        // translation, 1 word alone, otherwise translation alone.
        if (usesPhonetics) {
            if (romMode == 0) {
                englishLabel.setText(word);
                translationLabel.setText(phonetic + "\n\n" + translation);
            } else if (romMode == 1) {
                englishLabel.setText(word);
                translationLabel.setText(phonetic);
            } else if (romMode == 2) {
                hideTranslation();
                englishLabel.setText(word);
            } else {
                hideTranslation();
                englishLabel.setText(phonetic);
            }
        } else if (romMode == 0) {
            englishLabel.setText(word);
            translationLabel.setText(translation);
        } else if (romMode == 1) {
            hideTranslation();
            englishLabel.setText(word);
        } else {
            hideTranslation();
            englishLabel.setText(translation);
        }
    }

    /**
     * GONE removes the label from layout so a single line can use the panel; updateCardText makes
     * it visible again at the start of each call.
     */
    private void hideTranslation() {
        translationLabel.setText("");
        translationLabel.setVisibility(View.GONE);
    }

    /**
     * Sizes are stepped by character count with breaks at 6 and 8: a 7-character text gets 42 sp,
     * or 54 sp with large text; when phonetics are shown the phonetic length decides, falling back
     * to the text length if phoneticText is null.
     */
    private void updateStageTwoText() {
        int length = targetText.length();
        if (usesPhonetics && romChoice == 1) {
            int phoneticLength = phoneticText != null ? phoneticText.length() : length;
            if (!largeTextOn) {
                if (phoneticLength < 6) {
                    textSize = 48;
                } else if (phoneticLength < 8) {
                    textSize = 42;
                } else {
                    textSize = 36;
                }
            } else if (phoneticLength < 6) {
                textSize = 60;
            } else if (phoneticLength < 8) {
                textSize = 54;
            } else {
                textSize = 48;
            }
        } else if (!largeTextOn) {
            if (length < 6) {
                textSize = 48;
            } else if (length < 8) {
                textSize = 42;
            } else {
                textSize = 36;
            }
        } else if (length < 6) {
            textSize = 60;
        } else if (length < 8) {
            textSize = 54;
        } else {
            textSize = 48;
        }
        textBox2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Visible text uses a white box and dark grey; hidden text shows a white "?" on an orange
        // box, which a tap on the text box reverts.
        if (!textHidden) {
            textBox2.setBackgroundResource(R.drawable.xbox_w4p);
            textBox2.setTextColor(Color.rgb(68, 68, 68));
            if (!usesPhonetics) {
                textBox2.setText(targetText);
            } else if (romChoice == 0) {
                textBox2.setText(targetText);
            } else if (romChoice == 1) {
                textBox2.setText(phoneticText);
            }
        } else {
            textBox2.setBackgroundResource(R.drawable.xbox_o3);
            textBox2.setTextColor(Color.WHITE);
            textBox2.setText("?");
        }
    }

    /**
     * Stage 3 and stage 7 show phonetic choices when the phonetic display is on, because their
     * choices are in the learned language; stage 6 choices are translations and always use the
     * keys.
     */
    private void updateChoiceButtons() {
        if (currentStage == 3) {
            if (usesPhonetics && romChoice != 0) {
                answerButtonA3.setText(choicePrefix + currentQuestion.getPhoneticChoice1());
                answerButtonB3.setText(choicePrefix + currentQuestion.getPhoneticChoice2());
                answerButtonC3.setText(choicePrefix + currentQuestion.getPhoneticChoice3());
            } else {
                answerButtonA3.setText(choicePrefix + choiceKey1);
                answerButtonB3.setText(choicePrefix + choiceKey2);
                answerButtonC3.setText(choicePrefix + choiceKey3);
            }
        } else if (currentStage == 6) {
            answerButtonA6.setText(choicePrefix + choiceKey1);
            answerButtonB6.setText(choicePrefix + choiceKey2);
            answerButtonC6.setText(choicePrefix + choiceKey3);
        } else if (currentStage == 7) {
            if (usesPhonetics && romChoice != 0) {
                answerButtonA6.setText(choicePrefix + currentCard.getPhoneticChoice1());
                answerButtonB6.setText(choicePrefix + currentCard.getPhoneticChoice2());
                answerButtonC6.setText(choicePrefix + currentCard.getPhoneticChoice3());
            } else {
                answerButtonA6.setText(choicePrefix + choiceKey1);
                answerButtonB6.setText(choicePrefix + choiceKey2);
                answerButtonC6.setText(choicePrefix + choiceKey3);
            }
        }
    }

    /**
     * Texts shorter than 32 characters get 36 sp (42 with large text), longer ones 30 sp (36); in
     * stage 6 with the phonetic display on, the phonetic length decides instead.
     */
    private void updateStageSixText() {
        int length = targetText.length();
        if (!largeTextOn) {
            if (length < 32) {
                textSize = 36;
            } else {
                textSize = 30;
            }
        } else if (length < 32) {
            textSize = 42;
        } else {
            textSize = 36;
        }
        if (usesPhonetics && currentStage == 6 && romChoice == 1) {
            int phoneticLength = phoneticText.length();
            if (!largeTextOn) {
                if (phoneticLength < 32) {
                    textSize = 36;
                } else {
                    textSize = 30;
                }
            } else if (phoneticLength < 32) {
                textSize = 42;
            } else {
                textSize = 36;
            }
        }
        textBox6.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The phonetic line can stand in for the text only in stage 6, since in stage 7 targetText
        // holds the translation.
        if (usesPhonetics && currentStage != 7) {
            if (romChoice == 0) {
                textBox6.setText(targetText);
            } else if (appLang.equals("th")) {
                // For the "th" app language, the two parenthesised suffix lines in these literals
                // are removed from the phonetic before display.
                String cleaned = phoneticText.replace("\n(kha \u2640 \u21d4 khrap \u2642)", "")
                        .replace("\n(chan \u2640 \u21d4 phom \u2642)", "");
                textBox6.setText(cleaned);
            } else {
                textBox6.setText(phoneticText);
            }
        } else {
            textBox6.setText(targetText);
        }
    }

    /**
     * romButton2 is attached only with phonetics; the stage 6 and 7 views share listeners and are
     * told apart in onClick by id.
     */
    private void setListeners() {
        romButton1.setOnClickListener(this);
        listenButton1.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        popupButton.setOnClickListener(this);
        if (usesPhonetics) {
            romButton2.setOnClickListener(this);
        }
        choiceImageA.setOnClickListener(this);
        choiceImageB.setOnClickListener(this);
        choiceImageC.setOnClickListener(this);
        choiceImageD.setOnClickListener(this);
        listenButton2.setOnClickListener(this);
        textBox2.setOnClickListener(this);
        listenButton3.setOnClickListener(this);
        answerButtonA3.setOnClickListener(this);
        answerButtonB3.setOnClickListener(this);
        answerButtonC3.setOnClickListener(this);
        listenButton6.setOnClickListener(this);
        answerButtonA6.setOnClickListener(this);
        answerButtonB6.setOnClickListener(this);
        answerButtonC6.setOnClickListener(this);
    }

    /**
     * Stage 1's intro views are shown as the layout leaves them; later stages fade them in. After
     * 3000 ms they fade out and the stage named by currentStage is shown, where stage 1 uses one
     * instruction image, stage 2 another and stage 3 a third.
     */
    private void showStageIntro() {
        if (currentStage != 1) {
            stageNumberView.setAlpha(0.0F);
            instructionImage.setAlpha(0.0F);
            stageNumberView.setVisibility(View.VISIBLE);
            instructionImage.setVisibility(View.VISIBLE);
            stageNumberView.animate().alpha(1.0F).setDuration(fadeInTime2).setListener(null);
            instructionImage.animate().alpha(1.0F).setDuration(fadeInTime2).setListener(null);
        }
        stageNumberView.setText(String.valueOf(displayedStage));
        if (currentStage == 1) {
            instructionImage.setBackgroundResource(R.drawable.inst_course_d);
        } else if (currentStage == 2) {
            instructionImage.setBackgroundResource(R.drawable.inst_course_p);
        } else {
            instructionImage.setBackgroundResource(R.drawable.inst_course_m);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The null check keeps the delayed Runnable from acting on a view field that was
                // never set.
                if (stageNumberView != null) {
                    stageNumberView.animate().alpha(0.0F).setDuration(fadeOutTime2)
                            .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            stageNumberView.setVisibility(View.GONE);
                        }
                    });
                    instructionImage.animate().alpha(0.0F).setDuration(fadeOutTime2)
                            .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animator) {
                            instructionImage.setVisibility(View.GONE);
                        }
                    });
                    if (currentStage == 1) {
                        showStageOne();
                    } else if (currentStage == 2) {
                        showStageTwo();
                    } else if (currentStage == 3) {
                        showStageThree();
                    }
                }
            }
        }, 3000L);
    }

    /**
     * Pre-API-21 path using the deprecated constructor with one stream on the music stream; both
     * paths then load the same samples.
     */
    private void createSoundPoolLegacy() {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                onSoundLoaded();
            }
        });
        loadSounds();
    }

    /**
     * API 21+ path with media usage and speech content type; with one stream, a new play takes the
     * only stream.
     */
    @TargetApi(21)
    private void createSoundPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        soundPool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(1).build();
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                onSoundLoaded();
            }
        });
        loadSounds();
    }

    /**
     * Ids stay 0 for rows with no "sf" value or no matching raw resource, and playSound shows a
     * toast for those instead of playing.
     */
    private void loadSounds() {
        soundIds = new int[cardCount];
        for (int i = 0; i < cardCount; i++) {
            if (courseItems.get(i).get("sf") != null
                    && getResources().getIdentifier(courseItems.get(i).get("sf"), "raw", getPackageName()) != 0) {
                soundIds[i] = soundPool.load(this,
                        getResources().getIdentifier(courseItems.get(i).get("sf"), "raw", getPackageName()), 1);
            }
        }
    }

    /**
     * Every load callback counts, so playback unlocks on the sixth one, which for eight sounds is
     * before all have finished; only listenButton1 is updated here, since the other listen buttons
     * get their background when each question loads.
     */
    private void onSoundLoaded() {
        soundLoadCount++;
        if (soundLoadCount > 5) {
            soundUnlocked = true;
            listenButton1.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
        }
    }

    /**
     * The bar spans the music stream's volume range, starts at its current volume, and sets the
     * volume directly as it moves, with flags 0 so no system volume panel appears; any failure
     * leaves it unconnected.
     */
    private void setupVolumeBar() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {}

                @Override
                public void onStopTrackingTouch(SeekBar bar) {}
            });
        } catch (Exception e) {
            // The volume bar stays inactive when the audio service is unavailable.
        }
    }

    /**
     * The sound index comes from englishWord's position in englishWords, so the word has to be
     * among the first cardCount rows; a 0 id means no sample was loaded for it, and a toast is
     * shown.
     */
    private void playSound() {
        if (soundUnlocked && soundPool != null) {
            int index = englishWords.indexOf(englishWord);
            if (soundIds[index] != 0) {
                soundPool.play(soundIds[index], 1.0F, 1.0F, 0, 0, 1.0F);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shown for every tap while contactRequired is set; not cancelable, so only its button closes
     * it.
     */
    private void showContactDialog() {
        View view = getLayoutInflater().inflate(R.layout.d_welcome, null);
        TextView message = (TextView) view.findViewById(R.id.tdialog);
        ImageView button = (ImageView) view.findViewById(R.id.bdialog);
        message.setText(getString(R.string.contact_string2));
        button.requestLayout();
        button.getLayoutParams().height = dialogSize;
        button.getLayoutParams().width = dialogSize;
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Stage 1 cycles the card mode, for example 3 to 0 with four phonetic modes, or 1 to 0 with
     * two; other stages flip romChoice between 0 and 1. The new value is committed at once so it
     * carries over to later lessons.
     */
    private void toggleRomanization() {
        if (currentStage == 1) {
            romMode++;
            if (romMode >= romModeCount) {
                romMode = 0;
            }
        } else {
            romChoice++;
            if (romChoice >= 2) {
                romChoice = 0;
            }
        }
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (currentStage == 1) {
            editor.putInt(romModeKey, romMode);
        } else {
            editor.putInt(romChoiceKey, romChoice);
        }
        editor.commit();
    }

    /**
     * The message is the "show_answers_on_" string when the flag turns off, because the answer
     * dialog then comes back, and the "show_answers_off_" string otherwise; the short toast dialog
     * closes itself after 1000 ms.
     */
    private void toggleShowAnswers() {
        String message = getString(getResources().getIdentifier("show_answers_off_" + langCode, "string", getPackageName()));
        if (showAnswersOn) {
            showAnswersOn = false;
            popupButton.setBackgroundResource(R.drawable.xcircle_p_sel_sml);
            message = getString(getResources().getIdentifier("show_answers_on_" + langCode, "string", getPackageName()));
            showDelay = 2300L;
            advanceDelay = 2400L;
        } else {
            showAnswersOn = true;
            popupButton.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
            showDelay = 1000L;
            advanceDelay = 1100L;
        }
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(showAnswerKey, showAnswersOn);
        editor.commit();
        View view = getLayoutInflater().inflate(R.layout.d_toast, null);
        TextView toastText = (TextView) view.findViewById(R.id.toast_text);
        if (!largeTextOn) {
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0F);
        } else {
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36.0F);
        }
        toastText.setText(message);
        toastDialog = new AlertDialog.Builder(this).create();
        toastDialog.setCancelable(false);
        toastDialog.setView(view);
        toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        toastDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (toastDialog != null && toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
            }
        }, 1000L);
    }

    /**
     * The panel is brought to the front over the card and faded in; the counter is read again from
     * the preferences before being raised, and onClick shows the tip only while it is below 2.
     */
    private void showRomTip() {
        instructionPanel1.setAlpha(0.0F);
        instructionPanel1.setVisibility(View.VISIBLE);
        ((TextView) instructionPanel1.findViewById(R.id.tInst))
                .setText(getString(getResources().getIdentifier("rom_text_" + langCode, "string", getPackageName())));
        ImageView exitButton = (ImageView) instructionPanel1.findViewById(R.id.bExit);
        instructionPanel1.bringToFront();
        instructionPanel1.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                instructionPanel1.animate().alpha(0.0F).setDuration(fadeOutTime)
                        .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        instructionPanel1.setVisibility(View.GONE);
                    }
                });
            }
        });
        romTipCount = prefs.getInt("ROM_CT", 0);
        romTipCount++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("ROM_CT", romTipCount);
        editor.commit();
    }

    /**
     * Same pattern as the stage-1 tip, on the second tip panel and counter; loadStageTwo shows it
     * only while the count is below 2.
     */
    private void showPopupTip() {
        instructionPanel2.setAlpha(0.0F);
        instructionPanel2.setVisibility(View.VISIBLE);
        ((TextView) instructionPanel2.findViewById(R.id.tInst))
                .setText(getString(getResources().getIdentifier("pop_text_" + langCode, "string", getPackageName())));
        ImageView exitButton = (ImageView) instructionPanel2.findViewById(R.id.bExit);
        instructionPanel2.bringToFront();
        instructionPanel2.animate().alpha(1.0F).setDuration(fadeInTime).setListener(null);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                instructionPanel2.animate().alpha(0.0F).setDuration(fadeOutTime)
                        .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        instructionPanel2.setVisibility(View.GONE);
                    }
                });
            }
        });
        popTipCount = prefs.getInt("POP_CT", 0);
        popTipCount++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("POP_CT", popTipCount);
        editor.commit();
    }

    /**
     * The picture is hidden but still sized, and the text comes from the "pol_cas_" string for the
     * language; onClick shows this only while its counter is below 4.
     */
    private void showPoliteTip() {
        View view = getLayoutInflater().inflate(R.layout.d_inst, null);
        ImageView picture = (ImageView) view.findViewById(R.id.iPic);
        TextView tipText = (TextView) view.findViewById(R.id.tInst);
        ImageView button = (ImageView) view.findViewById(R.id.iButton);
        picture.setVisibility(View.GONE);
        tipText.setText(getString(getResources().getIdentifier("pol_cas_" + langCode, "string", getPackageName())));
        picture.requestLayout();
        picture.getLayoutParams().height = dialogSize;
        picture.getLayoutParams().width = dialogSize;
        button.requestLayout();
        button.getLayoutParams().height = dialogSize;
        button.getLayoutParams().width = dialogSize;
        instructionDialog = new AlertDialog.Builder(this).create();
        instructionDialog.setCancelable(false);
        instructionDialog.setView(view);
        instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        instructionDialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                instructionDialog.dismiss();
            }
        });
        polTipCount = prefs.getInt("POL_CAS", 0);
        polTipCount++;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("POL_CAS", polTipCount);
        editor.commit();
    }

    /**
     * Exit and results requests take priority; otherwise a leave dialog appears only while the
     * course is unfinished and back is not blocked, and in every other case back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (exitOnBack) {
            super.onBackPressed();
        } else if (goToResults) {
            backBlocked = false;
            openResults();
        } else if (!courseDone && !backBlocked) {
            View view = getLayoutInflater().inflate(R.layout.d_backpressed, null);
            ImageView yesButton = (ImageView) view.findViewById(R.id.byes);
            ImageView noButton = (ImageView) view.findViewById(R.id.bno);
            yesButton.requestLayout();
            yesButton.getLayoutParams().height = dialogSize;
            yesButton.getLayoutParams().width = dialogSize;
            noButton.requestLayout();
            noButton.getLayoutParams().height = dialogSize;
            noButton.getLayoutParams().width = dialogSize;
            backDialog = new AlertDialog.Builder(this).create();
            backDialog.setCancelable(true);
            backDialog.setView(view);
            backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            backDialog.show();
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    backDialog.dismiss();
                    // Calls the superclass handler directly so the confirmed exit does not open
                    // this dialog again.
                    CourseQuiz.super.onBackPressed();
                    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (backDialog != null && backDialog.isShowing()) {
                        backDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // While contactRequired is set, no other tap handling runs.
        if (contactRequired) {
            showContactDialog();
            return;
        }
        switch (v.getId()) {
            case R.id.iRom1:
                if (currentStage == 1) {
                    toggleRomanization();
                    updateCardText();
                }
                break;
            case R.id.iListen1:
                if (currentStage == 1) {
                    playSound();
                }
                break;
            // The marker and flag are flipped even when the database call fails, so the button can
            // disagree with the table until checkFavorite runs for the next card.
            case R.id.iFavorites:
                if (currentStage == 1) {
                    if (favoriteSaved) {
                        try {
                            FavoritesDb db = new FavoritesDb(this);
                            db.open();
                            db.delete(favoritesTable, courseItems.get(currentIndex).get(appLang));
                            db.close();
                        } catch (SQLiteException e) {
                            // The marker is cleared even when the database cannot be written.
                        }
                        favoriteSaved = false;
                        favoriteButton.setBackgroundResource(R.drawable.xcircle_o3);
                    } else {
                        String english = courseItems.get(currentIndex).get("en");
                        String word = courseItems.get(currentIndex).get(appLang);
                        String translation = courseItems.get(currentIndex).get(langCode);
                        try {
                            FavoritesDb db = new FavoritesDb(this);
                            db.open();
                            // The columns stored depend on the app language: "ja" and "chs" store
                            // the "ph" value with different second-language columns, phonetic
                            // languages store "ph" too, and other languages store the "no_romlang"
                            // text instead of a phonetic.
                            if (appLang.equals("ja")) {
                                db.insert(favoritesTable, "no_id", "no", "no_extra", english, word,
                                        courseItems.get(currentIndex).get(appLang), "applang3",
                                        courseItems.get(currentIndex).get("ph"), translation, "no_image",
                                        courseItems.get(currentIndex).get("sf"));
                            } else if (appLang.equals("chs")) {
                                db.insert(favoritesTable, "no_id", "no", "no_extra", english, word,
                                        "no_applang2", "no_applang3",
                                        courseItems.get(currentIndex).get("ph"), translation, "no_image",
                                        courseItems.get(currentIndex).get("sf"));
                            } else if (!usesPhonetics) {
                                db.insert(favoritesTable, "no_id", "no", "no_extra", english, word,
                                        "no_appLang2", "no_applang3", "no_romlang", translation, "no_image",
                                        courseItems.get(currentIndex).get("sf"));
                            } else {
                                db.insert(favoritesTable, "no_id", "no", "no_extra", english, word,
                                        "no_appLang2", "no_applang3",
                                        courseItems.get(currentIndex).get("ph"), translation, "no_image",
                                        courseItems.get(currentIndex).get("sf"));
                            }
                            db.close();
                        } catch (SQLiteException e) {
                            // The marker is set even when the database cannot be written.
                        }
                        favoriteSaved = true;
                        favoriteButton.setBackgroundResource(R.drawable.xcircle_g3);
                    }
                }
                break;
            case R.id.iNext:
                if (currentStage == 1) {
                    // Below index 5 the next button moves to the next card; on card 5 it tries to
                    // leave stage 1.
                    if (currentIndex < 5) {
                        currentIndex++;
                        showCard();
                        // The card-mode tip appears in set 0 on the second card, at most twice
                        // over all lessons.
                        if (courseSet == 0 && currentIndex == 1 && romTipCount < 2) {
                            showRomTip();
                        }
                        // The polite tip appears at fixed set and card positions for each app
                        // language while it has been shown fewer than four times, for example "ko"
                        // in set 0 on card 4.
                        if (polTipCount < 4) {
                            if (appLang.equals("ja") && (courseSet == 2 && currentIndex == 5 || courseSet == 6 && currentIndex == 4)) {
                                showPoliteTip();
                            } else if (appLang.equals("ko") && (courseSet == 0 && currentIndex == 4 || courseSet == 2 && currentIndex == 5)) {
                                showPoliteTip();
                            } else if (appLang.equals("chs") && (courseSet == 2 && currentIndex == 4 || courseSet == 3 && currentIndex == 4)) {
                                showPoliteTip();
                            } else if (appLang.equals("es") && (courseSet == 10 && currentIndex == 5 || courseSet == 11 && currentIndex == 5)) {
                                showPoliteTip();
                            } else if (appLang.equals("en") && courseSet == 15 && currentIndex == 4) {
                                showPoliteTip();
                            } else if (appLang.equals("fr") && courseSet == 10 && currentIndex == 5) {
                                showPoliteTip();
                            }
                        }
                    } else if (!needsUnlock) {
                        hideStageOne();
                        currentStage = 2;
                        displayedStage = 2;
                        showStageIntro();
                    } else if (!premiumState.equals("yes")) {
                        if (needsUnlock && StatusChecker.isValid(this)) {
                            hideStageOne();
                            currentStage = 2;
                            displayedStage = 2;
                            showStageIntro();
                        } else {
                            showUnlockDialog();
                        }
                    }
                }
                break;
            // On the first card the back button acts like the device back key and opens the leave
            // dialog.
            case R.id.iBack:
                if (currentStage == 1) {
                    if (currentIndex > 0) {
                        currentIndex--;
                        showCard();
                    } else {
                        onBackPressed();
                    }
                }
                break;
            case R.id.iPopup:
                toggleShowAnswers();
                break;
            // Each stage refreshes only what the phonetic choice affects: the stage-2 text box,
            // the stage 3 and 7 choice buttons, or in stage 6 both the buttons and the text box.
            case R.id.iRom2:
                if (usesPhonetics) {
                    if (currentStage == 2) {
                        toggleRomanization();
                        updateStageTwoText();
                    } else if (currentStage == 3 || currentStage == 4) {
                        toggleRomanization();
                        updateChoiceButtons();
                    } else if (currentStage == 6) {
                        toggleRomanization();
                        updateChoiceButtons();
                        updateStageSixText();
                    } else if (currentStage == 7) {
                        toggleRomanization();
                        updateChoiceButtons();
                    }
                }
                break;
            // answer() scores by position first; the icons are then marked by comparing the tapped
            // picture's name with correctAnswer, showing the tick alone or both tick and cross.
            case R.id.iPic2A:
                if (currentStage == 2) {
                    answer(choiceKey1, 1);
                    if (choiceKey1.equals(correctAnswer)) {
                        resultIconA.setVisibility(View.VISIBLE);
                        resultIconA.setBackgroundResource(R.drawable.inst_correct);
                    } else {
                        markPictureChoice(1);
                    }
                }
                break;
            case R.id.iPic2B:
                if (currentStage == 2) {
                    answer(choiceKey2, 2);
                    if (choiceKey2.equals(correctAnswer)) {
                        resultIconB.setVisibility(View.VISIBLE);
                        resultIconB.setBackgroundResource(R.drawable.inst_correct);
                    } else {
                        markPictureChoice(2);
                    }
                }
                break;
            case R.id.iPic2C:
                if (currentStage == 2) {
                    answer(choiceKey3, 3);
                    if (choiceKey3.equals(correctAnswer)) {
                        resultIconC.setVisibility(View.VISIBLE);
                        resultIconC.setBackgroundResource(R.drawable.inst_correct);
                    } else {
                        markPictureChoice(3);
                    }
                }
                break;
            case R.id.iPic2D:
                if (currentStage == 2) {
                    answer(choiceKey4, 4);
                    if (choiceKey4.equals(correctAnswer)) {
                        resultIconD.setVisibility(View.VISIBLE);
                        resultIconD.setBackgroundResource(R.drawable.inst_correct);
                    } else {
                        markPictureChoice(4);
                    }
                }
                break;
            case R.id.iListen2:
                if (currentStage == 2) {
                    playSound();
                }
                break;
            // Tapping the text box reveals text hidden in round 1, for the current question only.
            case R.id.tText2:
                if (currentStage == 2) {
                    textHidden = false;
                    updateStageTwoText();
                }
                break;
            case R.id.iListen3:
                if (currentStage == 3 && !isAnswerLocked) {
                    playSound();
                }
                break;
            case R.id.button3A:
                if (currentStage == 3 && !isAnswerLocked) {
                    markStageThreeButtons(1);
                    answer(choiceKey1, 1);
                }
                break;
            case R.id.button3B:
                if (currentStage == 3 && !isAnswerLocked) {
                    markStageThreeButtons(2);
                    answer(choiceKey2, 2);
                }
                break;
            case R.id.button3C:
                if (currentStage == 3 && !isAnswerLocked) {
                    markStageThreeButtons(3);
                    answer(choiceKey3, 3);
                }
                break;
            // No stage check is needed here because these views are GONE outside stages 6 and 7,
            // and views that are GONE receive no clicks.
            case R.id.iListen6:
                if (!isAnswerLocked) {
                    playSound();
                }
                break;
            case R.id.button6A:
                if (!isAnswerLocked) {
                    markStageSixButtons(1);
                    answer(choiceKey1, 1);
                }
                break;
            case R.id.button6B:
                if (!isAnswerLocked) {
                    markStageSixButtons(2);
                    answer(choiceKey2, 2);
                }
                break;
            case R.id.button6C:
                if (!isAnswerLocked) {
                    markStageSixButtons(3);
                    answer(choiceKey3, 3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The window flags are set before any content view, and setupLayout must follow loadData
     * because it reads the settings that loadData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        loadData();
        setupLayout();
        showStageIntro();
    }

    /**
     * Releasing and nulling the pool makes playSound skip playback until onResume builds a new
     * one; open dialogs are dismissed so none is left attached to a paused window.
     */
    @Override
    protected void onPause() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
        }
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismiss();
        }
        if (spareDialog != null && spareDialog.isShowing()) {
            spareDialog.dismiss();
        }
        if (instructionDialog != null && instructionDialog.isShowing()) {
            instructionDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * A new SoundPool is built on every resume, matching the release in onPause, and the volume
     * keys are tied to the music stream used for playback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (goToResults) {
            backBlocked = false;
            openResults();
        } else if (courseItems != null) {
            if (Build.VERSION.SDK_INT < 21) {
                createSoundPoolLegacy();
            } else {
                createSoundPool();
            }
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            setupVolumeBar();
        } else {
            exitOnBack = true;
            onBackPressed();
        }
    }
}
