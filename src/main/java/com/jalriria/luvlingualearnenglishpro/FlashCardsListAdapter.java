/*
 * Adapts the precomputed set maps to an ExpandableListView. setNames fixes the group order, and
 * each group's values are fetched from the maps by the set's name. A view gets its size and font
 * once, when inflated, and its content on every bind, so a recycled view only has its content
 * replaced. The maps must hold an entry for every name in setNames.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * One group per set (icon, name, score); its children are the rows of the translation map.
 */
public class FlashCardsListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> setNames;
	private HashMap<String, List<String>> translations;
	private HashMap<String, Integer> scores;
	private HashMap<String, Integer> icons;
	/**
	 * Pixel width and height given to each group's icon.
	 */
	private int collapsedHeight;
	private Typeface font;

	public FlashCardsListAdapter(Context context, List<String> setNames, HashMap<String, List<String>> translations,
			HashMap<String, Integer> scores, HashMap<String, Integer> icons, int collapsedHeight) {
		this.context = context;
		this.setNames = setNames;
		this.translations = translations;
		this.scores = scores;
		this.icons = icons;
		this.collapsedHeight = collapsedHeight;
		// Loaded once per adapter from the asset path named by myfont and shared by all rows.
		font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.myfont));
	}

	@Override
	public int getGroupCount() {
		return setNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Children are reached through the group's name: group i's children are
		// translations.get(setNames.get(i)).
		return translations.get(setNames.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return setNames.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return translations.get(setNames.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds is false, so an id follows the position, not the set.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflated against the parent but not attached to it. Size and fonts are set only here,
		// because recycled views keep them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fc_group, parent, false);
			ImageView icon = (ImageView) convertView.findViewById(R.id.iIcon);
			// The icon sets the height of a collapsed row.
			icon.getLayoutParams().height = collapsedHeight;
			icon.getLayoutParams().width = collapsedHeight;
			((TextView) convertView.findViewById(R.id.tSetName)).setTypeface(font);
			((TextView) convertView.findViewById(R.id.tScore)).setTypeface(font);
		}
		// The name is the key into both the icon and score maps.
		String name = setNames.get(groupPosition);
		((ImageView) convertView.findViewById(R.id.iIcon)).setImageResource(icons.get(name));
		((TextView) convertView.findViewById(R.id.tSetName)).setText(name);
		((TextView) convertView.findViewById(R.id.tScore)).setText(scores.get(name) + "%");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fc_child, parent, false);
			((TextView) convertView.findViewById(R.id.tTranslation)).setTypeface(font);
		}
		((TextView) convertView.findViewById(R.id.tTranslation)).setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// True lets child rows receive taps, which FlashCardsChildClickListener handles.
		return true;
	}
}
