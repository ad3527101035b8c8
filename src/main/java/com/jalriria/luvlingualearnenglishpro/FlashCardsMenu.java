/*
 * Builds the flash-card set menu, an expandable list of word sets, each shown in the stored
 * language with its score and icon. Both onCreate and onResume run loadPreferences, loadSetData
 * and setupList in that order. Each step reads fields the one before fills: first the language
 * code, score string and set lengths, then the name lists and maps, then the adapter built from
 * those maps. Click, expand and collapse handling goes to separate listener objects, and each of
 * them receives this activity.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.app.AppCompatActivity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FlashCardsMenu extends AppCompatActivity {

	
	/**
	 * Opened under the file name prefs_string, the same name the grammar screens use, so the
	 * stored language code is common to all of them.
	 */
	SharedPreferences preferences;
	
	private String languageCode;
	private String flashCardScores;
	private String premiumStatus;
	private String flashCardScoreKey;

	/**
	 * Per-set card counts from R.array.set_lengths. They are passed with the score string and
	 * local set names to FlashCardsData.buildScoreMap.
	 */
	int[] setLengths;

	int[] setXmlResIds = {R.xml.greetings, R.xml.interests, R.xml.numbers, R.xml.travel, R.xml.shopping, 
			R.xml.adjectives, R.xml.animals, R.xml.body, R.xml.countries, R.xml.food, R.xml.language, R.xml.school, 
			R.xml.emergencies, R.xml.directions, R.xml.romance, R.xml.family, R.xml.outdoors, R.xml.time, 
			R.xml.verbs, R.xml.work, R.xml.world};

	List englishSetNames;
	List localSetNames;
	HashMap englishSetLookup;
	HashMap setTranslationMap;
	HashMap setScoreMap;
	HashMap setIconMap;

	/**
	 * Reads the language code (default "en") and the stored score string. "0" is the getString
	 * default here, so it marks that no scores have been saved yet.
	 */
	private void loadPreferences() {

		premiumStatus = getResources().getString(R.string.is_premium);
		flashCardScoreKey = getResources().getString(R.string.sp_keyfc);
		preferences = getSharedPreferences("prefs_string", MODE_PRIVATE);
		flashCardScores = preferences.getString(getResources().getString(R.string.sp_keyfc), "0");
		languageCode = preferences.getString(getResources().getString(R.string.sp_keylang), "en");

		// No scores stored yet: seed them with the default score string
		if (flashCardScores.equals("0")) {
			flashCardScores = getResources().getString(R.string.set_scores);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(flashCardScoreKey, flashCardScores);
			// commit writes synchronously, so any later resume that reads this key finds the
			// seeded string instead of "0".
			editor.commit();
		}
		
		setLengths = getResources().getIntArray(R.array.set_lengths);
	}

	private Typeface fontTypeface;


	private void setupList() {
		
		// fontTypeface is set here and read by showBuyProDialog, so the dialog depends on
		// setupList having run first.
		fontTypeface = Typeface.createFromAsset(getAssets(), getResources().getString(R.string.myfont));

		// A collapsed row is one sixteenth of the screen height in pixels. For example, 1920 / 16
		// = 120 px, and integer division drops any remainder.
		int collapsedHeight = getResources().getDisplayMetrics().heightPixels / 16; 
		
		// setContentView runs on every call, so each resume builds a fresh layout, list and
		// adapter rather than updating the old ones.
		setContentView(R.layout.language_menu);
		Toolbar toolbar = (Toolbar) findViewById(R.id.actionBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		

		ExpandableListView listView = (ExpandableListView) findViewById(R.id.lvExp);
		
		// The adapter takes the local names and the three maps that loadSetData fills, so
		// setupList must run after loadSetData.
		FlashCardsListAdapter adapter = new FlashCardsListAdapter(FlashCardsMenu.this, localSetNames, setTranslationMap, setScoreMap, setIconMap, collapsedHeight);
		listView.setAdapter(adapter);
		
		listView.setOnGroupClickListener(new FlashCardsGroupClickListener(this));

		listView.setOnGroupExpandListener(new FlashCardsGroupExpandListener(this));

		listView.setOnGroupCollapseListener(new FlashCardsGroupCollapseListener(this));

		// Listview on child click listener
		listView.setOnChildClickListener(new FlashCardsChildClickListener(this));

	}

	final void showBuyProDialog() {

		// The prompt is looked up by name as d_pro_ plus the language code, for example d_pro_en.
		// A string with that name must exist for every language code that can be stored.
		String buyPremiumText = getResources().getString(getResources().getIdentifier("d_pro_" + languageCode, "string", getPackageName()));

		LayoutInflater inflater = getLayoutInflater();
		final View layout = inflater.inflate(R.layout.d_buypro, null);

		TextView tDialog = (TextView) layout.findViewById(R.id.tdialog);
		tDialog.setTypeface(fontTypeface);
		ImageView buyPro = (ImageView) layout.findViewById(R.id.bdialog);

		tDialog.setText(buyPremiumText);

		AlertDialog.Builder builder = new AlertDialog.Builder(FlashCardsMenu.this);
		builder.setView(layout);

		final AlertDialog dialog = builder.create();
		// The animation style is set on the window before show, so it applies when the dialog
		// appears.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.show();
		
		// The listener is attached after show and receives both this activity and the dialog
		// instance.
		buyPro.setOnClickListener(new BuyProClickListener(this, dialog));

	}
	
	private void loadSetData() {

		englishSetNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.setp_en)));
		englishSetLookup = FlashCardsData.buildSetLookup(englishSetNames, this);

		// Local names come from the array named setp_ plus the language code, for example setp_en,
		// and that array must exist for each stored code. The translation, score and icon maps are
		// all built from this list.
		localSetNames = new ArrayList<String>(Arrays.asList(getResources().getStringArray(getResources().getIdentifier("setp_" + languageCode, "array", getPackageName()))));
		setTranslationMap = FlashCardsData.buildTranslationMap(localSetNames, languageCode, this);
		// Scores come from the stored score string together with setLengths, which is why
		// loadPreferences must run first.
		setScoreMap = FlashCardsData.buildScoreMap(flashCardScores, setLengths, localSetNames);
		setIconMap = FlashCardsData.buildIconMap(localSetNames, this);
	}
	
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// The previous screen slides in from the left while this one leaves to the right.
			overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
		}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPreferences();
		loadSetData();
		setupList();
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
			// The Up arrow goes through onBackPressed, so it leaves with the same slide animation
			// as the back key.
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
			// ACTION_SENDTO with a mailto URI narrows the chooser to mail apps. The address is
			// also put in EXTRA_EMAIL for apps that read it from there.
			Intent supportIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", email, null));
			supportIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			supportIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
			startActivity(Intent.createChooser(supportIntent, "EMAIL"));
			break;
		case R.id.action_settings:
			Intent myIntent = new Intent(FlashCardsMenu.this, Settings.class);
			FlashCardsMenu.this.startActivity(myIntent);			
			break;
		case R.id.action_search:		
			Intent sIntent = new Intent(FlashCardsMenu.this, SearchWord.class);
			FlashCardsMenu.this.startActivity(sIntent);	
			break;
			
		case R.id.action_rate_app:		
			try {
			    // Tries the store app's market: URI first, and falls back to the web page when no
			    // activity handles that scheme.
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
			} catch (android.content.ActivityNotFoundException anfe) {
			    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
			}
			break;	
		default:
			// Handled items return true, and anything else goes to the superclass.
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences and set data are read again here, so scores or a language stored while
		// another screen was open show up. On first start this repeats the work onCreate has just
		// done.
		loadPreferences();
		loadSetData();
		setupList();

	}	
}
