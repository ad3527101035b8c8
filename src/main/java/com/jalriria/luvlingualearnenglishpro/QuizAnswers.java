/*
 * Builds a per-question review from three parallel strings in the intent extras, marking each
 * given answer right or wrong by comparing it with the correct one.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The end of a quiz: the score as title, then each question with its right answer and the answer given
 * (the ",,"-separated strings the quiz hands over, entry n of each for question n).
 */
public class QuizAnswers extends BackScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String language = getSharedPreferences("prefs_string", MODE_PRIVATE).getString(getString(R.string.sp_keylang), "en");
		Bundle extras = getIntent().getExtras();
		// String.split drops trailing empty entries. corrects and answers need at least as many
		// entries as questions.
		String[] questions = extras.getString(getString(R.string.i_all_questions)).split(",,");
		String[] corrects = extras.getString(getString(R.string.i_all_corrects)).split(",,");
		String[] answers = extras.getString(getString(R.string.i_all_answers)).split(",,");

		// The score is the title of the list of answers.
		setContentView(R.layout.the_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// The label comes from the string score_<language>, e.g. score_en, with the score number
		// appended.
		getSupportActionBar().setTitle(getString(getResources().getIdentifier("score_" + language, "string", getPackageName()))
				+ extras.getInt(getString(R.string.i_score)));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		ArrayList<String> rows = new ArrayList<String>();
		for (int i = 0; i < questions.length; i++) {
			// For example, questions "a,,b", corrects "x,,y" and answers "x,,z" give rows "a / ✔ x
			// / ✔ x" and "b / ✔ y / ✘ z", each part on its own line. The comparison is exact and
			// case-sensitive.
			rows.add(questions[i] + "\n\u2714 " + corrects[i] + "\n" + (answers[i].equals(corrects[i]) ? "\u2714 " : "\u2718 ") + answers[i]);
		}
		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
