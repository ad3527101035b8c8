/*
 * Binds SetItem objects to level rows, each showing an icon, a title, a percent text and a prize
 * image. Icon size and text size are fixed once per inflated row from constructor values. Text
 * size depends on the largeText flag and on whether lang is one of nine listed codes. Every bind
 * decides whether a row is open or locked: rows below position 11, or all rows when unlocked is
 * "yes", get a coloured circle and a gem or arrow prize; the rest get a grey circle and a lock.
 * The icon drawable is looked up by its name at run time.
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

public class BeginnerSetAdapter extends BaseAdapter {

	SetViewHolder holder;
	private Context context;
	private ArrayList<SetItem> items;
	private int iconSize;
	private String lang;
	/**
	 * Only the exact string "yes" opens every row. Any other value locks positions 11 and up.
	 */
	private String unlocked;
	private boolean largeText;
	
	public BeginnerSetAdapter(Context context, ArrayList<SetItem> items, int iconSize, String lang, String unlocked, boolean largeText) {
	    this.context = context;
	    this.items = items;
	    this.iconSize = iconSize;
	    this.lang = lang;
	    this.unlocked = unlocked;
	    this.largeText = largeText;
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
	    SetItem item = items.get(position);
	
	    if (convertView == null) {
	        convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.beg_layout, null);
	
	        // Initialize the views in the layout
	        holder = new SetViewHolder();
	        holder.iconView = (ImageView)convertView.findViewById(R.id.iIcon);
	        holder.nameView = (TextView)convertView.findViewById(R.id.tSetName);
	        holder.scoreView = (TextView)convertView.findViewById(R.id.tScore);
	        holder.prizeView = (ImageView)convertView.findViewById(R.id.iPrize);
	        
	        // Set the size of the icon pics
	        holder.iconView.requestLayout();
	        // The layout params are changed in place, so the new size takes effect on the layout
	        // pass requested just above. The values are pixels, because LayoutParams sizes are in
	        // pixels.
	        holder.iconView.getLayoutParams().height = iconSize;
	        holder.iconView.getLayoutParams().width = iconSize;
	        
	        // Sizes are set only at inflation. That is enough because lang and largeText are fixed
	        // for the adapter's life. The nine listed codes get text 2 dip larger: 20 versus 18
	        // normally, 28 versus 26 with large text.
	        if (!largeText) {
		        // Set the size of the text views
		        if (lang.equals("ko") || lang.equals("ja") || lang.equals("chs") ||
		        		lang.equals("cht") || lang.equals("th") || lang.equals("ar") || lang.equals("fa") ||
		        		lang.equals("hi") || lang.equals("ne")) {
		        	holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		        	holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);	        	
		        } else {
		        	holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		        	holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		        }
	        } else {
	        	// Large text true
	        	if (lang.equals("ko") || lang.equals("ja") || lang.equals("chs") ||
	            		lang.equals("cht") || lang.equals("th") || lang.equals("ar") || lang.equals("fa") ||
	            		lang.equals("hi") || lang.equals("ne")) {
	            	holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
	            	holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);	        	
	            } else {
	            	holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
	            	holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
	            }
	        }
	
	        convertView.setTag(holder);
	    } else {
	    	holder = (SetViewHolder) convertView.getTag();
	    }

        // mute/unmute the circles and lock the levels from position 11 on unless unlocked
	    if ((position < 11) || unlocked.equals("yes")) {
		    // Circle colours repeat in pairs every 8 positions: 0–1, 2–3, 4–5 and 6–7 each share a
		    // drawable. For example, position 10 gives 10 % 8 = 2, so xcircle_pp_sel.
		    if ((position % 8) == 0)
		    	holder.iconView.setBackgroundResource(R.drawable.xcircle_p_sel);
		    else if ((position % 8) == 1)
		       	holder.iconView.setBackgroundResource(R.drawable.xcircle_p_sel);
		    else if ((position % 8) == 2)
		    	holder.iconView.setBackgroundResource(R.drawable.xcircle_pp_sel);
		    else if ((position % 8) == 3)
		    	holder.iconView.setBackgroundResource(R.drawable.xcircle_pp_sel);
		    else if ((position % 8) == 4)
		        holder.iconView.setBackgroundResource(R.drawable.xcircle_b_sel);
		    else if ((position % 8) == 5)
		    	holder.iconView.setBackgroundResource(R.drawable.xcircle_b_sel);
		    else if ((position % 8) == 6)
		    	holder.iconView.setBackgroundResource(R.drawable.xcircle_o_sel);
		    else if ((position % 8) == 7)
		    	holder.iconView.setBackgroundResource(R.drawable.xcircle_o_sel);
		    
		    // A gem id of 0 comes from SetItem.setGemIcon when the score is zero or below, or
		    // could not be parsed; such rows show an arrow instead.
		    if (item.getGemIcon() == 0)
		        holder.prizeView.setBackgroundResource(R.drawable.icon_arrow);
		    else 
		    	holder.prizeView.setBackgroundResource(item.getGemIcon());	
	    } else {
	    	// position 11 or later and not unlocked
	    	holder.iconView.setBackgroundResource(R.drawable.xcircle_g_sel);
	        // Reached only for position 11 or later while not unlocked, so the prize slot shows a
	        // lock whatever the score.
	        holder.prizeView.setBackgroundResource(R.drawable.i_lock100);
	    }

		// Set icon
	    holder.iconView.setImageResource(context.getResources().getIdentifier(item.getIconName(), "drawable", context.getPackageName()));
		
	    // Set names and scores
	    holder.nameView.setText(item.getTitle());
		// The percent text already ends in "%", added by SetItem.createList.
		holder.scoreView.setText(item.getPercent());	
		
	    return convertView;
	}
	
	private class SetViewHolder {
		ImageView iconView;
		ImageView prizeView;
		TextView nameView;
	    TextView scoreView;
	}

}
