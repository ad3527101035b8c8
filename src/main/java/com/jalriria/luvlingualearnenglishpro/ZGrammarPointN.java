/*
 * Shows one grammar topic, picked by the "GRAMMAR_TYPE" extra ("nouns" or "verbs"), as two lists:
 * explanation strings in a top list fixed at 40% of the screen height, and words in a second list
 * below. onCreate reads the title and premium flag from shared preferences, loads the two string
 * arrays for the topic, and wraps each word in a map. It then hands the maps to the inner adapter.
 * The adapter reads the activity's grammarItems, font and premiumStatus fields. Both the toolbar's
 * home button and the back key leave with the same slide animation.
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

public class ZGrammarPointN extends AppCompatActivity {
	
	/**
	 * One map per word, holding the word under the key "grammar"; the adapter is built on this
	 * same list and also reads it by position.
	 */
	private ArrayList<HashMap<String, String>> grammarItems;
	private Typeface font;
	private String[] words;
	private String[] explanations;
	SharedPreferences prefs;
	private String title;
	private String grammarType;
	/**
	 * Only the exact value "yes" unlocks rows from position 20 on; it is resolved once in
	 * onCreate.
	 */
	private String premiumStatus;
	
	/**
	 * Must run after setContentView, because the toolbar is looked up in the inflated layout, and
	 * after title is read, because the title is applied here.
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
		// Called after the activity finishes, so the two slide animations replace the default exit
		// animation.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, which is why this comes ahead
		// of the layout inflation below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		title = prefs.getString(getString(R.string.i_title), "LuvLingua");
		
		// A build resource value other than "no" is used as is; only "no" falls back to the stored
		// flag. For example, resource "no" with no stored value gives "no".
		premiumStatus = getString(R.string.is_premium);
		if (premiumStatus.equals("no")) {
			premiumStatus = prefs.getString("IS_PREMIUM", "no");
		}
				
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			grammarType = extras.getString("GRAMMAR_TYPE");
		}

		// Any other topic leaves words and explanations unset.
		if (grammarType.equals("nouns")) {
			explanations = getResources().getStringArray(R.array.nouns_exp);
			words = getResources().getStringArray(R.array.nouns);
		}
		else if (grammarType.equals("verbs")) {
			explanations = getResources().getStringArray(R.array.verbs_exp);
			words = getResources().getStringArray(R.array.verbs);
		}
		
		font = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
		
		int screenHeight = getResources().getDisplayMetrics().heightPixels;
		// Multiplying before the integer division keeps precision; for a 1920 px screen, 1920 * 4
		// = 7680, then / 10 = 768 px.
		int boxHeight = screenHeight * 4 / 10;
		
		setContentView(R.layout.z_gram2_en);
		setupToolbar();		
		
		ListView lvList = (ListView) findViewById(R.id.lvList);
		ListView lvList2 = (ListView) findViewById(R.id.lvList2);
		
		lvList.requestLayout();
		// Fixes the explanation list's height so the word list gets the rest of the screen.
		lvList.getLayoutParams().height = boxHeight;
		lvList2.setDividerHeight(0);

		// The explanations are shown as plain strings through the search_row layout, with no
		// locking.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.search_row, explanations);
		
        lvList.setAdapter(adapter);
		
		grammarItems = new ArrayList<HashMap<String, String>>();
		
        // Each word keeps its array index as its list position, so the premium cut-off at position
        // 20 matches the array order.
        for (int i = 0;i<words.length;i++) {
        	HashMap<String, String> map = new HashMap<String, String>();
            map.put("grammar", words[i]);
            grammarItems.add(map);
		}

        lvList2.setAdapter(new GrammarPointNAdapter(this, R.layout.grammar_row, grammarItems));
		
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
	
	private class GrammarPointNAdapter extends ArrayAdapter<HashMap<String, String>> {
		  
		/**
		 * Holds the holder of the row most recently bound; it is reassigned on every getView call.
		 */
		GrammarPointNRowHolder holder;
			
		public GrammarPointNAdapter(
				Context context, 
				int textViewResourceId,
				ArrayList<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);

		}
		  
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			// A new row is inflated only when there is no recycled view. The holder stored in its
			// tag lets recycled rows skip the findViewById lookup.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.grammar_row, null);
				holder = new GrammarPointNRowHolder();		
				holder.textView = (TextView)row.findViewById(R.id.text);
				row.setTag(holder);
			} 
			else {
				holder = (GrammarPointNRowHolder) row.getTag();
			}
				
			// Set on every call, because a recycled view may come from any row.
			holder.textView.setTypeface(font);
			
			// Entries beyond the first 20 are hidden for non-premium users
			if ((position >= 20) && !premiumStatus.equals("yes")) {
				// For example, with premiumStatus "no", position 19 shows its word, while position
				// 20, the 21st row, shows the placeholder.
				holder.textView.setText("?????");
			}
			else {
				holder.textView.setText(grammarItems.get(position).get("grammar").toString());
			}
			return row;
		}
		  
		private class GrammarPointNRowHolder {                 
			TextView textView;     
		}
	}

}
