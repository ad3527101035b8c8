/*
 * Builds one list of stored scores by walking three menu definitions and matching each item's
 * score key against everything stored in prefs_string.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists the scores that the games stored, one line per score list, titled as the user sees that
 * game or list in the menus: each menu item whose "sk" names its score key shows what is stored
 * under that key, or under "scores_" + that key for the quiz menus.
 */
public class GameStats extends BackScreen {

	private static final String[] menuFiles = {"menu_sets", "menu_game_sets", "menu_grammar_parents"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_stats);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// The stored stats title may contain line breaks; they become spaces here.
		getSupportActionBar().setTitle(prefs.getString(getString(R.string.i_title_stats), getString(R.string.app_name)).replace("\n", " "));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The same language key selects each item's title below.
		String language = AppUtils.toLanguageKey(prefs.getString(getString(R.string.sp_keylang), "en"));
		// One snapshot of all preferences, so each key test is a single map lookup.
		Map<String, ?> stored = prefs.getAll();
		ArrayList<String> lines = new ArrayList<>();
		for (String file : menuFiles) {
			for (HashMap<String, String> item : CourseSets.loadSets(this, file, language)) {
				String key = item.get("sk");
				// Items with no score key are skipped.
				if (key == null) {
					continue;
				}
				// Both keys are tested, so an item with a value under each key gets two lines.
				for (String storedKey : new String[] {key, "scores_" + key}) {
					if (stored.get(storedKey) != null) {
						// For example, an item titled "Animals" with "3,5" stored gives "Animals:
						// 3,5". The stored value is printed through string concatenation, whatever
						// its type.
						lines.add(item.get(language).replace("\n", " ") + ": " + stored.get(storedKey));
					}
				}
			}
		}
		ListView listView = (ListView) findViewById(R.id.lStats);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
	}
}
