/*
 * Lists the saved favourites, each row showing the word over its translation. The database is
 * opened, read in full and closed before the rows are built, so no connection stays open while the
 * screen is shown.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The favourites starred in the course: each word with its translation, oldest first.
 */
public class FavsView extends BackScreen {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.the_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		FavoritesDb db = new FavoritesDb(this);
		db.open();
		ArrayList<QuizCard> favorites = db.getFavorites();
		db.close();
		ArrayList<String> rows = new ArrayList<String>();
		for (QuizCard card : favorites) {
			// The newline puts the translation on a second line of the simple_list_item_1 row.
			rows.add(card.getWord() + "\n" + card.getTranslation());
		}
		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
	}
}
