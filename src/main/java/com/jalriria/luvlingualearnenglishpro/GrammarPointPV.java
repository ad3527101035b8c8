/*
 * Shows a phrasal verb, comparative or superlative lesson chosen by the GRAMMAR_TYPE extra: one
 * example text above a list of grammar items drawn by GrammarPhrasalRowAdapter. onCreate picks an
 * item array and its matching example string together, fills the layout, and wraps each item in a
 * one-key map for the row adapter. onResume reports a screen view to analytics each time the
 * lesson becomes visible.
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class GrammarPointPV extends AppCompatActivity {
	
	com.google.android.gms.analytics.Tracker tracker;
	SharedPreferences preferences;
	
	/**
	 * Read from the launching intent. GramMenu sends "comparatives", "superlatives" or
	 * "phrasalverbs" here.
	 */
	private String grammarType;

	private ListView rowList;

	private String fontName;
	private String[] grammarItems;
	
	Typeface typeface;
	private String exampleText;
	private TextView exampleView;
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

		// Each branch sets both the item array and its example string, so the text above the list
		// and the rows come from the same topic.
		if (grammarType.equals("phrasalverbs")) {
			grammarItems = getResources().getStringArray(R.array.phrasal_verbs);
			exampleText = getResources().getString(R.string.phrasalverb_ex);
		} 
		else if (grammarType.equals("comparatives")) {
			grammarItems = getResources().getStringArray(R.array.comparatives);
			exampleText = getResources().getString(R.string.comparatives_ex);
		}
		else if (grammarType.equals("superlatives")) {
			grammarItems = getResources().getStringArray(R.array.superlatives);
			exampleText = getResources().getString(R.string.superlatives_ex);
		}

		fontName = getResources().getString(R.string.myfont);
		typeface = Typeface.createFromAsset(getAssets(), fontName);
	

		// grammar_view2 must contain a TextView tExample and a ListView lvList.
		setContentView(R.layout.grammar_view2);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		exampleView = (TextView) findViewById(R.id.tExample);
		rowList = (ListView) findViewById(R.id.lvList);

		// A divider height of zero removes the lines between item rows.
		rowList.setDividerHeight(0);
		
		exampleView.setText(exampleText);
		
		
		grammarRows = new ArrayList();
		
		
		for(int i = 0; i < grammarItems.length ; i++) {
		    // Each item goes into its own map under the key "grammar", so the row adapter receives
		    // a list of single-entry maps.
		    HashMap map = new HashMap();
		    map.put("grammar", grammarItems[i]);
		    grammarRows.add(map);
		}

		// The adapter gets this activity for both of its first two parameters, along with the
		// grammar_row layout shared with the noun and verb lesson.
		GrammarPhrasalRowAdapter rowAdapter = new GrammarPhrasalRowAdapter(this, this, R.layout.grammar_row, grammarRows);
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
			Intent myIntent = new Intent(GrammarPointPV.this, Settings.class);
			GrammarPointPV.this.startActivity(myIntent);
			break;		
		case R.id.action_search:		
			Intent sIntent = new Intent(GrammarPointPV.this, SearchWord.class);
			GrammarPointPV.this.startActivity(sIntent);	
			break;
			
		case R.id.action_rate_app:		
			try {
			    // Tries the market: URI first and opens the web store page when no activity
			    // handles it.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (android.content.ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;	
		default:
			// Unhandled items go to the superclass, and handled ones return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The screen name is set before send and runs on every resume, so returning to this lesson
		// records another view.
		tracker.setScreenName("GrammarPointPV");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		
	}
}
