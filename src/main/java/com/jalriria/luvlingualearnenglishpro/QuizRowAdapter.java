/*
 * Binds SetItem objects to quiz rows showing a coloured icon, a title, a percent text and a cup
 * image, with text in a typeface loaded once from assets. Icon size, typeface and text size are
 * applied only when a row is inflated. The holder kept in the view's tag lets recycled rows skip
 * those steps. Each bind resolves the colour and icon drawables by name and picks the cup: the
 * item's gem for positions below unlockLevel, or all positions when unlocked is "yes", and a lock
 * otherwise.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class QuizRowAdapter extends BaseAdapter {

	QuizViewHolder holder;
	private Context context;
	private ArrayList<SetItem> items;
	private Typeface font;
	private int iconSize;
	private String unlocked;
	/**
	 * An exclusive bound: with unlockLevel 5, positions 0–4 show their gem and 5 onward show a
	 * lock unless unlocked is "yes".
	 */
	private int unlockLevel;
	
	public QuizRowAdapter(Context context, ArrayList<SetItem> items, int iconSize, String unlocked, int unlockLevel) {
	    this.context = context;
	    this.items = items;
	    this.iconSize = iconSize;
	    this.unlocked = unlocked;
	    this.unlockLevel = unlockLevel;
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
	    SetItem item = items.get(position);
	
	    if (convertView == null) {
	        convertView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.quiz_row, null);
	
	        // Initialize the views in the layout
	        holder = new QuizViewHolder();
	        holder.rowLayout = (RelativeLayout)convertView.findViewById(R.id.rLayout);
	        holder.iconView = (ImageView)convertView.findViewById(R.id.iIcon);
	        holder.nameView = (TextView)convertView.findViewById(R.id.tSetName);
	        holder.scoreView = (TextView)convertView.findViewById(R.id.tScore);
            holder.cupView = (ImageView)convertView.findViewById(R.id.iCup);
	        
	        // Set the size of the icon pics
	        holder.iconView.requestLayout();
	        // The values are pixels, since LayoutParams sizes are in pixels. They take effect on
	        // the layout pass requested above.
	        holder.iconView.getLayoutParams().height = iconSize;
	        holder.iconView.getLayoutParams().width = iconSize;
	        
	        holder.nameView.setTypeface(font);
	        holder.scoreView.setTypeface(font);
	
	        // Set the size of the text views
	        if (((String) holder.rowLayout.getTag()).equals("normalLayout")) {
	        	holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
	        	holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
	        	
	        } else {
	        	holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
	        	holder.scoreView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
	        }

	
	        convertView.setTag(holder);
	    } else {
	    	holder = (QuizViewHolder) convertView.getTag();
	    }

	    // The colour name comes from SetItem.createList's index-mod-3 cycle, so neighbouring rows
	    // alternate among three circle drawables.
	    holder.iconView.setBackgroundResource(context.getResources().getIdentifier(item.getColorName(), "drawable", context.getPackageName()));
	    holder.iconView.setImageResource(context.getResources().getIdentifier(item.getIconName(), "drawable", context.getPackageName()));
	    	
	    // Set names and scores
	    holder.nameView.setText(item.getTitle());
		holder.scoreView.setText(item.getPercent());	
		
	    if ((position < unlockLevel) || unlocked.equals("yes")) {
		    // A gem id of 0 (zero or unparsable score) clears the background, so the cup area
		    // stays empty.
		    holder.cupView.setBackgroundResource(item.getGemIcon());
	    } else {
	    	// at or past the unlock level and not unlocked
		    holder.cupView.setBackgroundResource(R.drawable.i_lock100);
	    }
	
	    return convertView;
	}
	
	private class QuizViewHolder {
		RelativeLayout rowLayout;
		ImageView iconView;
	    TextView nameView;
	    TextView scoreView;
	    ImageView cupView;
	}

}
