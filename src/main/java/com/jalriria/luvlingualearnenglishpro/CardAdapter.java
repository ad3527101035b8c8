/*
 * Binds card maps to square grid cells: the size, font and phonetics choice are fixed at
 * construction, and getView restyles each cell from its map, so the same recycled cell can show
 * any card.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * MatchQuiz board cells: a square card whose background is the drawable named by "bkd" (none for
 * "0") and whose text is the word "lan", with the phonetics "ph" below it when the app uses them
 * and the quiz does not turn them off.
 */
public class CardAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<HashMap<String, String>> cards;
	private boolean showPhonetics;
	private int cardSize;
	private boolean largeLayout;
	private Typeface font;

	public CardAdapter(Context context, ArrayList<HashMap<String, String>> cards, String phoneticsFlag, boolean noPhonetics, int cardSize, boolean largeLayout) {
	    this.context = context;
	    this.cards = cards;
	    this.showPhonetics = phoneticsFlag.equals("yes") && !noPhonetics;
	    this.cardSize = cardSize;
	    this.largeLayout = largeLayout;
	    font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.myfont));
	}

	@Override
	public int getCount() {
	    return cards.size();
	}

	@Override
	public Object getItem(int i) {
	    return cards.get(i);
	}

	@Override
	public long getItemId(int i) {
	    return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    if (convertView == null) {
	        convertView = LayoutInflater.from(context).inflate(R.layout.match_card, parent, false);
	        // The size is set only when a cell is inflated; recycled cells keep it, so cardSize
	        // must not change for this adapter.
	        convertView.getLayoutParams().height = cardSize;
	        convertView.getLayoutParams().width = cardSize;
	    }
	    HashMap<String, String> card = cards.get(position);
	    // The match_card layout's root must be a TextView, or this cast throws.
	    TextView cardView = (TextView) convertView;
	    // A "bkd" of "0" names no drawable, so the id is 0 and the cell's background is cleared,
	    // also removing one left by a recycled cell.
	    cardView.setBackgroundResource(context.getResources().getIdentifier(card.get("bkd"), "drawable", context.getPackageName()));
	    cardView.setTypeface(font);
	    cardView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 24 : 16);
	    // With phonetics shown, "lan" "cat" and "ph" "kat" give two lines, cat above kat.
	    cardView.setText(showPhonetics ? card.get("lan") + "\n" + card.get("ph") : card.get("lan"));
	    return convertView;
	}
}
