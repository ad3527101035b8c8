/*
 * Decides whether tapping a flash-card set header may open it, based on the group's position and
 * the premium status.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Sets past the free ones open only with premium; otherwise the tap opens the buy dialog and the
 * group stays closed.
 */
public class FlashCardsGroupClickListener implements ExpandableListView.OnGroupClickListener {

	// Sets beyond the first five require the premium version
	static final int FREE_SETS = 5;

	private FlashCardsMenu activity;

	public FlashCardsGroupClickListener(FlashCardsMenu activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		// A build value of "no" falls back to the stored IS_PREMIUM flag, as on the other menus.
		String premiumStatus = activity.getString(R.string.is_premium);
		if (premiumStatus.equals("no")) {
			premiumStatus = activity.preferences.getString(activity.getString(R.string.i_premium), "no");
		}
		// For example, groupPosition 5 (the sixth set) opens only when the status is "yes";
		// positions 0 to 4 always pass.
		if (groupPosition >= FREE_SETS && !premiumStatus.equals("yes")) {
			activity.showBuyProDialog();
			// Returning true consumes the click, so the list does not expand the group.
			return true;
		}
		// Returning false lets the list expand or collapse the group as usual.
		return false;
	}
}
