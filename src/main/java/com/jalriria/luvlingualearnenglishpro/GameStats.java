package com.jalriria.luvlingualearnenglishpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Lists the scores that the games stored, one line per preference key: the sp_key* score keys
 * (the key stored under key_qs is one of them) and the "scores_" + set keys of the quiz menus.
 */
public class GameStats extends BackScreen {

	private static final int[] scoreKeys = {R.string.sp_key_course, R.string.sp_keyls, R.string.sp_keyfc,
			R.string.sp_keymtq1, R.string.sp_keymtq2, R.string.sp_keywq, R.string.sp_keywq2,
			R.string.sp_keylq, R.string.sp_keylq2, R.string.sp_keymq1, R.string.sp_keymq2,
			R.string.sp_keymq3, R.string.sp_keymq4, R.string.sp_keymq5, R.string.sp_keymq6,
			R.string.sp_keypqa, R.string.sp_keypqb, R.string.sp_keypqc, R.string.sp_keypqd,
			R.string.sp_keypqe, R.string.sp_keypqf, R.string.sp_keyphq, R.string.sp_keypvq,
			R.string.sp_keygq, R.string.sp_keygqx, R.string.sp_keyadj, R.string.sp_keyvq1,
			R.string.sp_keyvq2, R.string.sp_keyvq3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_stats);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		getSupportActionBar().setTitle(prefs.getString(getString(R.string.i_title_stats), getString(R.string.app_name)).replace("\n", " "));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// sorted by key, so the "scores_" lines come in order
		Map<String, ?> stored = new TreeMap<>(prefs.getAll());
		ArrayList<String> lines = new ArrayList<>();
		for (int key : scoreKeys) {
			Object scores = stored.get(getString(key));
			if (scores != null) {
				lines.add(getString(key) + ": " + scores);
			}
		}
		for (Map.Entry<String, ?> entry : stored.entrySet()) {
			if (entry.getKey().startsWith("scores_")) {
				lines.add(entry.getKey() + ": " + entry.getValue());
			}
		}
		ListView listView = (ListView) findViewById(R.id.lStats);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
	}
}
