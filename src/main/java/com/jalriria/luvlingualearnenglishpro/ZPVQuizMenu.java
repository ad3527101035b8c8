/*
 * Lists 20 phrasal-verb quiz sets, each with its stored percentage score and a cup image or lock.
 * Tapping a set opens ZPVerbQuiz for it, or offers the paid app for locked sets. loadQuizMenu
 * reads preferences, builds the set list and inflates the layout. It runs from onCreate and again
 * from every onResume, so scores saved by a quiz show when the user returns. Scores live in one
 * comma-separated preference string, and a missing value is seeded as twenty zeros. The free limit
 * of five sets is checked in two places that must agree: onItemClick, which decides the action,
 * and the adapter, which draws the lock.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ZPVQuizMenu extends AppCompatActivity implements AdapterView.OnItemClickListener  {
	
	/**
	 * Side of the square set icon in pixels, a sixteenth of the screen height.
	 */
	private int iconSize;
	private Typeface font;
	private ArrayList<HashMap<String, String>> quizSets;
	/**
	 * Language code from preferences, default "en"; it chooses the dialog layout, text sizes and
	 * string names.
	 */
	private String language;
	SharedPreferences prefs;
	private String title;
	private String appLanguage;
	private String premiumStatus;
	/**
	 * When true, the dialog's two message parts are joined by a newline instead of a space.
	 */
	private boolean lgeLayout;
	/**
	 * Kept so the button listeners and onPause can dismiss the open dialog.
	 */
	private AlertDialog buyProDialog;
	
	private void loadQuizMenu() {
		
		appLanguage = getString(R.string.app_language);
		
		String key = getString(R.string.sp_keypvq);
		
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		title = prefs.getString(getString(R.string.i_title), "LuvLingua");
		// The default "0" marks that no scores have been stored yet.
		String scores = prefs.getString(key, "0");
				
		// Any resource value but "no" is used directly; "no" defers to the stored "IS_PREMIUM"
		// flag, itself defaulting to "no".
		premiumStatus = getString(R.string.is_premium);
		if (premiumStatus.equals("no")) {
			premiumStatus = prefs.getString("IS_PREMIUM", "no");
		}
		
		// Seeds the score string with one zero per set and commits it, so later reads and the
		// split below always find 20 values.
		if (scores.equals("0")) {
			scores = "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0";
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, "0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0");
			editor.commit();
		}
		
		// The stored string must hold at least 20 values, because the loop indexes entries 0 to
		// 19.
		String[] scoreLevels = scores.split(",");

		quizSets = new ArrayList<HashMap<String, String>>();
		for (int i = 0;i<20;i++) {        	
			HashMap<String, String> map = new HashMap<String, String>();
            // Display numbers start at 1 while positions start at 0, so position 0 shows "Phrasal
            // Verbs 1" yet is sent as SET_NO 0.
            map.put("setname", "Phrasal Verbs " + String.valueOf(i + 1));
            map.put("score", scoreLevels[i]);
            quizSets.add(map);
		}
		
		font = Typeface.createFromAsset(getAssets(), getString(R.string.myfont));
		
		// For example, a 1920 px screen gives 1920 / 16 = 120 px icons.
		iconSize = getResources().getDisplayMetrics().heightPixels / 16;
		
		// Re-inflated on each call, so every resume starts from a new layout and adapter built
		// from freshly read scores.
		setContentView(R.layout.the_menu);
		setupToolbar();		
		
		ListView lv = (ListView) findViewById(R.id.listView1);
		lv.setDivider(null);
		lv.setDividerHeight(0);
		lv.setAdapter(new PVQuizMenuAdapter(this, R.layout.quiz_row, quizSets));
		lv.setOnItemClickListener(this);
	}
	
	/**
	 * Called only after setContentView in loadQuizMenu, since it looks up the toolbar in that
	 * layout and applies title.
	 */
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	private void showBuyProDialog() { 
		int layoutId;
		
		// Only "ar" and "fa" get the right-to-left layout.
		if (language.equals("ar") || language.equals("fa")) {
			layoutId = R.layout.d_buypro2; //rtl
		}
		else {
			layoutId = R.layout.d_buypro1; //ltr
		}
		
		// Strings are found by name built from the language code; for language "fr" the names are
		// d_pro_fr, d_pro2_fr and d_pro3_fr. Each must exist as a string resource, or getString
		// fails on the id 0 that getIdentifier returns for missing names.
		int sId = getResources().getIdentifier("d_pro_" + language, "string", getPackageName());
		String msg_0 = getString(sId);
		sId = getResources().getIdentifier("d_pro2_" + language, "string", getPackageName());
		String msg_1 = getString(sId);
		sId = getResources().getIdentifier("d_pro3_" + language, "string", getPackageName());
		String msg_2 = getString(sId);
		sId = getResources().getIdentifier("icon_" + appLanguage, "string", getPackageName());
		// The icon_<appLanguage> string's value plus "p" is the name of the drawable shown in the
		// dialog.
		String imgName = getString(sId) + "p";
		
		LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(layoutId, null);
        
        ImageView bExit = (ImageView) dialogView.findViewById(R.id.bExit);
        ImageView iIcon = (ImageView) dialogView.findViewById(R.id.iIcon);
        TextView tDialog = (TextView) dialogView.findViewById(R.id.tDialog);
        TextView tDialog2 = (TextView) dialogView.findViewById(R.id.tDialog2);
        ImageView bOk = (ImageView) dialogView.findViewById(R.id.bOk);
        
        int resid = getResources().getIdentifier("mi_google_play_badge", "drawable", getPackageName());
        bOk.setBackgroundResource(resid);
        
        tDialog.setTypeface(font);
        tDialog2.setTypeface(font);

		// For example, "fr" gives sizes 22 and 24 dp, "ko" gives 26 and 26, and "en" falls to the
		// last branch with 24 and 24.
		if (language.equals("fr") || language.equals("ru")) {
			tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
			tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		}
		else if (language.equals("ko") || language.equals("chs") || language.equals("cht") || language.equals("th") || language.equals("fa") || language.equals("ar")) {
			tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
		}
		else {
			tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		}

		// msg_2 is placed after msg_0 in the first view, while msg_1 goes alone in the second
		// view.
		tDialog.setText(msg_0 + (lgeLayout ? "\n" : " ") + msg_2);
		
		tDialog2.setText(msg_1);

		resid = getResources().getIdentifier(imgName, "drawable", getPackageName());
		iIcon.setBackgroundResource(resid);
		
		buyProDialog = new AlertDialog.Builder(this).create();
		buyProDialog.setCancelable(true);
		buyProDialog.setView(dialogView);
		// A transparent window background lets the inflated layout's own shape show.
		buyProDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		buyProDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		buyProDialog.show();
		
		// The listeners are attached after show; this works because clicks can only arrive after
		// the dialog is on screen.
		bOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String appUrl = getString(R.string.app_url);
				// Tries the Play Store app first. If no app handles the market scheme,
				// ActivityNotFoundException is caught and the store's web page opens instead.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse("market://details?id=" + appUrl)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, 
							Uri.parse("http://play.google.com/store/apps/details?id=" + appUrl)));
				}
				buyProDialog.dismiss();
			}
		});
		bExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				buyProDialog.dismiss();
			}
		});	
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Builds the screen only after the window features above are requested.
		loadQuizMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main2, menu);
        return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Sets beyond the first five require the premium version
		if ((pos >= 5) && !premiumStatus.equals("yes")) {
			showBuyProDialog();
		}
		else {
			Intent intent = new Intent(this, ZPVerbQuiz.class);
			intent.putExtra("SET_NO", pos);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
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
	
	@Override
	protected void onPause() {
		// Dismissing here keeps the dialog from remaining attached to a paused activity.
		if (buyProDialog != null) {
			if (buyProDialog.isShowing()) {
				buyProDialog.dismiss();
			}
		}
		super.onPause();
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the score string so results saved while the quiz was in front show up.
		loadQuizMenu();
	}
	
	private class PVQuizMenuAdapter extends ArrayAdapter<HashMap<String, String>> {
		  
		/**
		 * Reassigned on each getView call to the holder of the row being bound.
		 */
		PVQuizMenuRowHolder holder;
			
		public PVQuizMenuAdapter(
				Context context, 
				int textViewResourceId,
				ArrayList<HashMap<String, String>> objects) {
			super(context, textViewResourceId, objects);

		}
		  
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			
			// The holder saved in the tag lets recycled rows reuse their four looked-up views.
			if (row == null) {
				LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflater.inflate(R.layout.quiz_row, null);
				holder = new PVQuizMenuRowHolder();
				holder.iconView = (ImageView)row.findViewById(R.id.iIcon);
				holder.setNameView = (TextView)row.findViewById(R.id.tSetName);
				holder.scoreView = (TextView)row.findViewById(R.id.tScore);
				holder.cupView = (ImageView)row.findViewById(R.id.iCup);
				row.setTag(holder);
			} 
			else {
				holder = (PVQuizMenuRowHolder) row.getTag();
			}
				
			holder.setNameView.setTypeface(font);
			holder.scoreView.setTypeface(font);
			holder.iconView.requestLayout();
			holder.iconView.getLayoutParams().height = iconSize;
			holder.iconView.getLayoutParams().width = iconSize;
			holder.iconView.setImageResource(R.drawable.mi_star);
			
			// Backgrounds cycle every three rows: positions 0, 3, 6 get o5; 1, 4, 7 get pp5; and
			// 2, 5, 8 get p5.
			if (position % 3 == 0) {
				holder.iconView.setBackgroundResource(R.drawable.xcircle_o5);
			}
			else if (position % 3 == 2) {
				holder.iconView.setBackgroundResource(R.drawable.xcircle_p5);
			}
			else {
				holder.iconView.setBackgroundResource(R.drawable.xcircle_pp5);
			}
			
			holder.setNameView.setText(quizSets.get(position).get("setname"));
			String scoreText = quizSets.get(position).get("score");
			// The stored number is shown with a percent sign, for example "0%" for an untried set.
			holder.scoreView.setText(scoreText + "%");
			
			// Uses the same cut-off of five as onItemClick, so exactly the rows that open the
			// dialog show the lock.
			if ((position >= 5) && !premiumStatus.equals("yes")) {
				holder.cupView.setBackgroundResource(R.drawable.i_lock100);
			}
			else {
				// The score text must parse as an integer; AppUtils.getCupResource turns it into
				// the drawable id used for the cup.
				int cupResId = AppUtils.getCupResource(Integer.parseInt(scoreText));
				holder.cupView.setBackgroundResource(cupResId);
			}
			
			return row;
		}
		  
		private class PVQuizMenuRowHolder {                 
			TextView setNameView;     
			TextView scoreView;  
			ImageView iconView;
			ImageView cupView;
		}
	}
}
