package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Games grid cells: the game's icon ("ic") over its title in the user's language.
 */
public class GameMenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> items;
	private int iconSize;
	private String language;
	private boolean largeLayout;
	private Typeface font;

	public GameMenuAdapter(Context context, ArrayList<HashMap<String, String>> items, int iconSize, String language, boolean largeLayout) {
	    this.context = context;
	    this.items = items;
	    this.iconSize = iconSize;
	    this.language = language;
	    this.largeLayout = largeLayout;
	    font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.myfont));
	}

	@Override
	public int getCount() {
	    return items.size();
	}

	@Override
	public Object getItem(int i) {
	    return items.get(i);
	}

	@Override
	public long getItemId(int i) {
	    return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    if (convertView == null) {
	        convertView = LayoutInflater.from(context).inflate(R.layout.menu_cell, null);
	    }
	    ImageView iconView = (ImageView) convertView.findViewById(R.id.iIcon);
	    TextView titleView = (TextView) convertView.findViewById(R.id.tTitle);
	    iconView.getLayoutParams().height = iconSize;
	    iconView.getLayoutParams().width = iconSize;
	    iconView.setImageResource(context.getResources().getIdentifier(items.get(position).get("ic"), "drawable", context.getPackageName()));
	    titleView.setTypeface(font);
	    titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 22 : 16);
	    titleView.setText(items.get(position).get(language));
	    return convertView;
	}
}
