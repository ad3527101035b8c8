/*
 * Reacts when a group opens in the flash-card list by collapsing every other group.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.widget.ExpandableListView;

/**
 * Keeps one group open at a time: opening a group closes the others.
 */
public class FlashCardsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	private FlashCardsMenu activity;

	public FlashCardsGroupExpandListener(FlashCardsMenu activity) {
		this.activity = activity;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// The list is looked up by id on each expansion, so lvExp must be the view this listener
		// is attached to.
		ExpandableListView listView = (ExpandableListView) activity.findViewById(R.id.lvExp);
		for (int i = 0; i < listView.getExpandableListAdapter().getGroupCount(); i++) {
			if (i != groupPosition) {
				// Collapsing a group that is already closed has no effect, so every other index
				// can be passed.
				listView.collapseGroup(i);
			}
		}
	}
}
