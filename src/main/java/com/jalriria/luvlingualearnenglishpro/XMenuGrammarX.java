/*
 * Builds the grammar menu as an expandable list of groups, each holding quiz entries with a title,
 * a stored score and a lock flag. onResume rebuilds all of this every time the screen returns. An
 * app_language of "ja" takes titles from resource string arrays, and "en" takes them from menu
 * sets loaded through AppUtils.loadMenuSets. Both paths fill four maps that are keyed by group and
 * shared by GrammarExpandableAdapter and the child click listener. Stored score strings are passed
 * through AppUtils.parseScores and written back with saveList before use. Tapping an entry leads
 * to QuizGrammar, a billing popup or a zero-score popup, or it records the choice in preferences
 * and opens TempActivityGrammar.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.ui.GrammarExpandableAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XMenuGrammarX extends Activity implements OnClickListener {

	public String language, headerTitle, categoryKey, intentKeySet, 
				   appLanguage, questionKey;
	public String[] parentTitles, parentNames, parentKeys;
	public SharedPreferences prefs;
	/**
	 * Lists are keyed by group title, except childNames, which is keyed by the group's English
	 * name. Within a group all four lists hold one entry per child in the same order, so one child
	 * index selects the same child in each.
	 */
	public HashMap<String, List<String>> childTitles, childNames, childLocks, childScores;
	public ExpandableListView expandableList;
	/**
	 * columnWidth is a sixth of the screen width and is handed to the adapter. checkCount mirrors
	 * the stored "CHECK_COUNT_G" value, which grows only when a selection is recorded.
	 */
	public int columnWidth, checkCount;
	public AlertDialog dialog;
	public boolean largeLayout;
	/**
	 * Group position read from "menu_pos_" plus questionKey; the child click listener writes it
	 * back.
	 */
	public int savedGroup;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iGoBack:
				onBackPressed();
				break;
				
			case R.id.iAchievements:
				Intent intent = new Intent(XMenuGrammarX.this, GameStats.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				break;
				
			case R.id.iFavorites:
				intent = new Intent(XMenuGrammarX.this, FavsView.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				break;
				
			case R.id.iSettings:
				intent = new Intent(XMenuGrammarX.this, Settings.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				break;
		}
	}
    
	@Override
	public void onResume() {
		super.onResume();
        
		intentKeySet = getString(R.string.intent_key_set_no);
		appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        language = prefs.getString(getString(R.string.sp_keylang), "en");
		categoryKey = prefs.getString(getString(R.string.key_ct), "Grammar");
        questionKey = prefs.getString(getString(R.string.key_qt), "gq1");
        checkCount = prefs.getInt("CHECK_COUNT_G", 0);
        // The key is "title_" plus the category; for example, category "Grammar" reads
        // "title_Grammar". Newlines become spaces so the header stays on one line.
        headerTitle = prefs.getString((new StringBuilder("title_")).append(categoryKey).toString(), "LuvLingua").replace("\n", " ");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        savedGroup = prefs.getInt((new StringBuilder("menu_pos_")).append(questionKey).toString(), 0);
        childTitles = new HashMap<String, List<String>>();
        childNames = new HashMap<String, List<String>>();
        childLocks = new HashMap<String, List<String>>();
        childScores = new HashMap<String, List<String>>();
        // Group 0 uses the g_titles lists and the score string under sp_keygqx. Every later group
        // uses the grammar_titles lists and the score string under sp_keygq.
        if(appLanguage.equals("ja")){
	        parentNames = getResources().getStringArray(getResources().getIdentifier("grammar_headers_en", "array", this.getPackageName()));
	        parentTitles = getResources().getStringArray(getResources().getIdentifier("grammar_headers_en", "array", this.getPackageName()));
	    	String gKey = getString(R.string.sp_keygqx);
	    	String gQKey = getString(R.string.sp_keygq);
	    	String gString = prefs.getString(gKey, "0");
			String gQString = prefs.getString(gQKey, "0");
			String[] englishList0 = getResources().getStringArray(getResources().getIdentifier("g_titles_en", "array", getPackageName()));
	    	String[] currList0;
	    	// Only the languages named here have a translated g_titles array; any other language
	    	// falls back to English. The later check for grammar_titles covers a shorter set of
	    	// languages.
	    	if (language.equals("ko") || language.equals("ja") || language.equals("chs") || language.equals("cht") || 
					language.equals("es") || language.equals("fr") || language.equals("ru") || language.equals("pt") || 
					language.equals("it") || language.equals("de") || language.equals("th") || language.equals("vi")  || 
					language.equals("in") || language.equals("tr") || language.equals("pl")) {
				currList0 = getResources().getStringArray(getResources().getIdentifier("g_titles_"+language, "array", getPackageName()));
	    	}
	    	else {currList0 = getResources().getStringArray(getResources().getIdentifier("g_titles_en", "array", getPackageName()));};
			// parseScores is given the number of titles and the stored string. Its result is saved
			// straight back under the same key, so the stored string matches what the menu shows.
			ArrayList<String> gList0 = AppUtils.parseScores(currList0.length, gString);
	        saveList(gList0, gKey);
	        String[] englishList1 = getResources().getStringArray(getResources().getIdentifier("grammar_titles_en", "array", getPackageName()));
			String[] currList1;
			if (language.equals("de") || language.equals("es") || language.equals("fr") || language.equals("in") ||
			    language.equals("ko") || language.equals("pl") || language.equals("pt") || language.equals("ru") || language.equals("vi")) {
				currList1 = getResources().getStringArray(getResources().getIdentifier("grammar_titles_"+language, "array", getPackageName()));
			}
			else {currList1 = getResources().getStringArray(getResources().getIdentifier("grammar_titles_en", "array", getPackageName()));}
			
			ArrayList<String> gList1 = AppUtils.parseScores(currList1.length, gQString);
	        saveList(gList1, gQKey);
	        
	        // A lock value of "0" marks a locked child and "1" an open one. Without the LUVLINGUA
	        // flag, children from index 8 on are locked; for example, 12 children give 8 open and
	        // 4 locked.
	        for(int groupIndex=0; groupIndex<parentNames.length; groupIndex++){
				String parentName = parentNames[groupIndex];
				String parentTitle = parentNames[groupIndex];
				ArrayList<String> titles = new ArrayList<String>();
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<String> locks = new ArrayList<String>();
				ArrayList<String> scores = new ArrayList<String>();
				String[] englishList = englishList0;
				String[] currList = currList0;
				ArrayList<String> scoreList = gList0;
				int childCount = englishList0.length;
				if(groupIndex==1){
					childCount = englishList1.length;
				}
				// Every group after the first uses the second set of lists
				if(groupIndex!=0){
					englishList = englishList1;
					currList = currList1;
					scoreList = gList1;
				}
		    	
				for(int i=0; i<childCount; i++){
					if(!prefs.getBoolean("LUVLINGUA", false) && i>=8){locks.add("0");}
					else {locks.add("1");}
					names.add(englishList[i]);
					titles.add(currList[i]);
					scores.add(scoreList.get(i));
				}
		    	childLocks.put(parentTitle, locks);
				childNames.put(parentName, names);
				childTitles.put(parentTitle, titles);
				childScores.put(parentTitle, scores);
			}
        }
        else if(appLanguage.equals("en")){
			// Parent rows supply a title in the user's language, an English name under "en" and a
			// set key under "sn". Child rows point to their parent through the same "sn" value.
			ArrayList<HashMap<String, String>> parentRows = AppUtils.loadMenuSets(XMenuGrammarX.this, "menu_grammar_parents");
			ArrayList<HashMap<String, String>> childRows = AppUtils.loadMenuSets(XMenuGrammarX.this, "menu_grammar_children"); 
			ArrayList<String> parentTitlesList = new ArrayList<String>();
	        ArrayList<String> parentNamesList = new ArrayList<String>();
	        ArrayList<String> parentKeysList = new ArrayList<String>();
	        parentTitles = new String[parentRows.size()];
	        parentNames = new String[parentRows.size()];
	        parentKeys = new String[parentRows.size()];
	        for(int i=0; i< parentRows.size(); i++){
	        	// These localized titles serve both as the adapter's group labels and as the keys
	        	// of childTitles, childLocks and childScores.
	        	parentTitlesList.add(parentRows.get(i).get(language));
	        	parentNamesList.add(parentRows.get(i).get("en"));
	        	parentKeysList.add(parentRows.get(i).get("sn"));
	        }
	        parentTitlesList.toArray(parentTitles);
	        parentNamesList.toArray(parentNames);
	        parentKeysList.toArray(parentKeys);
	        
	        for(int groupIndex=0; groupIndex<parentKeys.length; groupIndex++){
				String parentName = parentNames[groupIndex];
				String parentTitle = parentTitles[groupIndex];
				String parentKey = parentKeys[groupIndex];
				String storedScores;		
				ArrayList<String> titles = new ArrayList<String>();
				ArrayList<String> names = new ArrayList<String>();
				ArrayList<String> locks = new ArrayList<String>();
				ArrayList<String> scores = new ArrayList<String>();
				String scoreKey;
				int childCount;
				// Each group index has a fixed score key and child count: 62 for group 0, 30 for
				// groups 1 to 4, 50 for group 5, and 46 for any later group. childIndex
				// indexes this list, so the count must cover every child whose "sn" matches.
				if(groupIndex==0){scoreKey = getString(R.string.sp_keygqx); childCount=62;}
				else if(groupIndex==1){scoreKey = getString(R.string.sp_keyadj); childCount=30;}
				else if(groupIndex==2){scoreKey = getString(R.string.sp_keyvq1); childCount=30;}
				else if(groupIndex==3){scoreKey = getString(R.string.sp_keyvq2); childCount=30;}
				else if(groupIndex==4){scoreKey = getString(R.string.sp_keyvq3); childCount=30;}
				else if(groupIndex==5){scoreKey = getString(R.string.sp_keypvq); childCount=50;}
				else {scoreKey = getString(R.string.sp_keyphq); childCount=46;}
				// When nothing is stored yet, "0" is passed to parseScores along with the group's
				// fixed child count.
				storedScores = prefs.getString(scoreKey, "0");
		    	ArrayList<String> childScoreList = AppUtils.parseScores(childCount, storedScores);
		        saveList(childScoreList, scoreKey);
		        // childIndex counts only matching rows, so the n-th child of a group gets the n-th
		        // score. For example, matches at rows 3, 7 and 9 take scores 0, 1 and 2.
		        int childIndex = 0;
				for(int i=0; i<childRows.size(); i++){
					if(childRows.get(i).get("sn").equals(parentKey)){
						// In this path the lock value is taken as stored in the child row's "lk"
						// field.
						locks.add(childRows.get(i).get("lk"));
						names.add(childRows.get(i).get("un"));
						// An English user, or a missing translation, shows the "un" text alone.
						// Otherwise groups 0 and 6 onward show only the translation, and groups 1
						// to 5 show "(translation) un".
						if(!language.equals("en") && !childRows.get(i).get(language).equals("")){
							if(groupIndex==0 || groupIndex>5){titles.add(childRows.get(i).get(language));}
							else{titles.add("("+childRows.get(i).get(language) + ") " + childRows.get(i).get("un"));}	
						}
						else{titles.add(childRows.get(i).get("un"));}
						scores.add(childScoreList.get(childIndex));
						childIndex++;
					}
				}
				childLocks.put(parentTitle, locks);
				childNames.put(parentName, names);
				childTitles.put(parentTitle, titles);
				childScores.put(parentTitle, scores);
			}
    	}
        
        DisplayMetrics metrics = getResources().getDisplayMetrics();
    	int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        
        columnWidth = screenWidth / 6;
        int sideButton = screenWidth / 10;
        // For example, a 1080 by 1920 screen gives a column width of 180, a side button of 108 and
        // a top buffer of 96 pixels.
        int topBuffer = 5 * screenHeight / 100;
	    
        setContentView(R.layout.exp_grammar);
        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rLayout);
	        ImageView iBack = (ImageView) findViewById(R.id.iGoBack);
	        ImageView iAchievements = (ImageView) findViewById(R.id.iAchievements);
	        ImageView iFavorites = (ImageView) findViewById(R.id.iFavorites);
	        ImageView iSettings = (ImageView) findViewById(R.id.iSettings);
	        TextView tTitle = (TextView) findViewById(R.id.tTitle);
	        TextView tTopBuffer = (TextView) findViewById(R.id.tTopBuffer);
	        expandableList = (ExpandableListView) findViewById(R.id.lvExp);
		        iBack.requestLayout();
		        iBack.getLayoutParams().height = sideButton;
		        iBack.getLayoutParams().width = sideButton;
		        iAchievements.requestLayout();
		        iAchievements.getLayoutParams().height = sideButton;
		        iAchievements.getLayoutParams().width = sideButton;
		        iFavorites.requestLayout();
		        iFavorites.getLayoutParams().height = sideButton;
		        iFavorites.getLayoutParams().width = sideButton;
		        iSettings.requestLayout();
		        iSettings.getLayoutParams().height = sideButton;
		        iSettings.getLayoutParams().width = sideButton;
		        tTitle.requestLayout();
		        tTitle.getLayoutParams().height = sideButton;
		        // In the normal layout the spacer is a square the size of the icons. In the large
		        // layout it is 5% of the screen height square and the title grows to 24 sp, the
		        // default unit of setTextSize.
		        if(!largeLayout){
		        	tTopBuffer.requestLayout();
			        tTopBuffer.getLayoutParams().height = sideButton;
			        tTopBuffer.getLayoutParams().width = sideButton;
		        }
		        else{
		        	tTopBuffer.requestLayout();
			        tTopBuffer.getLayoutParams().height = topBuffer;
			        tTopBuffer.getLayoutParams().width = topBuffer;
			        tTitle.setTextSize(24);
		        }
		        tTitle.setText(headerTitle);
	        
		        iBack.setOnClickListener(XMenuGrammarX.this);
		        iAchievements.setOnClickListener(XMenuGrammarX.this);
		        iFavorites.setOnClickListener(XMenuGrammarX.this);
		        iSettings.setOnClickListener(XMenuGrammarX.this);
				
				expandableList.setDivider(null); expandableList.setDividerHeight(0);
				// The unlock flag is read once here, so the adapter reflects it as of the latest
				// onResume.
				GrammarExpandableAdapter adapter = new GrammarExpandableAdapter(this, parentTitles, childTitles, childScores, childLocks, columnWidth, prefs.getBoolean("LUVLINGUA", false), largeLayout);
				expandableList.setAdapter(adapter);
					
				expandableList.setOnGroupClickListener(new OnGroupClickListener() { 
					public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
						// Returning false leaves expanding and collapsing to the list's default
						// handling.
						return false;
		            }
		        });
					
				// Only one group stays expanded at a time
				expandableList.setOnGroupExpandListener(new OnGroupExpandListener() {
					// This state belongs to the listener instance, which onResume replaces, so it
					// restarts at -1 on each return to the screen.
					int previousGroup = -1;
					 
		            public void onGroupExpand(int groupPosition) {
		            	if (groupPosition != previousGroup)
		            		expandableList.collapseGroup(previousGroup);
		            	previousGroup = groupPosition;
		            }
		        });
				
				expandableList.setOnGroupCollapseListener(new OnGroupCollapseListener() {
		            public void onGroupCollapse(int groupPosition) {
		            }
		        });
					 
				expandableList.setOnChildClickListener(new OnChildClickListener() {
				 
		             @Override
		             public boolean onChildClick(ExpandableListView parent, View v,
		                                     int groupPosition, int childPosition, long id) {
		            	 // Preferences are read again on every tap, so the unlock flag and check
		            	 // count reflect any change made while this screen was open.
		            	 prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		            	 // Scores are stored as hexadecimal text; for example, "1a" parses to 26
		            	 // and "0" to 0.
		            	 int score = Integer.parseInt(childScores.get(parentTitles[groupPosition]).get(childPosition), 16);
		            	 checkCount = prefs.getInt("CHECK_COUNT_G", 0);
		            	 boolean plusUser = prefs.getBoolean("LUVLINGUA", false);
		            	 
            			 Intent intent;
		            	 boolean lock = false;
		            	 // At tap time locking depends only on group and position. For example,
		            	 // group 0, child 8, without the flag opens PopupBilling.
		            	 if(groupPosition==0 && !plusUser && childPosition>=8){lock = true;}
		            	 
		            	 // Branch order matters. An unlocked child goes straight to QuizGrammar
		            	 // while intentKeySet equals "0", and a locked one always goes to billing.
		            	 // After more than five recorded selections, a zero score shows the score
		            	 // popup; otherwise the selection is recorded.
		            	 if(intentKeySet.equals("0") && lock==false){
	            		     intent = new Intent(XMenuGrammarX.this, QuizGrammar.class);
	            		 }
		            	 else if(lock==true){
		            		 intent = new Intent(XMenuGrammarX.this, PopupBilling.class);
		            	 }
		            	 else if(checkCount>5 && score==0){
		            		 intent = new Intent(XMenuGrammarX.this, PopupMessageScore0.class);
		            	 }
		            	 else{
		            		 // Only this field changes here, so later taps use the new value until
		            		 // the next onResume resets it.
		            		 intentKeySet = getString(R.string.intent_key_set_yes);
		            		 SharedPreferences.Editor editor = prefs.edit();   
		            		 // Stores the category's intent flag, the chosen child's title, its
		            		 // position and its group. The group is later read back into
		            		 // savedGroup.
		            		 editor.putString((new StringBuilder("intent_key_set_")).append(categoryKey).toString(), intentKeySet);
		            		 editor.putString(getString(R.string.key_ctxg), childTitles.get(parentTitles[groupPosition]).get(childPosition));
		            		 editor.putInt((new StringBuilder("menu_pos_title_")).append(categoryKey).toString(), childPosition);
		            		 editor.putInt((new StringBuilder("menu_pos_")).append(questionKey).toString(), groupPosition);
		            		 editor.commit();
		            		 // The selection is committed first, then the incremented count is
		            		 // committed separately.
		            		 checkCount++;
		            		 editor.putInt("CHECK_COUNT_G", checkCount);
		            		 editor.commit();
		            		 
		            		 intent = new Intent(XMenuGrammarX.this, TempActivityGrammar.class);
		            	 }
	 					 startActivity(intent);
	 					 overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		                 return false;
		             }
		         });
			 	  
			 	 // Only a saved group above 0 is expanded and scrolled to, so a saved group 0
			 	 // stays collapsed.
			 	 if(savedGroup>0){expandableList.expandGroup(savedGroup); expandableList.setSelection(savedGroup);}
	}
	
	// Stores the list as one comma-separated string under the given key
	public final void saveList(ArrayList<String> list, String key){
		String tempText = "";
		for(int i=0; i<list.size(); i++){
			tempText = tempText + list.get(i);
			if(i!=list.size()-1){tempText = tempText + ",";}
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, tempText);
		editor.commit();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before any content is set, which here happens later in
		// onResume.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }
	
	@Override
    public void onDestroy()
    {
		// A dialog that is still showing is dismissed before the activity is destroyed, so its
		// window does not outlive the activity.
		if (dialog != null && this.dialog.isShowing()) {
        	dialog.dismiss();
        }
        super.onDestroy();
    }
}
