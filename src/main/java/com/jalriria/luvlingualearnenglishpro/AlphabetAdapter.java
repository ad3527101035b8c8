/*
 * Shows one list cell per string map in the list, displaying that map's "alphabet" value in a text
 * view drawn with a typeface loaded once from assets. getView inflates a cell only when no
 * recycled view is passed in. It keeps the looked-up views in a holder stored as the view's tag
 * and reuses that holder later. Background, text and visibility are set on every call, because a
 * recycled view still carries whatever the previous position gave it.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class AlphabetAdapter extends BaseAdapter {
	
	/**
	 * Points at the holder bound in the latest getView call and is overwritten on each call, so it
	 * is only meaningful within that call.
	 */
	AlphabetViewHolder holder;
	private Context context;
	private ArrayList<HashMap<String, String>> items;
	private Typeface font;
	private String appLanguage;
	
	public AlphabetAdapter(Context context, ArrayList<HashMap<String, String>> items, String appLanguage) {
	    this.context = context;
	    this.items = items;
	    this.appLanguage = appLanguage;
	    // Loaded once from the asset path named by the string resource and shared by every cell
	    // this adapter inflates.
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
	    final HashMap<String, String> item = items.get(position);
	
	    if (convertView == null) {
	        convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.z_alp_item_en, null);
	
	        // Initialize the views in the layout
	        holder = new AlphabetViewHolder();
	        holder.container = (RelativeLayout)convertView.findViewById(R.id.relLayout);
	        holder.letterView = (TextView)convertView.findViewById(R.id.tText);
	        // The typeface is applied only at inflation; recycled cells keep it.
	        holder.letterView.setTypeface(font);
	
	        // Storing the holder as the tag means the findViewById lookups run once per inflated
	        // view, not once per bind.
	        convertView.setTag(holder);
	    } else {
	    	holder = (AlphabetViewHolder) convertView.getTag();
	    }
	    
	 // letter
		holder.letterView.setBackgroundResource(R.drawable.xbox_w4p);
		
		// Each map must hold an "alphabet" entry. An empty value marks a blank slot.
		String alphabetLetter = item.get("alphabet");
		if (alphabetLetter.length() > 0) {
		   	holder.letterView.setText(alphabetLetter);
		   	holder.letterView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, keeps the cell's space in the layout, so a blank slot still
			// takes up room beside the letters.
			holder.letterView.setText("XX");
			holder.letterView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	private class AlphabetViewHolder {
		RelativeLayout container;
	    TextView letterView;
	}

}
