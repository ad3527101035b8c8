/*
 * Adapts a list of item maps to text rows, showing each item's "grammar" value. A RowHolder kept
 * in the row's tag holds the TextView, so a recycled row skips findViewById and keeps its font.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of GrammarPointN: each item's "grammar" text in the given row layout, in the app font.
 */
public class GrammarNounRowAdapter extends ArrayAdapter<HashMap<String, String>> {

	/**
	 * Holds the holder of the last row bound; it is reassigned on every getView call.
	 */
	RowHolder holder;
	private Activity activity;
	private int rowLayout;
	private Typeface font;

	public GrammarNounRowAdapter(Context context, Activity activity, int rowLayout,
			ArrayList<HashMap<String, String>> items) {
		super(context, rowLayout, items);
		this.activity = activity;
		this.rowLayout = rowLayout;
		font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.myfont));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// A new row gets a new holder with the font applied once; recycled rows take theirs
			// from the tag.
			row = activity.getLayoutInflater().inflate(rowLayout, null);
			holder = new RowHolder();
			holder.textView = (TextView) row.findViewById(R.id.text);
			holder.textView.setTypeface(font);
			row.setTag(holder);
		} else {
			holder = (RowHolder) row.getTag();
		}
		holder.textView.setText(getItem(position).get("grammar"));
		return row;
	}

	/**
	 * Per-row cache of the row's single TextView.
	 */
	private class RowHolder {
		TextView textView;
	}
}
