/*
 * Adds a font and a screen-scaled title size to the menu grid cell. Passing items.size() as
 * menuCount shows every item. The size is applied in each getView, after the base class has filled
 * the cell.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Games grid cells: the main menu's cells (the game's icon "ic" over its title in the user's
 * language) for every game, with the titles in the app font, at a size that follows the screen
 * width, so that each title wraps alike on every screen and fits the cell's two lines.
 */
public class GameMenuAdapter extends MenuGridAdapter {

	private float titleSize;
	private Typeface font;

	public GameMenuAdapter(Context context, ArrayList<HashMap<String, String>> items, int iconSize, String language, boolean largeLayout) {
	    super(context, items, iconSize, language, items.size(), largeLayout);
	    // One twenty-fourth of the screen width in pixels; on a 1080-pixel-wide screen, titles are
	    // 45 px.
	    titleSize = context.getResources().getDisplayMetrics().widthPixels / 24f;
	    font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.myfont));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View cell = super.getView(position, convertView, parent);
	    TextView titleView = (TextView) cell.findViewById(R.id.tTitle);
	    titleView.setTypeface(font);
	    // Set on every bind in pixels, which replaces the 18 or 26 dip that the base class sets at
	    // inflation.
	    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
	    return cell;
	}
}
