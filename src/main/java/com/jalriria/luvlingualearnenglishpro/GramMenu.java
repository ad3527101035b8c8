/*
 * Shows the grammar topic menu: five fixed rows whose labels come from the stored language and
 * whose icons and backgrounds alternate. Tapping a row sets a topic key and opens either
 * GrammarPointPV or GrammarPointN, passing that key as the GRAMMAR_TYPE extra. The analytics
 * tracker is fetched from the application in onCreate, and onResume uses it to report a screen
 * view each time the menu becomes visible. The options menu offers the same share, email,
 * settings, search and rate actions as the lesson screens.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GramMenu extends AppCompatActivity implements View.OnClickListener {
	
	/**
	 * Obtained in onCreate, which runs before onResume sends hits with it.
	 */
	com.google.android.gms.analytics.Tracker tracker;
	SharedPreferences preferences;
	
	private String languageCode;
	private String languageKey;
	/**
	 * Holds the key of the tapped row, and it is read only within the same onClick call.
	 */
	private String grammarType;
	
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
		
		languageKey = getResources().getString(R.string.sp_keylang);

		preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);	
		// With no stored language the menu reads English, as the main menu does.
		languageCode = preferences.getString(languageKey, "en");
				
		final String[] gramMenuNames;
		// The label array is found by name as g_menu_ plus the language code. It needs at least
		// five entries, because indices 0 to 4 are read below. Its order must also match rows r1
		// to r5, because onClick ties each row to a fixed topic.
		gramMenuNames = getResources().getStringArray(getResources().getIdentifier("g_menu_" + languageCode, "array", getPackageName()));
		
		int height= getResources().getDisplayMetrics().heightPixels;
		
		// Each row is a sixth of the screen height and each icon a sixteenth. For example, a 1920
		// px screen gives 320 px rows and 120 px icons.
		int rowHeight = height/6;
		int imgSize = height/16;

		// culture_menu must hold rows r1 to r5, each with its own tWord and iIcon. The lookups go
		// through each row, so the repeated child ids resolve inside the right row.
		setContentView(R.layout.culture_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		

		RelativeLayout r1 = (RelativeLayout) findViewById(R.id.r1);
		RelativeLayout r2 = (RelativeLayout) findViewById(R.id.r2);
		RelativeLayout r3 = (RelativeLayout) findViewById(R.id.r3);
		RelativeLayout r4 = (RelativeLayout) findViewById(R.id.r4);
		RelativeLayout r5 = (RelativeLayout) findViewById(R.id.r5);

		TextView t1 = (TextView) r1.findViewById(R.id.tWord);
		ImageView icon1 = (ImageView) r1.findViewById(R.id.iIcon);
		
		TextView t2 = (TextView) r2.findViewById(R.id.tWord);
		ImageView icon2 = (ImageView) r2.findViewById(R.id.iIcon);
		
		TextView t3 = (TextView) r3.findViewById(R.id.tWord);
		ImageView icon3 = (ImageView) r3.findViewById(R.id.iIcon);
		
		TextView t4 = (TextView) r4.findViewById(R.id.tWord);
		ImageView icon4 = (ImageView) r4.findViewById(R.id.iIcon);
	
		TextView t5 = (TextView) r5.findViewById(R.id.tWord);
		ImageView icon5 = (ImageView) r5.findViewById(R.id.iIcon);

		// These sizes are set in onCreate, before the views are first measured, so that first pass
		// uses them.
		r1.getLayoutParams().height = rowHeight;
		r2.getLayoutParams().height = rowHeight;
		r3.getLayoutParams().height = rowHeight;
		r4.getLayoutParams().height = rowHeight;
		r5.getLayoutParams().height = rowHeight;
		
		icon1.getLayoutParams().width = imgSize;
		icon1.getLayoutParams().height = imgSize;
		
		icon2.getLayoutParams().width = imgSize;
		icon2.getLayoutParams().height = imgSize;
		
		icon3.getLayoutParams().width = imgSize;
		icon3.getLayoutParams().height = imgSize;
		
		icon4.getLayoutParams().width = imgSize;
		icon4.getLayoutParams().height = imgSize;
		
		icon5.getLayoutParams().width = imgSize;
		icon5.getLayoutParams().height = imgSize;

		t1.setText(gramMenuNames[0]);
		t2.setText(gramMenuNames[1]);
		t3.setText(gramMenuNames[2]);
		t4.setText(gramMenuNames[3]);
		t5.setText(gramMenuNames[4]);
		
		// The icon images alternate between mi_grammar and mi_expressions, and the backgrounds
		// cycle through xicon_o, xicon_p and xicon_pp.
		icon1.setImageResource(R.drawable.mi_grammar);
		icon2.setImageResource(R.drawable.mi_expressions);
		icon3.setImageResource(R.drawable.mi_grammar);
		icon4.setImageResource(R.drawable.mi_expressions);
		icon5.setImageResource(R.drawable.mi_grammar);
		
		
		
		icon1.setBackgroundResource(R.drawable.xicon_o);
		icon2.setBackgroundResource(R.drawable.xicon_p);
		icon3.setBackgroundResource(R.drawable.xicon_pp);
		icon4.setBackgroundResource(R.drawable.xicon_o);
		icon5.setBackgroundResource(R.drawable.xicon_p);
		
		// All five rows share this activity as their listener, and onClick tells them apart by
		// view id.
		r1.setOnClickListener(this);
		r2.setOnClickListener(this);
		r3.setOnClickListener(this);
		r4.setOnClickListener(this);
		r5.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {

		// Rows 1, 2 and 5 open GrammarPointPV with comparatives, superlatives or phrasalverbs.
		// Rows 3 and 4 open GrammarPointN with verbs or nouns. These strings must match the ones
		// those screens compare against.
		switch(v.getId()) {

		case R.id.r1:
			grammarType = "comparatives";
			Intent myIntent = new Intent(GramMenu.this, GrammarPointPV.class);
			// The extra key GRAMMAR_TYPE must match the key the lesson screens read from their
			// intent.
			myIntent.putExtra("GRAMMAR_TYPE", grammarType);
			GramMenu.this.startActivity(myIntent);
			// Called right after startActivity, so the lesson slides in from the right. The
			// lesson's onBackPressed plays the reverse.
			GramMenu.this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.r2:
			grammarType = "superlatives";
			Intent sIntent = new Intent(GramMenu.this, GrammarPointPV.class);
			sIntent.putExtra("GRAMMAR_TYPE", grammarType);
			GramMenu.this.startActivity(sIntent);
			GramMenu.this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.r3:
			grammarType = "verbs";
			Intent vIntent = new Intent(GramMenu.this, GrammarPointN.class);
			vIntent.putExtra("GRAMMAR_TYPE", grammarType);
			GramMenu.this.startActivity(vIntent);
			GramMenu.this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.r4:
			grammarType = "nouns";
			Intent nIntent = new Intent(GramMenu.this, GrammarPointN.class);
			nIntent.putExtra("GRAMMAR_TYPE", grammarType);
			GramMenu.this.startActivity(nIntent);
			GramMenu.this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;

		case R.id.r5:
			grammarType = "phrasalverbs";
			Intent ppIntent = new Intent(GramMenu.this, GrammarPointPV.class);
			ppIntent.putExtra("GRAMMAR_TYPE", grammarType);
			GramMenu.this.startActivity(ppIntent);
			GramMenu.this.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;

		}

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
			// ACTION_SENDTO with a mailto URI narrows the chooser to mail apps, and the subject
			// comes from R.string.email_subject.
			Intent supportIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", email, null));
			supportIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			supportIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(supportIntent, "EMAIL"));		

			break;			
		case R.id.action_settings:
			
			Intent myIntent = new Intent(GramMenu.this, Settings.class);
			GramMenu.this.startActivity(myIntent);

			break;		
		case R.id.action_search:		
			Intent sIntent = new Intent(GramMenu.this, SearchWord.class);
			GramMenu.this.startActivity(sIntent);		

			break;
			
		case R.id.action_rate_app:		
			try {
			    // Opens the store app's market: URI and falls back to the web page if no activity
			    // can handle it.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (android.content.ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;	

		default:
			// Items not handled here go to the superclass, and handled ones return true.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// The screen name is set before send, so the hit is recorded for this menu. This runs on
		// every resume, including a return from a lesson.
		tracker.setScreenName("GrammarMenu");
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
		
	}
	
}
