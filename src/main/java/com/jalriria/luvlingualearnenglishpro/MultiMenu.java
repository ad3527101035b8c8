/*
 * Lists the sets of a quiz chosen through preferences and starts that quiz on tap. onCreate only
 * sets window flags. loadMenu runs on every onResume: it reads the class, language, premium status
 * and scores, then rebuilds the content view and adapter, so changes made while away show on
 * return.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The sets of the quiz whose class GamesMenu stored under key_qc, each with its score from the
 * preference named under key_qs. A tap starts that class with the set's position as SET_NO.
 */
public class MultiMenu extends BackScreen implements AdapterView.OnItemClickListener {

	SharedPreferences prefs;
	private String quizClass;

	/** Runs on every resume, so a score saved by the quiz shows on return. */
	private void loadMenu() {
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// quizClass is captured here, so a tap starts whichever class was stored at the last
		// resume.
		quizClass = prefs.getString(getString(R.string.key_qc), ".MultiQuiz");
		String language = AppUtils.toLanguageKey(prefs.getString(getString(R.string.sp_keylang), "en"));
		String premiumStatus = getString(R.string.is_premium);
		// A build value of "no" defers to the stored flag; any other build value is used as is.
		if (premiumStatus.equals("no")) {
			premiumStatus = prefs.getString(getString(R.string.i_premium), "no");
		}
		ArrayList<HashMap<String, String>> sets = CourseSets.loadSets(this, "multi_sets", language);
		// Two lookups: key_qs names the preference that holds this quiz's scores, and both lookups
		// default to "0".
		String scores = prefs.getString(prefs.getString(getString(R.string.key_qs), "0"), "0");
		// The scores are split into one entry per set before the row items are built.
		ArrayList<SetItem> items = SetItem.createList(this, sets, AppUtils.parseScores(sets.size(), scores), language);

		setContentView(R.layout.the_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(prefs.getString(getString(R.string.i_title), "LuvLingua"));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The adapter's third argument is one sixteenth of the screen height in pixels, e.g. 120
		// on a 1920-pixel-tall screen.
		ListView lv = (ListView) findViewById(R.id.listView1);
		// Without premium, rows past set 3 (the last set whose MatchQuiz result shows) carry a lock.
		lv.setAdapter(new QuizRowAdapter(this, items, getResources().getDisplayMetrics().heightPixels / 16, premiumStatus, 4));
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent intent = new Intent().setClassName(this, getPackageName() + quizClass);
		// SET_NO is the 0-based position of the tapped row.
		intent.putExtra("SET_NO", pos);
		startActivity(intent);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView. loadMenu calls setContentView
		// later, in onResume, which keeps that order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadMenu();
	}
}
