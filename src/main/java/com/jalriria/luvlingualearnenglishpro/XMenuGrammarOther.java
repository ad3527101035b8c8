/*
 * Shows one flat list of grammar entries, either phrasal verbs, comparatives or superlatives,
 * chosen by the GRAMMAR_TYPE intent extra, with an example line above the list. onCreate picks a
 * string array and an example string for the chosen type. It wraps each entry in a one-key map and
 * hands that list to GrammarAdapter. The adapter reads the activity's items, prefs and largeLayout
 * fields directly. Leaving the screen always plays a slide to the right.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class XMenuGrammarOther extends Activity {

	public SharedPreferences prefs;
	public String grammarType, title, exampleText;
	public String[] grammarNames;
	/**
	 * One map per entry, each holding only the key "grammar". It is filled in onCreate before the
	 * adapter is built, and the adapter indexes it by row position.
	 */
	public ArrayList<HashMap<String, String>> items;
	public boolean largeLayout;
	
	/**
	 * Inner (non-static) class, so getView uses the activity's getSystemService, prefs,
	 * largeLayout and items rather than keeping its own copies.
	 */
	public class GrammarAdapter extends ArrayAdapter<HashMap<String, String>> {
		/**
		 * Reassigned on every getView call, so it only ever refers to the row currently being
		 * bound.
		 */
		public ViewHolder holder;

		public class ViewHolder {
			public TextView textView;
		}

		public GrammarAdapter(Context context, int textViewResourceId,
				ArrayList<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A fresh row is inflated and its text size is fixed once: 22 dip normally and 30 dip
			// with the large layout preference. Recycled rows take the ViewHolder back from the
			// tag and keep that size.
			if (v == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = inflater.inflate(R.layout.z_gram_row3_en, null);
				holder = new ViewHolder();
				holder.textView = (TextView) v.findViewById(R.id.text);
				if(!largeLayout){
					holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				}
				else{
					holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
				}
				
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// Entries from position 40 on stay hidden unless the full version is unlocked
			if(position>=40 && !prefs.getBoolean("LUVLINGUA", false)){
				holder.textView.setText("?????");
			}
			else{
				// The entry text comes from the shared items list at the same index as the adapter
				// position.
				holder.textView.setText(items.get(position).get("grammar").toString());
			}

			return v;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		
       	// With no extras the screen falls back to phrasal verbs. When extras exist, GRAMMAR_TYPE
       	// must be one of the three values tested below, since grammarNames is only set for those
       	// values and the loop that builds items depends on it.
       	Bundle extras = getIntent().getExtras();
        if(extras !=null){
        	grammarType = extras.getString("GRAMMAR_TYPE");
        	title = extras.getString("GRAMMAR_TITLE");
        }
        
        else {
        	grammarType = "phrasalverbs";
        	title = "Phrasal Verbs";
    	}
        
        if(grammarType.equals("phrasalverbs")){
        	// Array and string ids are resolved by name at run time through getIdentifier.
        	grammarNames = getResources().getStringArray(getResources().getIdentifier("p_verbs", "array", this.getPackageName())); 
        	exampleText = getResources().getString(getResources().getIdentifier("phrasalverb_ex", "string", getPackageName()));
        }
        else if(grammarType.equals("comparatives")){
        	grammarNames = getResources().getStringArray(getResources().getIdentifier("comparatives", "array", this.getPackageName()));
        	exampleText = getResources().getString(getResources().getIdentifier("comparatives_ex", "string", getPackageName()));
        }
        else if(grammarType.equals("superlatives")){
        	grammarNames = getResources().getStringArray(getResources().getIdentifier("superlatives", "array", this.getPackageName()));
        	exampleText = getResources().getString(getResources().getIdentifier("superlatives_ex", "string", getPackageName()));
        }
        
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // The side button is a tenth of the screen width; for example, a 1080 px wide screen gives
        // a 108 px square back icon and a 108 px title height.
        int sideButton = screenWidth / 10;

        setContentView(R.layout.z_gram1_en);
        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rLayout);
        ImageView iBack = (ImageView) findViewById(R.id.iGoBack);
        
        TextView tTitle = (TextView) findViewById(R.id.tTitle);
        iBack.requestLayout();
        // The layout params are edited in place before the first layout pass, so the new sizes
        // apply when the screen is first drawn.
        iBack.getLayoutParams().height = sideButton;
        iBack.getLayoutParams().width = sideButton;
        
        tTitle.requestLayout();
        tTitle.getLayoutParams().height = sideButton;
        tTitle.setText(title);
        
        TextView tExample = (TextView) findViewById(R.id.tExample);
        ListView lvList = (ListView) findViewById(R.id.lvList);
        lvList.setDividerHeight(0);
        tExample.setText(exampleText);
        // Phrasal verbs show no example, and GONE also removes the space the example line would
        // take.
        if(grammarType.equals("phrasalverbs")){
        	tExample.setVisibility(View.GONE);
        }
        
        items = new ArrayList<HashMap<String, String>>();
		for (int i=0; i < grammarNames.length; i++ ) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("grammar", grammarNames[i]);
			items.add(map);
		}

		GrammarAdapter adapter = new GrammarAdapter(XMenuGrammarOther.this, R.layout.z_gram_row3_en, items); 
		lvList.setAdapter(adapter);


		
		iBack.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            	// onBackPressed below already sets the left slide, so the same transition is
            	// requested again here after it.
            	XMenuGrammarOther.this.onBackPressed();
            	overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        });

	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
