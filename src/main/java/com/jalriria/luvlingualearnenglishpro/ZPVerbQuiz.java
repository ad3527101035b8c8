/*
 * A multiple-choice quiz screen for one level of phrasal-verb questions. onCreate reads
 * preferences and the level number, keeps only the XML items for that level and shuffles them,
 * builds the views, shows the first question and then wires the click handlers. Each answer tap
 * scores it, appends it to the ",,"-separated history strings and, after a delay, shows the next
 * question. After the last question the score is saved and onBackPressed runs with finished set,
 * so it opens the answers screen instead of asking to quit. questionIndex, answered and the two
 * delays are shared by all these steps; the delays depend on the show-answers mode.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ZPVerbQuiz extends Activity implements OnClickListener{

    private Button buttonA, buttonB, buttonC, buttonD;
    private Button hintButton;
    private TextView questionView;
    private ImageView popupButton;
    private TextView scoreText, totalBar, scoreBackground;

    private String premiumStatus;
    /**
     * Items of the current level in shuffled order; each map uses string1 as the level name,
     * string2 as the question, string3 as the correct answer and string4 as the explanation.
     */
    private ArrayList<HashMap<String, String>> questions;
    SharedPreferences preferences;

    private Typeface typeface;
    private int dialogButtonSize;
    private String showAnswersKey;
    private boolean largeLayout;
    private boolean showAnswers;
    private String setNumberKey;
    private int levelIndex;
    private String levelName;
    private int progressWidth;
    private int barPadding;
    /**
     * Number of slots the score bar is split into; on a 720 px wide screen each answer adds
     * (720/3)/10 = 24 px.
     */
    private int maxAnswers = 10;
    private int answerWidth;
    private int totalWidth;
    private int score;
    private int questionIndex;
    /**
     * Set by an answer tap and cleared by showNextQuestion, so taps made during the delay before
     * the next question are ignored.
     */
    private boolean answered;
    private boolean hintUsed;
    private String questionText = "";
    private String correctAnswer = "";
    private String hintText = "";
    /**
     * These three strings grow by one ",,"-terminated entry per answer and are passed to the
     * answers screen.
     */
    private String allQuestions = "";
    private String allCorrects = "";
    private String allAnswers = "";
    private String explanation;
    /**
     * Once true, onBackPressed opens the answers screen instead of the quit dialog.
     */
    private boolean finished;
    private boolean answersOpening;
    /**
     * Delays used while the feedback dialog is shown (short) and before the answers screen opens
     * (long); show-answers mode switches them to 500 and 600.
     */
    private long shortDelay = 1800;
    private long longDelay = 1900;
    private String language;
    private String scorePrefix;

    private String distractorOne;
    private String distractorTwo;
    private String distractorThree;
    private String selectedAnswer = "";

    private int bunnyImage;

    /**
     * Matched against each item's string1; levelIndex from the intent indexes this array, so it
     * must be 0 to 19.
     */
    private String[] levelNames = {"LEVEL 1", "LEVEL 2", "LEVEL 3", "LEVEL 4", "LEVEL 5",
            "LEVEL 6", "LEVEL 7", "LEVEL 8", "LEVEL 9", "LEVEL 10",
            "LEVEL 11", "LEVEL 12", "LEVEL 13", "LEVEL 14", "LEVEL 15",
            "LEVEL 16", "LEVEL 17", "LEVEL 18", "LEVEL 19", "LEVEL 20"};

    /**
     * Five characters long, which is why onAnswerChosen strips the button text with substring(5)
     * to get the bare answer.
     */
    private String answerPrefix = " \u25B6   ";


    /**
     * Returns one map per <tagName> tag, keyed by attribute name. If the resource name does not
     * exist, getXml throws Resources.NotFoundException. A parse error returns the items read so
     * far.
     */
    private ArrayList<HashMap<String, String>> parseXmlItems(String xmlName, String tagName)  {

        XmlResourceParser parser = getResources().getXml(getResources()
                .getIdentifier(xmlName, "xml", getPackageName()));
        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only start tags with the wanted name count; text and nested content are ignored,
                // and a tag with no attributes still adds an empty map.
                if (eventType == XmlPullParser.START_TAG && parser.getName().equals(tagName)){
                    HashMap<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    items.add(map);
                }
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException e) {
            // keep whatever was parsed before the error
        } finally {
            parser.close();
        }
        return items;
    }


    /**
     * Must run before setupViews, because the layout and the popup icon depend on showAnswers, and
     * before showNextQuestion, which reads questions.
     */
    private void loadQuestions() {

        setNumberKey = getString(R.string.i_set_no);
        showAnswersKey = getString(R.string.sp_keypo);

        preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = preferences.getString(getString(R.string.sp_keylang), "en");
        showAnswers = preferences.getBoolean(showAnswersKey, false);
        premiumStatus = getString(R.string.is_premium);

        // The premium flag comes from a resource, and only a "no" there lets the stored preference
        // decide.
        if (premiumStatus.equals("no")) {
            premiumStatus = preferences.getString(getString(R.string.i_premium), "no");
        }
        // Show-answers mode skips the feedback dialog in onAnswerChosen, so the waits are
        // shortened.
        if (showAnswers) {
            shortDelay = 500;
            longDelay = 600;
        }
        // The prefix is looked up by language suffix, e.g. "score_en"; if no such string exists,
        // getIdentifier returns 0 and getString throws.
        scorePrefix = getString(getResources().getIdentifier("score_" + language, "string", getPackageName()));

        Bundle bundle = getIntent().getExtras();
        // Without extras levelIndex stays 0, which selects "LEVEL 1".
        if (bundle != null){
            levelIndex = bundle.getInt(setNumberKey);
        }
        levelName = levelNames[levelIndex];

        ArrayList<HashMap<String, String>> list = parseXmlItems("grammar_phrasalverbs", "item");
        questions = new ArrayList<HashMap<String, String>>();
        for(int i = 0; i < list.size(); i++){
            // Keeps only the items whose string1 equals the level name, e.g. "LEVEL 3" for
            // levelIndex 2.
            if (list.get(i).get("string1").equals(levelName)) {
                questions.add(list.get(i));
            }
        }
        Collections.shuffle(questions);
    }


	/**
	 * Called once per question, because onClick only calls it while answered is false.
	 */
	private void onAnswerChosen(Button button) {

		// Incremented first, so questionIndex now counts the answers given and points at the next
		// question.
		questionIndex++;
		answered = true;

		selectedAnswer = (button.getText().toString()).substring(5);
		if (selectedAnswer.equals(correctAnswer)) {
			// Each correct answer adds 10 points; the bunny image chosen here is shown by the
			// feedback dialog.
			score += 10;
			bunnyImage = R.drawable.i_bunnysml;
		}
		else {
			bunnyImage = R.drawable.i_bunnysad;
		}

		if (!showAnswers) {
			showAnswerFeedback();
		}

		// The bar grows by one slot per answer, right or wrong.
		progressWidth += answerWidth;
		updateScoreDisplay();
		
		allQuestions += (questionText + ",,");
		allCorrects += (correctAnswer + ",,");
		allAnswers += (selectedAnswer + ",,");
		
		// While questions remain, the next one appears after shortDelay, the same time the
		// feedback dialog stays up; after the last answer the quiz ends at once.
		if (questionIndex < questions.size())
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    showNextQuestion();
                }
            }, shortDelay);
		else
			saveScoreAndFinish();
	}


    private void setupViews() {

        // Sort out sizes for larger tablet type screens

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;

        // Dialog buttons are a quarter of the screen width; e.g. 180 px on a 720 px screen.
        dialogButtonSize = screenWidth / 4;
        int popupButtonSize = screenHeight / 10;
        int scoreBarHeight = screenHeight/15;

        // Example: width 720 gives answerWidth 24 and barPadding 40, so totalWidth = 24*10 + 40 =
        // 280.
        answerWidth = ((screenWidth/3) / maxAnswers);
        if (screenWidth < 800) {
            barPadding = 40;
        }
        else{
            barPadding = 80;
        }
        totalWidth = (answerWidth * maxAnswers) + barPadding;

        typeface = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));

        setContentView(R.layout.z_pverb_q_en);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The layout variant marks itself with this tag; the tag must be set, because a null tag
        // would throw here.
        String layoutIdentifier = (String) scrollView.getTag();
        if (layoutIdentifier.equals("largeLayout")) largeLayout = true;

        popupButton = (ImageView) findViewById(R.id.bPopup);
        questionView = (TextView) findViewById(R.id.tQuestion);
        hintButton = (Button) findViewById(R.id.bHint);

        buttonA = (Button) findViewById(R.id.buttonA);
        buttonB = (Button) findViewById(R.id.buttonB);
        buttonC = (Button) findViewById(R.id.buttonC);
        buttonD = (Button) findViewById(R.id.buttonD);

        RelativeLayout barLayout = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = (TextView) barLayout.findViewById(R.id.tScoreText);
        totalBar = (TextView) barLayout.findViewById(R.id.tTotal);
        scoreBackground = (TextView) barLayout.findViewById(R.id.tBkgd);

        // The container is 4 px larger than the bar in each direction.
        barLayout.getLayoutParams().width = totalWidth + 4;
        barLayout.getLayoutParams().height = scoreBarHeight + 4;
        scoreText.setHeight(scoreBarHeight);
        totalBar.setHeight(scoreBarHeight);
        scoreBackground.setHeight(scoreBarHeight);

        // Runs after the score views are found; score and progressWidth are still 0, so the bar
        // starts empty.
        updateScoreDisplay();

        // The popup icon shows whether show-answers mode is on.
        if (showAnswers) {
            popupButton.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
        }
        popupButton.requestLayout();
        popupButton.getLayoutParams().height = popupButtonSize;
        popupButton.getLayoutParams().width = popupButtonSize;

        questionView.setTypeface(typeface);
        hintButton.setTypeface(typeface);
        buttonA.setTypeface(typeface);
        buttonB.setTypeface(typeface);
        buttonC.setTypeface(typeface);
        buttonD.setTypeface(typeface);
    }


    /**
     * The background always spans totalWidth; the filled part is empty at 0, full when
     * progressWidth equals totalWidth, and otherwise barPadding plus progress, e.g. 40 + 3*24 =
     * 112 after three answers.
     */
    private void updateScoreDisplay() {

        scoreBackground.setWidth(totalWidth);

        if (progressWidth == 0) {
            totalBar.setWidth(0);
        }
        else if (progressWidth == totalWidth) {
            totalBar.setWidth(totalWidth);
        }
        else {
            totalBar.setWidth(barPadding + progressWidth);
        }
        scoreText.setText(scorePrefix + String.valueOf(score));

    }


    /**
     * Reads the item at questionIndex, so questionIndex must be below questions.size(), which
     * onAnswerChosen checks before scheduling this.
     */
    private void showNextQuestion() {

        questionText = questions.get(questionIndex).get("string2");
        correctAnswer = questions.get(questionIndex).get("string3");
        explanation = questions.get(questionIndex).get("string4");
        // The hint is the first letter of the answer; an empty answer would throw here.
        hintText = correctAnswer.substring(0, 1);

        // Wrong choices are the other answers of the same level; remove drops only the first equal
        // entry, and at least three answers must remain or get(2) throws.
        ArrayList<String> distractorArray = new ArrayList<String>();

        for (int i = 0; i < questions.size(); i++) {
            distractorArray.add(questions.get(i).get("string3"));
        }
        distractorArray.remove(correctAnswer);
        Collections.shuffle(distractorArray);

        distractorOne = distractorArray.get(0);
        distractorTwo = distractorArray.get(1);
        distractorThree = distractorArray.get(2);

        // Pick a random correct answer location
        int randomIndex = new Random().nextInt(4) + 1;

        if (randomIndex == 4) {
            buttonA.setText(answerPrefix + correctAnswer);
            buttonB.setText(answerPrefix + distractorOne);
            buttonC.setText(answerPrefix + distractorTwo);
            buttonD.setText(answerPrefix + distractorThree);
        }
        else if (randomIndex == 3) {
            buttonA.setText(answerPrefix + distractorOne);
            buttonB.setText(answerPrefix + distractorTwo);
            buttonC.setText(answerPrefix + distractorThree);
            buttonD.setText(answerPrefix + correctAnswer);
        }
        else if (randomIndex == 2) {
            buttonA.setText(answerPrefix + distractorTwo);
            buttonB.setText(answerPrefix + distractorThree);
            buttonC.setText(answerPrefix + correctAnswer);
            buttonD.setText(answerPrefix + distractorOne);
        }
        else {
            buttonA.setText(answerPrefix + distractorThree);
            buttonB.setText(answerPrefix + correctAnswer);
            buttonC.setText(answerPrefix + distractorOne);
            buttonD.setText(answerPrefix + distractorTwo);
        }

        questionView.setText(questionText);
        hintUsed = false;
        hintButton.setText("?");

        // Unlocks the answer buttons and clears the pressed backgrounds set in onClick.
        answered = false;
        buttonA.setBackgroundResource(R.drawable.xbox_o_sel_sml);
        buttonB.setBackgroundResource(R.drawable.xbox_o_sel_sml);
        buttonC.setBackgroundResource(R.drawable.xbox_o_sel_sml);
        buttonD.setBackgroundResource(R.drawable.xbox_o_sel_sml);
    }


    /**
     * The dialog cannot be cancelled, so only the image button closes it.
     */
    private void showInstructionDialog() {

        View dialogLayout = getLayoutInflater().inflate(R.layout.d_1button, null);

        ImageView picture = (ImageView) dialogLayout.findViewById(R.id.iPic);
        ImageView imageButton = (ImageView) dialogLayout.findViewById(R.id.iButton);
        picture.setBackgroundResource(R.drawable.inst_mq);
        imageButton.requestLayout();
        imageButton.getLayoutParams().height = dialogButtonSize;
        imageButton.getLayoutParams().width = dialogButtonSize;

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(dialogLayout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();

        imageButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void setListeners() {

        popupButton.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        buttonD.setOnClickListener(this);

    }


	/**
	 * The text defaults to the "off" string; switching the mode off replaces it with the "on"
	 * string, and switching it on keeps the default.
	 */
	private void toggleAnswerMode() {

        String showText = getString(getResources().getIdentifier("show_answers_off_" + language, "string", getPackageName()));

        if (showAnswers) {
            showAnswers = false;
            popupButton.setBackgroundResource(R.drawable.xcircle_p_sel_sml);
            showText = getString(getResources().getIdentifier("show_answers_on_" + language, "string", getPackageName()));
            shortDelay = 1800;
            longDelay = 1900;
        } else {
            showAnswers = true;
            popupButton.setBackgroundResource(R.drawable.xcircle_o_sel_sml);
            shortDelay = 500;
            longDelay = 600;
        }

        // The new mode is written at once with commit, so later loadQuestions calls read it.
        preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(showAnswersKey, showAnswers);
        editor.commit();


        // Pop-up to show changes to user

        View dialogLayout = getLayoutInflater().inflate(R.layout.d_toast, null);
        TextView toastText = (TextView) dialogLayout.findViewById(R.id.toast_text);
        // Large layouts get larger toast text, 34 dp instead of 28 dp.
        if (!largeLayout) {
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28f);
        }
        else {
            toastText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34f);
        }
        toastText.setTypeface(typeface);
        toastText.setText(showText);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(dialogLayout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();

        // The notice closes itself after one second.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();
            };
        }, 1000);


    }


	/**
	 * Shows the right answer and the explanation, with a happy or sad bunny picked by
	 * onAnswerChosen.
	 */
	private void showAnswerFeedback() {

		View dialogLayout = getLayoutInflater().inflate(R.layout.d_answer, null);

        ImageView bunny = (ImageView) dialogLayout.findViewById(R.id.iBunny);
        ImageView picture = (ImageView) dialogLayout.findViewById(R.id.iPic);

        TextView answer = (TextView) dialogLayout.findViewById(R.id.tAnswer);
        answer.setTypeface(typeface);

        // The picture is collapsed to zero size so that only the bunny and the text are shown.
        picture.requestLayout();
        picture.getLayoutParams().height = 0;
        picture.getLayoutParams().width = 0;

		bunny.setImageResource(bunnyImage);
		picture.setBackgroundResource(0);
		answer.setText("\n" + correctAnswer + "\n\n" + explanation);

		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.setView(dialogLayout);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();

		// Closes after shortDelay, about when the next question is shown.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				dialog.dismiss();
			};
		}, shortDelay);

	}


	/**
	 * A score of 0 is not saved.
	 */
	private void saveScoreAndFinish() {

		// Score gets saved when the Quiz is finished
		if (score > 0) {

			preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);
			// One preference holds the name of another key, and that key stores the score string
			// that AppUtils.updateScores changes for this level.
			String keyQs = preferences.getString(getString(R.string.key_qs), "0");
			String quizScores = preferences.getString(keyQs, "0");
			String updatedScores = AppUtils.updateScores(quizScores, score, levelIndex);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(keyQs, updatedScores);
			editor.commit();
		}
		
		// Setting finished first makes onBackPressed open the answers screen.
		finished = true;
		onBackPressed();
	}


	private void openAnswersScreen() {
        // longDelay is 100 ms longer than shortDelay, so the last feedback dialog closes before
        // the answers screen starts.
        new Handler().postDelayed(new Runnable() {
            public void run() {
				Intent intent = new Intent(ZPVerbQuiz.this, QuizAnswers.class);
				intent.putExtra(getString(R.string.i_score), score);
				intent.putExtra(getString(R.string.i_all_questions), allQuestions);
				intent.putExtra(getString(R.string.i_all_corrects), allCorrects);
				intent.putExtra(getString(R.string.i_all_answers), allAnswers);
				intent.putExtra(getString(R.string.i_quiz_type), "quiz1");
				intent.putExtra(setNumberKey, levelIndex);
				intent.putExtra(getString(R.string.i_xml_file), "no_file");
				intent.putExtra(getString(R.string.i_set_name), "no_setname");

				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				// This quiz is finished, so back from the answers screen does not return to it.
				finish();
            };
        }, longDelay);
	}


	/**
	 * During the quiz, back asks for confirmation; "yes" runs the default back behaviour and "no"
	 * only closes the dialog.
	 */
	@Override
	public void onBackPressed() {

		if (!finished) {

			View dialogLayout = getLayoutInflater().inflate(R.layout.d_backpressed, null);

			ImageView yesButton = (ImageView) dialogLayout.findViewById(R.id.byes);
			ImageView noButton = (ImageView) dialogLayout.findViewById(R.id.bno);
			yesButton.requestLayout();
			yesButton.getLayoutParams().height = dialogButtonSize;
			yesButton.getLayoutParams().width = dialogButtonSize;
			noButton.requestLayout();
			noButton.getLayoutParams().height = dialogButtonSize;
			noButton.getLayoutParams().width = dialogButtonSize;

			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			// Unlike the other dialogs, this one can be dismissed with back or an outside tap,
			// which keeps the quiz going.
			dialog.setCancelable(true);
			dialog.setView(dialogLayout);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			dialog.show();

			yesButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
					ZPVerbQuiz.super.onBackPressed();
					overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
				}
			});

			noButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		// Back during the delay before the answers screen opens it no second time.
		else if (!answersOpening) {
			answersOpening = true;
			openAnswersScreen();
		}
	}

	
	/**
	 * Each answer button works only while answered is false; its pressed background stays until
	 * showNextQuestion resets it.
	 */
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
			case R.id.bPopup:
				toggleAnswerMode();
				break;

            case R.id.buttonA:
                if (!answered) {
                    buttonA.setBackgroundResource(R.drawable.xbox_p5);
                    onAnswerChosen(buttonA);
                }
                break;

            case R.id.buttonB:
                if (!answered) {
                    buttonB.setBackgroundResource(R.drawable.xbox_p5);
                    onAnswerChosen(buttonB);
                }
                break;

            case R.id.buttonC:
                if (!answered) {
                    buttonC.setBackgroundResource(R.drawable.xbox_p5);
                    onAnswerChosen(buttonC);
                }
                break;

            case R.id.buttonD:
                if (!answered) {
                    buttonD.setBackgroundResource(R.drawable.xbox_p5);
                    onAnswerChosen(buttonD);
                }
                break;

			// The hint shows the first letter once per question; showNextQuestion restores "?".
			case R.id.bHint:
				if (!hintUsed){
					hintUsed = true;
					hintButton.setText(hintText);
				}
				break;
		}
	}
	

	/**
	 * The order matters: requestWindowFeature must come before setContentView in setupViews,
	 * loadQuestions must fill the state the views need, and showNextQuestion needs the buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		loadQuestions();
		setupViews();
		showNextQuestion();
		setListeners();

        // The instructions are shown only for the first three levels, indexes 0 to 2.
        if (levelIndex < 3) showInstructionDialog();
	}

}
