/*
 * Receives collapse events from the flash-card list and does nothing with them; the activity
 * argument is not stored.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.widget.ExpandableListView;

/**
 * A closed group needs nothing more: the list redraws its row and the other groups stay as they
 * are.
 */
public class FlashCardsGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	public FlashCardsGroupCollapseListener(FlashCardsMenu activity) {
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
	}
}
