/*
 * Shows a list of phrases for one grammar topic, picked by the "GRAMMAR_TYPE" extra
 * ("phrasalverbs", "comparatives" or "superlatives"), with that topic's example sentence above the
 * list. onCreate resolves the title and premium flag from shared preferences, then picks the
 * phrase array and example string for the topic. It wraps each phrase in a map for the inner
 * adapter, which reads the activity's grammarItems, font and premiumStatus fields when binding
 * rows. The toolbar's home button, the layout's back image and the back key all end in
 * onBackPressed and its slide animation.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ZGrammarPointPV extends AppCompatActivity {
	
	/**
	 * One map per phrase, keyed "grammar", in the same order as the phrases array; the adapter
	 * indexes it by row position.
	 */
	private ArrayList<HashMap<String, String>> grammarItems;
	private Typeface font;
	private String[] phrases;
	SharedPreferences prefs;
	private String title;
	private String grammarType;
	/**
	 * Example string for the chosen topic, shown once in tExample; it is not part of the list.
	 */
	private String exampleText;
	/**
	 * Rows from position 20 on are readable only when this is exactly "yes".
	 */
	private String premiumStatus;
	
	/**
	 * Depends on setContentView having run and on title being set, because it reads the inflated
	 * toolbar and applies title to it.
	 */
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super.onBackPressed finishes the activity, so the named slide animations
		// replace the default exit animation.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Requested ahead of setContentView, as the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		title = prefs.getString(getString(R.string.i_title), "LuvLingua");
		
		// The build resource wins unless it is "no". In that case the stored "IS_PREMIUM" value is
		// used, defaulting to "no".
		premiumStatus = getString(R.string.is_premium);
		if (premiumStatus.equals("no")) {
			premiumStatus = prefs.getString("IS_PREMIUM", "no");
		}
				
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			grammarType = extras.getString("GRAMMAR_TYPE");
		}

		// Each recognised topic sets both phrases and exampleText together; any other value sets
		// neither.
		if (grammarType.equals("phrasalverbs")) {
			phrases = getResources().getStringArray(R.array.phrasal_verbs);
			exampleText = getString(R.string.phrasalverb_ex);
		}
		else if (grammarType.equals("comparatives")) {
			phrases = getResources().getStringArray(R.array.comparatives);
			exampleText = getString(R.string.comparatives_ex);
		}
		else if (grammarType.equals("superlatives")) {
			phrases = getResources().getStringArray(R.array.superlatives);
			exampleText = getString(R.string.superlatives_ex);
		}
		
		font = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
				
		setContentView(R.layout.z_gram1_en);
		setupToolbar();		
		// The layout's back image goes back, as the toolbar's home button does.
		findViewById(R.id.iGoBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		TextView tExample = (TextView) findViewById(R.id.tExample);
		ListView lvList = (ListView) findViewById(R.id.lvList);
		
		// The list is drawn without divider lines.
		lvList.setDividerHeight(0);

		tExample.setText(exampleText);
        
		grammarItems = new ArrayList<HashMap<String, String>>();
		
        // Row position equals the array index, so the 20-entry free limit counts from the first
        // phrase in the array.
        for (int i = 0;i<phrases.length;i++) {
        	HashMap<String, String> map = new HashMap<String, String>();
            map.put("grammar", phrases[i]);
            grammarItems.add(map);
		}

        lvList.setAdapter(new GrammarPointPVAdapter(this, R.layout.grammar_row, grammarItems));
		
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main2, menu);
        return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean val = false; 
        switch(item.getItemId()) 
        { 
            case android.R.id.home:
            	onBackPressed();
            	val = true;
            	break;
            default: val = super.onOptionsItemSelected(item); 
        } 
        return val;
	}
	
	private class GrammarPointPVAdapter extends ArrayAdapter<HashMap<String, String>> {
		  
		/**
		 * Reassigned on every getView call to the holder of the row being bound.
		 */
		GrammarPointPVRowHolder holder;
			
		public GrammarPointPVAdapter(
				Context context, 
				int textViewResourceId,
				ArrayList<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);

		}
		  
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			// Inflates grammar_row only when the list offers no recycled view. The holder kept in
			// the view's tag lets later reuse skip findViewById.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.grammar_row, null);
				holder = new GrammarPointPVRowHolder();		
				holder.textView = (TextView)row.findViewById(R.id.text);
				row.setTag(holder);
			} 
			else {
				holder = (GrammarPointPVRowHolder) row.getTag();
			}
				
			// Set on each bind, because recycled rows may not have had it set.
			holder.textView.setTypeface(font);
			
			// Entries beyond the first 20 are hidden for non-premium users
			if ((position >= 20) && !premiumStatus.equals("yes")) {
				// For example, a non-premium user sees positions 0 to 19 as phrases, and position
				// 20 onward as the placeholder.
				holder.textView.setText("?????");
			}
			else {
				holder.textView.setText(grammarItems.get(position).get("grammar").toString());
			}
			return row;
		}
		  
		private class GrammarPointPVRowHolder {                 
			TextView textView;     
		}
	}

}
