/*
 * Supplies grid cells from item maps: each map gives a drawable name under "ic" and titles keyed
 * by language code. Cells are sized when inflated and get their icon and title on every call, so
 * recycled cells are only refilled.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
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
 * Main menu grid: the first menuCount items, each an icon named by its "ic" value and its title
 * under the language code.
 */
public class MenuGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> items;
	private int iconSize;
	private String lang;
	/**
	 * Number of cells shown. It must not exceed items.size(), since getView reads
	 * items.get(position).
	 */
	private int menuCount;
	private boolean largeText;

	public MenuGridAdapter(Context context, ArrayList<HashMap<String, String>> items, int iconSize, String lang, int menuCount, boolean largeText) {
	    this.context = context;
	    this.items = items;
	    this.iconSize = iconSize;
	    this.lang = lang;
	    this.menuCount = menuCount;
	    this.largeText = largeText;
	}

	@Override
	public int getCount() {
	    // Returns menuCount rather than items.size(), so items past that count never appear.
	    return menuCount;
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
	    HashMap<String, String> item = items.get(position);
	    if (convertView == null) {
	        // Sizing happens only here; a recycled cell keeps its icon size and text size.
	        convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.menu_cell, null);
	        ImageView iconView = (ImageView)convertView.findViewById(R.id.iIcon);
	        iconView.getLayoutParams().height = iconSize;
	        iconView.getLayoutParams().width = iconSize;
	        TextView titleView = (TextView)convertView.findViewById(R.id.tTitle);
	        // 26 dip when largeText is set, 18 otherwise.
	        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeText ? 26 : 18);
	    }
	    ImageView iconView = (ImageView)convertView.findViewById(R.id.iIcon);
	    // The "ic" name is resolved at bind time; a name with no drawable gives id 0.
	    iconView.setImageResource(context.getResources().getIdentifier(item.get("ic"), "drawable", context.getPackageName()));
	    TextView titleView = (TextView)convertView.findViewById(R.id.tTitle);
	    // The title is read under the code given at construction, e.g. "en".
	    titleView.setText(item.get(lang));
	    return convertView;
	}
}
