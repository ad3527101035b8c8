/*
 * Settings screen that reads stored preferences from the "prefs_string" file, shows 28 language
 * buttons, three switches, two reset buttons and a volume bar, and writes each change straight
 * back to storage. onCreate runs loadSettings before initViews, because initViews and its helpers
 * read the keys, language code and flags that loadSettings fills in. Each tap goes through
 * onClick. A language button goes through saveLanguage, which stores the code and then refreshes
 * the labels and the highlight. A switch flips its field and commits it, and a reset button
 * rewrites the stored page values. Daily word reminders use a GcmNetworkManager job on API 23 to
 * 25 and AlarmManager below that.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class Settings extends AppCompatActivity implements View.OnClickListener {
	private String		langKey, pageKey, pageKey2, pageWidthKey, pageWidthKey2, pageHeightKey, pageHeightKey2, showAnswersKey, romanisationKey;
	private String appLanguage, languageCode;
	private boolean largeLayout, notificationsOn, showAnswers, romanisationOn;
	private TextView dailyWordLabel, showAnswersLabel, romanisationLabel;
	private Button resetButton, resetButton2;
	private ImageView dailyWordSwitch, showAnswersSwitch, romanisationSwitch;
	private AudioManager audioManager = null;
	/**
	 * Filled by initViews from languageButtonIds at the same index. The fixed size of 28 must
	 * match the id, name and code arrays.
	 */
	private Button[] languageButtons = new Button[28];
	/**
	 * Index i here matches index i in languageNames and languageCodes, e.g. index 2 is b3, shown
	 * as "Français", and it stores "fr".
	 */
	private int[] languageButtonIds = {R.id.b1, R.id.b2, R.id.b3, R.id.b4, R.id.b5, R.id.b6, R.id.b7, R.id.b8, R.id.b9, R.id.b10, R.id.b11, R.id.b12, R.id.b13, R.id.b14, R.id.b15, R.id.b16, R.id.b17, R.id.b18, R.id.b19, R.id.b20, R.id.b21, R.id.b22, R.id.b23, R.id.b24, R.id.b25, R.id.b26, R.id.b27, R.id.b28};
	private SeekBar volumeSeekBar = null;
	private String[] languageNames = {"English", "Español", "Français", "Deutsch", "Русский", "Italiano", "Português", "Svenska", "Čeština", "Nederlands", "Polski", "Dansk", "Suomi", "Română", "한국어", "日本語", "中文(繁體)", "中文(简体)", "ภาษาไทย", "Tiếng Việt", "Türkçe", "Bahasa\nIndonesia", "Bahasa\nMelayu", "فارسی", "العربية", "\u1797\u17b6\u179f\u17b6\u1781\u17d2\u1798\u17c2\u179a", "हिन्दी", "नेपाली"};
	private String title;
	private Typeface typeface;
	/**
	 * Codes that saveLanguage stores and that updateLabels appends to resource names, so each one
	 * needs matching game_reset_, dailyword_, show_answers_ and romanisation_ strings.
	 */
	static final String[] languageCodes = {"en", "es", "fr", "de", "ru", "it", "pt", "sv", "cs", "nl", "pl", "da", "fi", "ro", "ko", "ja", "cht", "chs", "th", "vi", "tr", "in", "ms", "fa", "ar", "km", "hi", "ne"};
	private String usesPhonetics;

	/**
	 * Reassigned by several methods, but setNotificationsEnabled uses it as it stands, so
	 * loadSettings must already have set it.
	 */
	SharedPreferences prefs;
	
	//save language
	private void saveLanguage(String lc){languageCode = lc;
	    prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
	    SharedPreferences.Editor edit = prefs.edit();
	    edit.putString(langKey, languageCode);
	    edit.commit();
	    updateLabels();
	    highlightSelectedLanguage();
	}
	
	//start or cancel the daily word notifications
	private void setNotificationsEnabled(boolean on) {
	    // Cancelling picks the mechanism by API level, mirroring the scheduling branches below. On
	    // API 26 and above neither branch acts, so only the stored flag and the switch image
	    // change.
	    if (!on) {
            if (Build.VERSION.SDK_INT >22) {
                if (Build.VERSION.SDK_INT <=25) {
					com.google.android.gms.gcm.GcmNetworkManager.getInstance(this).cancelAllTasks(LLJobScheduler.class);
                }
            } else {
				AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
				Intent intent = new Intent(this, DailyWordReceiver.class);
				// Built with the same receiver intent and request code 0 as the one used when
				// scheduling, so the system treats them as equal and cancel removes that alarm.
				PendingIntent displayIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
				mgr.cancel(displayIntent);
			}
		} else {
            if (Build.VERSION.SDK_INT >22) {
                if (Build.VERSION.SDK_INT <=25) {
					//check availability of play services
					com.google.android.gms.common.GoogleApiAvailability apiAvailability = com.google.android.gms.common.GoogleApiAvailability
							.getInstance();
					int status = apiAvailability.isGooglePlayServicesAvailable(this);
					if (status != com.google.android.gms.common.ConnectionResult.SUCCESS) {
						// Google Play Service is not available.
						if (apiAvailability.isUserResolvableError(status)) {
						}
					} else {
						// Runs only when Play services report SUCCESS, and passes 86400 (24*3600)
						// as the interval.
						LLJobScheduler.scheduleJob(this, 24*3600);
					}
                }
            } else {
                AlarmManager mgr = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(this, DailyWordReceiver.class);
                PendingIntent displayIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                // The first alarm fires one day from now and then repeats daily, inexactly.
                mgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, android.os.SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, displayIntent);
            }
        }
		// The flag is stored whatever the scheduling outcome, so the switch reflects the user's
		// choice even when Play services are unavailable.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("NOTIFICATIONS_ON", on);
		editor.commit();
		updateDailyWordSwitch(on);
	}
	private void updateDailyWordSwitch(boolean on) {
		if (on) {
			dailyWordSwitch.setImageResource(R.drawable.switchon);
		} else {
			dailyWordSwitch.setImageResource(R.drawable.switchoff);
		}
	}
	
	//load settings
	@SuppressWarnings("deprecation") private void loadSettings() {
		// Keys come from string resources, so each build can keep its values under its own
		// preference names.
		showAnswersKey = getString(R.string.sp_keypo);
		pageKey = getString(R.string.sp_keypg);
		pageWidthKey = getString(R.string.sp_keypgw);
		pageHeightKey = getString(R.string.sp_keypgh);
		langKey = getString(R.string.sp_keylang);
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// Falls back to "en" when no language has been saved yet.
		languageCode = prefs.getString(langKey, "en");
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		title = prefs.getString(getString(R.string.i_title_settings),"LuvLingua");
		notificationsOn = prefs.getBoolean("NOTIFICATIONS_ON", false);
		showAnswers = prefs.getBoolean(showAnswersKey, false); //default = false
		appLanguage = getString(R.string.app_language);
        // Romanisation settings are only read when this resource is "yes". Otherwise
        // romanisationKey stays null and romanisationOn stays false.
        usesPhonetics = getString(R.string.uses_phonetics);
        if (usesPhonetics.equals("yes")){
            romanisationKey = getString(R.string.sp_keyro);
            romanisationOn = prefs.getBoolean(romanisationKey, false);
        }
		//extra pages for Japanese
		if (appLanguage.equals("ja")){
		    // These second-page keys are set only for Japanese. Elsewhere they stay null, which is
		    // why initViews hides the second reset button.
		    pageKey2 = getString(R.string.sp_keypg2);
			pageWidthKey2 = getString(R.string.sp_keypgw2);
			pageHeightKey2 = getString(R.string.sp_keypgh2);
		}
		// A stored "0" is treated as the first code, "en".
		if (languageCode.equals("0")){languageCode = languageCodes[0];}
	}
	
	@SuppressLint("SetTextI18n") private void initViews() {
		typeface = Typeface.createFromAsset(getAssets(),getString(R.string.myfont));
		//load
		setContentView(R.layout.settings);
        setupToolbar();
		resetButton = (Button)findViewById(R.id.bReset);
		resetButton2 = (Button)findViewById(R.id.bReset2);
		for (int i=0;i<languageButtonIds.length;i++) {
			languageButtons[i] = (Button)findViewById(languageButtonIds[i]);
			languageButtons[i].setTypeface(typeface);
		}
		dailyWordSwitch = (ImageView)findViewById(R.id.iDWN); //i = imageview
		showAnswersSwitch = (ImageView)findViewById(R.id.iAP);
		romanisationSwitch = (ImageView)findViewById(R.id.iRom);
		dailyWordLabel = (TextView)findViewById(R.id.tDWN); //t = text
		showAnswersLabel = (TextView)findViewById(R.id.tAP);
		romanisationLabel = (TextView)findViewById(R.id.tRom);
		dailyWordLabel.setTypeface(typeface);
		showAnswersLabel.setTypeface(typeface);
		romanisationLabel.setTypeface(typeface);
		resetButton.setTypeface(typeface);
		resetButton2.setTypeface(typeface);
		//size
		if (largeLayout == false) {
            final int textSize=24;
            resetButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			resetButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			dailyWordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			showAnswersLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            romanisationLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			for(int i=0;i<languageButtons.length;i++){
				languageButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			}
		} else {
            final int textSize=30;
			resetButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			resetButton2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			dailyWordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			showAnswersLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            romanisationLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			for(int i=0;i<languageButtons.length;i++){
				languageButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
			}
		}
		// The image is the reverse of the flag: true shows switchoff. onClick keeps this same
		// mapping, so both places must change together.
		if (showAnswers) {
			showAnswersSwitch.setImageResource(R.drawable.switchoff);
		} else {
			showAnswersSwitch.setImageResource(R.drawable.switchon);
		}
		// Both calls need the views found above and languageCode from loadSettings.
		highlightSelectedLanguage();
		updateLabels();
		setupVolumeControl();
		for(int i=0;i<languageButtons.length;i++){
			languageButtons[i].setText(languageNames[i]);
			languageButtons[i].setOnClickListener(this);
		}
		dailyWordSwitch.setOnClickListener(this);
		showAnswersSwitch.setOnClickListener(this);
		romanisationSwitch.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		resetButton2.setOnClickListener(this);
        // The second reset button stays visible only when phonetics is not "no" and the app
        // language is "ja". With "no", the romanisation row is hidden as well.
        if (usesPhonetics.equals("no")) {
            resetButton2.setVisibility(View.GONE);
			romanisationSwitch.setVisibility(View.GONE);
			romanisationLabel.setVisibility(View.GONE);
		} else if (!appLanguage.equals("ja")){
			resetButton2.setVisibility(View.GONE);
		}
		// Draws the stored state only. Nothing is scheduled or cancelled here.
		updateDailyWordSwitch(notificationsOn);
	}
    
    @SuppressWarnings("deprecation")
    private void setupToolbar() {
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the title loaded from preferences, defaulting to "LuvLingua".
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
	
	//update labels
	@SuppressWarnings("deprecation") private void updateLabels() {
		// Builds a resource name from a prefix plus the language code, e.g. "game_reset_fr". If no
		// such string exists, getIdentifier returns 0 and getString throws.
		resetButton.setText(getString(getResources().getIdentifier("game_reset_"+languageCode, "string", getPackageName())));
		if (appLanguage.equals("ja")) {
			// The Japanese second-page reset reuses the same text with " ★★" appended.
			resetButton2.setText(getString(getResources().getIdentifier("game_reset_"+languageCode, "string", getPackageName()))+" ★★");
		}
		dailyWordLabel.setText(getString(getResources().getIdentifier("dailyword_"+languageCode, "string", getPackageName())));
		showAnswersLabel.setText(getString(getResources().getIdentifier("show_answers_"+languageCode, "string", getPackageName())));
        if (usesPhonetics.equals("yes")){
            romanisationLabel.setText(getString(getResources().getIdentifier("romanisation_"+languageCode, "string", getPackageName())));
            // Uses the same reversed image mapping as the show-answers switch, and is the only
            // place the romanisation image is refreshed, which is why onClick calls this method
            // after a toggle.
            if (romanisationOn) {
                romanisationSwitch.setImageResource(R.drawable.switchoff);
            } else {
                romanisationSwitch.setImageResource(R.drawable.switchon);
            }
        }
	}
	
	private void setupVolumeControl() {
		try{
			volumeSeekBar = (SeekBar)findViewById(R.id.seekBar);
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			// The bar spans 0 to the music stream's maximum and starts at its current level. The
			// listener is attached after setProgress, so that first call does not write the volume
			// back.
			volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
				@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser){
					// Flag 0 changes the volume without showing the system volume panel.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				// Any failure while setting up the bar is caught and ignored, so the rest of the
				// screen still loads.
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
			});} catch(Exception e){}
	}
	
	/**
	 * Exactly one button gets the selected background when languageCode is in languageCodes. An
	 * unknown code leaves every button unselected.
	 */
	private void highlightSelectedLanguage() {
		for (int i=0;i<languageButtons.length;i++) {
			if (languageCode.equals(languageCodes[i])) {
				languageButtons[i].setBackgroundResource(R.drawable.xbox_p5);
			} else {
				languageButtons[i].setBackgroundResource(R.drawable.xbox_o5);
			}
		}
	}
	
    @Override public void onBackPressed() {
        super.onBackPressed();
        // Plays a slide-out transition to the right on leaving, and the Up button reuses it
        // through onOptionsItemSelected.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
    
	@Override public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iDWN:
			// Only the field is flipped here. setNotificationsEnabled then schedules or cancels,
			// stores the flag and redraws the switch.
			if (notificationsOn == true) {
				notificationsOn = false;
			} else {
				notificationsOn = true;
			} setNotificationsEnabled(notificationsOn);
			break;
		case R.id.iAP:
			if (showAnswers == true) {
				// The image is updated before the flag so that it follows the reversed mapping set
				// in initViews.
				showAnswersSwitch.setImageResource(R.drawable.switchon);
				showAnswers = false;
			} else {
				showAnswersSwitch.setImageResource(R.drawable.switchoff);
				showAnswers = true;
			}
			prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean(showAnswersKey, showAnswers);
			edit.commit();
			break;
		case R.id.iRom:
			if (romanisationOn == true) {
				romanisationOn = false;
			} else {
				romanisationOn = true;
			}
			prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit2 = prefs.edit();
			edit2.putBoolean(romanisationKey, romanisationOn);
			edit2.commit();
			// Redraws the romanisation switch from the new value, because nothing else here
			// updates its image.
			updateLabels();
			break;

		// language
		case R.id.b1:
			// Case bN passes languageCodes[N-1], e.g. b1 gives "en".
			saveLanguage(languageCodes[0]);
			break;
		case R.id.b2:
			saveLanguage(languageCodes[1]);
			break;
		case R.id.b3:
			saveLanguage(languageCodes[2]);
			break;
		case R.id.b4:
			saveLanguage(languageCodes[3]);
			break;
		case R.id.b5:
			saveLanguage(languageCodes[4]);
			break;
		case R.id.b6:
			saveLanguage(languageCodes[5]);
			break;
		case R.id.b7:
			saveLanguage(languageCodes[6]);
			break;
		case R.id.b8:
			saveLanguage(languageCodes[7]);
			break;
		case R.id.b9:
			saveLanguage(languageCodes[8]);
			break;
		case R.id.b10:
			saveLanguage(languageCodes[9]);
			break;
		case R.id.b11:
			saveLanguage(languageCodes[10]);
			break;
		case R.id.b12:
			saveLanguage(languageCodes[11]);
			break;
		case R.id.b13:
			saveLanguage(languageCodes[12]);
			break;
		case R.id.b14:
			saveLanguage(languageCodes[13]);
			break;
		case R.id.b15:
			saveLanguage(languageCodes[14]);
			break;
		case R.id.b16:
			saveLanguage(languageCodes[15]);
			break;
		case R.id.b17:
			saveLanguage(languageCodes[16]);
			break;
		case R.id.b18:
			saveLanguage(languageCodes[17]);
			break;
		case R.id.b19:
			saveLanguage(languageCodes[18]);
			break;
		case R.id.b20:
			saveLanguage(languageCodes[19]);
			break;
		case R.id.b21:
			saveLanguage(languageCodes[20]);
			break;
		case R.id.b22:
			saveLanguage(languageCodes[21]);
			break;
		case R.id.b23:
			saveLanguage(languageCodes[22]);
			break;
		case R.id.b24:
			saveLanguage(languageCodes[23]);
			break;
		case R.id.b25:
			saveLanguage(languageCodes[24]);
			break;
		case R.id.b26:
			saveLanguage(languageCodes[25]);
			break;
		case R.id.b27:
			saveLanguage(languageCodes[26]);
			break;
		case R.id.b28:
			saveLanguage(languageCodes[27]);
			break;

		case R.id.bReset:
			//reset page number to 0 (first page)
			prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit3 = prefs.edit();
			// Stores page 0, width 0 and height 4 under the first set of page keys.
			edit3.putInt(pageWidthKey,0);
			edit3.putInt(pageKey,0);
			edit3.putInt(pageHeightKey,4);
			edit3.commit();
			resetButton.setBackgroundResource(R.drawable.xbox_g5);
			// Greyed and disabled after one tap. The button stays that way until the activity is
			// created again.
			resetButton.setEnabled(false);
			break;
		case R.id.bReset2:
			prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
			SharedPreferences.Editor edit4 = prefs.edit();
			// Uses the Japanese-only keys. initViews leaves this button visible only in that case,
			// which is when loadSettings has set them.
			edit4.putInt(pageWidthKey2,0);
			edit4.putInt(pageKey2,0);
			edit4.putInt(pageHeightKey2,4);
			edit4.commit();
			resetButton2.setBackgroundResource(R.drawable.xbox_g5);
			resetButton2.setEnabled(false);
			break;

		default:
			break;
		}
	}
	
	@SuppressWarnings("deprecation") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the title bar and requests fullscreen before loadSettings and initViews, since
		// initViews is where the content view is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		loadSettings();
		initViews();
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main2, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                //Home (Up) button in the action bar
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    
}
