/*
 * Turns a tap on a flash-card set's child row into an intent for the quiz screen chosen in
 * preferences, using the set tables that FlashCardsMenu holds.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * Starts the screen stored under key_qc (".FlashCards" or ".LanguageSets", relative to the app
 * package) with the set's number, its name and the name of its data file.
 */
public class FlashCardsChildClickListener implements ExpandableListView.OnChildClickListener {

	private FlashCardsMenu activity;

	public FlashCardsChildClickListener(FlashCardsMenu activity) {
		this.activity = activity;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Read on every tap, so a new key_qc value applies at once. The value is relative and is
		// appended to the package name, e.g. package + ".FlashCards".
		String quizClass = activity.preferences.getString(activity.getString(R.string.key_qc), ".FlashCards");
		// The group position indexes the English name list, and the lookup turns that name into
		// the id of the set's xml file.
		int xmlId = (Integer) activity.englishSetLookup.get(activity.englishSetNames.get(groupPosition));

		Intent intent = new Intent();
		intent.setClassName(activity, activity.getPackageName() + quizClass);
		// The set number is the 0-based group position.
		intent.putExtra(activity.getString(R.string.i_set_no), groupPosition);
		intent.putExtra(activity.getString(R.string.intent_key_set_name), (String) activity.localSetNames.get(groupPosition));
		// getResourceEntryName gives the bare entry name, without package or type.
		intent.putExtra(activity.getString(R.string.i_xml_file), activity.getResources().getResourceEntryName(xmlId));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		// Returning true marks the click as handled.
		return true;
	}
}
