/*
 * Shows a noun or verb lesson chosen by the GRAMMAR_TYPE extra, with a fixed-height list of
 * explanation strings above a list of grammar items drawn by GrammarNounRowAdapter. onCreate picks
 * the two string arrays, sizes the upper list and wraps each item in a one-key map for the row
 * adapter. onResume reports a screen view to analytics each time the lesson becomes visible.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class GrammarPointN extends AppCompatActivity {
	
	com.google.android.gms.analytics.Tracker tracker;
	SharedPreferences preferences;
	
	/**
	 * Read from the launching intent. GramMenu sends "verbs" or "nouns" to this screen.
	 */
	private String grammarType;
	
	private int screenHeight;
	private int listHeight;


	
	private ListView explanationList;

	private String fontName;
	private String[] grammarItems;
	private String[] grammarExplanations;
	
	Typeface typeface;
	private ListView rowList;
	ArrayList grammarRows;

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppClass application = (AppClass) getApplication();
		tracker = application.getTracker();
		
		preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			// Bundle.getString returns null when the key is absent.
			grammarType = extras.getString("GRAMMAR_TYPE");
		}

		// "nouns" and "verbs" each select a pair: an explanation array for the top list and an
		// item array for the rows.
		if (grammarType.equals("nouns")) {
			grammarExplanations = getResources().getStringArray(R.array.nouns_exp);
			grammarItems = getResources().getStringArray(R.array.nouns);
		} 
		else if (grammarType.equals("verbs")) {
			grammarExplanations = getResources().getStringArray(R.array.verbs_exp);
			grammarItems = getResources().getStringArray(R.array.verbs);
		}


		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
		screenHeight = getResources().getDisplayMetrics().heightPixels; 
		// Multiplying before dividing keeps the 40% share in integer maths. For example, 1920 * 4
		// / 10 = 768, whereas 4 / 10 alone would be 0.
		listHeight = screenHeight * 4 / 10;
	

		setContentView(R.layout.grammar_view3);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		explanationList = (ListView) findViewById(R.id.lvList);
		rowList = (ListView) findViewById(R.id.lvList2);
		
		explanationList.requestLayout();
		// Only the explanation list gets a fixed height, while the row list keeps the size set in
		// grammar_view3.
		explanationList.getLayoutParams().height = listHeight;
		// A divider height of zero removes the lines between item rows.
		rowList.setDividerHeight(0);
		
		// Explanations are shown one per row with search_row. ArrayAdapter's default binding needs
		// that layout to be a TextView.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, R.layout.search_row, grammarExplanations);
		explanationList.setAdapter(adapter);
		
		grammarRows = new ArrayList();
		
		
		for(int i = 0; i < grammarItems.length ; i++) {
		    // Each item goes into its own map under the key "grammar", so the row adapter receives
		    // a list of single-entry maps.
		    HashMap map = new HashMap();
		    map.put("grammar", grammarItems[i]);
		    grammarRows.add(map);
		}

		// The adapter gets this activity for both of its first two parameters, along with the
		// grammar_row layout.
		GrammarNounRowAdapter rowAdapter = new GrammarNounRowAdapter(this, this, R.layout.grammar_row, grammarRows);
		rowList.setAdapter(rowAdapter);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The Up arrow goes through onBackPressed, so it gets the same slide-out animation as
			// the back key.
			onBackPressed();
			break;
		case R.id.action_share:
			String shareText = getResources().getString(R.string.share_app_text);
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "SHARE"));	
			break;
		case R.id.action_email:

			String email = getResources().getString(R.string.app_email);
			String subject = getResources().getString(R.string.email_subject);
			Intent supportIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", email, null));
			supportIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			supportIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(supportIntent, "EMAIL"));
			break;
		case R.id.action_settings:
			Intent myIntent = new Intent(GrammarPointN.this, Settings.class);
			GrammarPointN.this.startActivity(myIntent);			
			break;		
		case R.id.action_search:		
			Intent sIntent = new Intent(GrammarPointN.this, SearchWord.class);
			GrammarPointN.this.startActivity(sIntent);	
			break;
			
		case R.id.action_rate_app:		
			try {
			    // Tries the market: URI first and opens the web store page when that throws
			    // ActivityNotFoundException.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (android.content.ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;	
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The screen name is set before the hit is sent, and this runs on every resume.
		tracker.setScreenName("GrammarPointN");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		
	}
}
