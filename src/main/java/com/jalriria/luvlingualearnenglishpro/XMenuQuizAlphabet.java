/*
 * Shows a menu of quiz sets for the script type saved in shared preferences, one row per set with
 * an icon, a rotating background colour and the saved score percent, and opens the matching quiz
 * screen when a row is tapped. onResume rebuilds everything on each return: it merges any pending
 * scores into the saved score string, builds the QuizItem list, sizes the header views from the
 * screen size and binds a QuizAdapter. onItemClick maps a row position to a quiz activity and its
 * intent extras. For rows beyond the free range it shows a purchase dialog instead when the
 * "LUVLINGUA" flag is false, and onPause dismisses that dialog.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import app.shared.common.util.StringUtils;
import app.core.ui.QuizAdapter;
import app.core.ui.QuizItem;

import java.util.ArrayList;
import java.util.Random;

@SuppressWarnings("deprecation")
public class XMenuQuizAlphabet extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener
{
    /**
     * Every field from here to setCount is reloaded in onResume, so values read from preferences
     * are refreshed each time the screen comes back.
     */
    public SharedPreferences prefs;
   	public boolean languageLayout;
   	public String appLanguage;
   	public String title;
   	public String language;
   	/**
   	 * setNoKey and setNameKey are extra names read from string resources; quizType is contentType
   	 * in lower case and selects the resource array, icons, title and click routing.
   	 */
   	public String contentType, quizType, setNoKey, setNameKey, quizKey;
   	public String[] setNames;
   	public int setCount;
	public AlertDialog dialog;
	public ArrayList<QuizItem>quizItems;
   	/**
   	 * Indexed by (position - 3) / 4 for hangul review rows, so positions 3, 7, …, 31 map to
   	 * entries 0 to 7.
   	 */
   	public String[]hangulSetNames={"SET1", "SET2", "SET3", "SET4", "SET5", "SET6", "SET7", "SET8"};
   	/**
   	 * Same indexing for the other types, and the ninth entry covers position 35.
   	 */
   	public String[]otherSetNames={"SET1", "SET2", "SET3", "SET4", "SET5", "SET6", "SET7", "SET8", "SET9"}; 
   	
	@Override
	public void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        // requestWindowFeature has to run before any content view is set, which is why
	        // setContentView is left to onResume.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        Window window=getWindow();
	        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
	    }

    @Override
    public void onResume()
        {
            super.onResume();
            setNoKey=getString(R.string.intent_key_set_no);
            setNameKey=getString(R.string.intent_key_set_name);
            appLanguage=getString(R.string.app_language);
            prefs=getSharedPreferences("prefs_string", MODE_PRIVATE);
            // Defaults apply on a first run: language "en", content "Alphabet" and quiz key
            // "alpq".
            language=prefs.getString(getString(R.string.sp_keylang), "en");
            contentType=prefs.getString(getString(R.string.key_ct), "Alphabet");
            quizKey=prefs.getString(getString(R.string.key_qt), "alpq");
            languageLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
            title=prefs.getString("title_"+contentType, "LuvLingua");
            title=title.replace("\n", " ");
            quizType=contentType.toLowerCase();
            // The set list comes from a string array named by quizType, e.g. "hangul" resolves to
            // hangul_quiz_sets, so each type needs such an array.
            setNames=getResources().getStringArray(getResources().getIdentifier(quizType+"_quiz_sets", "array", getPackageName()));
            setCount=setNames.length;
            quizItems=new ArrayList<QuizItem>();
			// The value "0" marks that no pending scores are stored, so the saved "scores_" entry
			// is used instead.
			String scores=prefs.getString(AppUtils.pendingScoresKey(quizKey), "0");
			if(scores.equals("0"))scores = prefs.getString("scores_"+quizKey, "0");
			ArrayList<String>scoreList=AppUtils.parseScores(setCount, scores);
			// Rejoins the parsed scores with commas and no trailing comma, e.g. ["40","0","100"]
			// gives "40,0,100".
			String scoresCSV="";
			for(int i=0; i<scoreList.size(); i++)
				{
					scoresCSV+=scoreList.get(i);
					if(i!=scoreList.size()-1)scoresCSV=StringUtils.concat(scoresCSV, ",");
				}
			// Writes the merged scores back and resets the pending entry to "0", so the next
			// resume reads only the saved string; commit writes synchronously.
			SharedPreferences.Editor edit=prefs.edit();
			edit.putString("scores_"+quizKey, scoresCSV);
			edit.putString(AppUtils.pendingScoresKey(quizKey), "0");
			edit.commit();
			quizItems.clear();
			int count=setNames.length;
			ArrayList<QuizItem> list=new ArrayList<QuizItem>();
			int size=scoreList.size();
			for(int i=0; i<count; i++)
			    {
					int thaiColorIndex=i;
					int colorIndex=i;
                    QuizItem item=new QuizItem();
				    if(quizType.equals("kanji"))item.icon = "mi_kanji";
				    else if(quizType.equals("hiragana"))item.icon = "mi_hiragana";
				    else if(quizType.equals("katakana"))item.icon = "mi_katakana";
                    else if (quizType.equals("hangul") || quizType.equals("thai") || quizType.equals("alphabet")) item.icon = "mi_star";                    
				    // Thai rows cycle through three backgrounds and other rows through four, e.g.
				    // i = 4 gives 4 - 3 = 1 (the "p" circle) for thai and 4 - 4 = 0 (the "o"
				    // circle) otherwise.
				    if(quizType.equals("thai"))
                        {
                            while(thaiColorIndex>2)thaiColorIndex-=3;
                            if(thaiColorIndex==0)item.background = "a_circle_o_l_sel";
                            else if(thaiColorIndex==1)item.background = "a_circle_p_l_sel";
                            else if(thaiColorIndex==2)item.background = "a_circle_pp_l_sel";
                        }
                    else
                        {
                            while(colorIndex>3)colorIndex-=4;
                            if(colorIndex==0)item.background = "a_circle_o_l_sel";
                            else if(colorIndex==1)item.background = "a_circle_p_l_sel";
                            else if(colorIndex==2)item.background = "a_circle_pp_l_sel";
                            else if(colorIndex==3)item.background = "a_circle_b_l_sel";
                        }                        
				    item.name=setNames[i];
				    // Sets with no parsed score show "0%" and a score of "0".
				    if(size<=i)
                        {
                            item.percent="0%";
                            item.setScore("0");
                        }
				    else
				        {
					        // A stored score of "75" becomes the label "75%".
					        item.percent=StringUtils.join(new StringBuilder(), scoreList.get(i), "%");
					        item.setScore(scoreList.get(i));
                        }
				    list.add(item);
				}
			quizItems.addAll(list);
			DisplayMetrics metrics=getResources().getDisplayMetrics();
		    int width=metrics.widthPixels;
		    int height=metrics.heightPixels;
			// E.g. at 1080x1920: iconSize = 180, headerButtonSize = 108, topBufferSize = 96.
			int iconSize=(int)((double)width/6);
			int headerButtonSize=(int)((double)width/10);
			int topBufferSize=(int)(5*(double)height/100);
	    	setContentView(R.layout.z_alp_quiz_menu);
	    	RelativeLayout rLayout=(RelativeLayout)findViewById(R.id.rLayout);
	    	ImageView iGoBack=(ImageView)findViewById(R.id.iGoBack);
	    	ImageView iAchievements=(ImageView)findViewById(R.id.iAchievements);
	    	ImageView iFavorites=(ImageView)findViewById(R.id.iFavorites);
	    	ImageView iSettings=(ImageView)findViewById(R.id.iSettings);
	    	TextView tTitle=(TextView)findViewById(R.id.tTitle);
	    	TextView tTopBuffer=(TextView)findViewById(R.id.tTopBuffer);
		    // The new sizes are written into the existing layout params and take effect on the
		    // layout pass that requestLayout schedules.
		    iGoBack.requestLayout();
		    iGoBack.getLayoutParams().height=headerButtonSize;
		    iGoBack.getLayoutParams().width=headerButtonSize;
		    iAchievements.requestLayout();
		    iAchievements.getLayoutParams().height=headerButtonSize;
		    iAchievements.getLayoutParams().width=headerButtonSize;
		    iFavorites.requestLayout();
		    iFavorites.getLayoutParams().height=headerButtonSize;
		    iFavorites.getLayoutParams().width=headerButtonSize;
		    iSettings.requestLayout();
		    iSettings.getLayoutParams().height=headerButtonSize;
		    iSettings.getLayoutParams().width=headerButtonSize;
		    tTitle.requestLayout();
		    tTitle.getLayoutParams().height=headerButtonSize;
		    // With languageLayout the top buffer is 5% of the screen height instead of a tenth of
		    // the width, and the title uses 24 sp.
		    if (languageLayout)
	            {
	        	    tTopBuffer.requestLayout();
	    		    tTopBuffer.getLayoutParams().height=topBufferSize;
	    		    tTopBuffer.getLayoutParams().width=topBufferSize;
	    		    tTitle.setTextSize(24);                 
	            }
		    else
	            {
	    		    tTopBuffer.requestLayout();
	    		    tTopBuffer.getLayoutParams().height=headerButtonSize;
	    		    tTopBuffer.getLayoutParams().width=headerButtonSize;                
	            }
		    // The three Japanese scripts get fixed titles; hangul, thai and alphabet use the
		    // stored title with newlines turned into spaces. Any other type keeps whatever text
		    // the layout gives.
		    if(quizType.equals("kanji"))tTitle.setText("Kanji 漢字");
		    else if(quizType.equals("hiragana"))tTitle.setText("Hiragana ひらがな");
		    else if(quizType.equals("katakana"))tTitle.setText("Katakana カタカナ");
		    else if (quizType.equals("hangul") || quizType.equals("thai") || quizType.equals("alphabet"))tTitle.setText(title);
		    iGoBack.setOnClickListener(this);
		    iAchievements.setOnClickListener(this);
		    iFavorites.setOnClickListener(this);
		    iSettings.setOnClickListener(this);
		    
		    final ListView listView1=(ListView)findViewById(R.id.listView1);
		    listView1.setDivider(null);
		    listView1.setDividerHeight(0);
			// The adapter gets the computed icon size, the "LUVLINGUA" flag and quizType.
			listView1.setAdapter(new QuizAdapter(this, quizItems, iconSize, prefs.getBoolean("LUVLINGUA", false), quizType));
		    listView1.setOnItemClickListener(this);        
    	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
        // The transition is set after super.onBackPressed so the closing screen slides out to the
        // right.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	public void onClick(View v)
		{
			switch(v.getId())
				{
					case R.id.iGoBack:
						// The back button goes through onBackPressed so it uses the same slide
						// animation.
						onBackPressed();
					break;
					case R.id.iAchievements:
						// Each header screen opens with a slide in from the right, the reverse of
						// the back animation.
						startActivity(new Intent(this, GameStats.class));
						overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
					break;
					case R.id.iFavorites:
						startActivity(new Intent(this, FavsView.class));
						overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
					break;
					case R.id.iSettings:
						startActivity(new Intent(this, Settings.class));
                        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                    break;
				}
		}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// When any of these checks fails, positions past the first twelve sets become a random one of them
		position=(!StatusChecker.isFlagged()
				&& StatusChecker.isValid(this))?position:position>11?new Random().nextInt(12):position;
		String setName;
		// Free limits per type when "LUVLINGUA" is false: kanji allows positions 0 to 12, hangul 0
		// to 11, thai 0 to 14, and all other types 0 to 15.
		if (quizType.equals("kanji")) {
            if (position >= 13 && !prefs.getBoolean("LUVLINGUA", false)) {
                showBuyProDialog();
                return;
            }
            Intent intent = new Intent(this, XQuizAlphabetKanji.class);
            // Set names are one-based, e.g. position 4 gives "SET5".
            setName = "SET" + (position + 1);
            intent.putExtra(setNameKey, setName);
            intent.putExtra(setNoKey, position);
            startActivity(intent);
        } else if (quizType.equals("hangul")) {
            if (position >= 12 && !prefs.getBoolean("LUVLINGUA", false)) {
                showBuyProDialog();
                return;
            }
            // Every fourth row (positions 3, 7, 11, …) opens XQuizAlphabet2 with a set name, e.g.
            // position 7 gives (7 - 3) / 4 = 1, "SET2". Other rows open XQuizAlphabet1 with only
            // the set number.
            if (position % 4 == 3) {
                Intent intent = new Intent(this, XQuizAlphabet2.class);
                intent.putExtra(setNameKey, hangulSetNames[(position - 3) / 4]);
                intent.putExtra(setNoKey, position);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, XQuizAlphabet1.class);
                intent.putExtra(setNoKey, position);
                startActivity(intent);
            }
        } else if (quizType.equals("thai")) {
            if (position >= 15 && !prefs.getBoolean("LUVLINGUA", false)) {
                showBuyProDialog();
                return;
            }
            // Thai has no alternating review rows; every position opens XQuizAlphabet1.
            Intent intent = new Intent(this, XQuizAlphabet1.class);
            intent.putExtra(setNoKey, position);
            startActivity(intent);
        } else {
            if (position >= 16 && !prefs.getBoolean("LUVLINGUA", false)) {
                showBuyProDialog();
                return;
            }
            if (position % 4 == 3) {
                Intent intent = new Intent(this, XQuizAlphabet2.class);
                intent.putExtra(setNameKey, otherSetNames[(position - 3) / 4]);
                intent.putExtra(setNoKey, position);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, XQuizAlphabet1.class);
                intent.putExtra(setNoKey, position);
                startActivity(intent);
            }
        }
        // Runs after every launch branch; the dialog branches return before reaching it.
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
	
	public final void showBuyProDialog(){
        // Arabic and Persian use the second dialog layout; all other languages use the first.
        int id = !language.equals("ar") && !language.equals("fa") ? R.layout.d_buypro1 : R.layout.d_buypro2;
        // The three texts are looked up by language code, so each supported code needs d_pro_,
        // d_pro2_ and d_pro3_ strings.
        String quote = getString(getResources().getIdentifier("d_pro_" + language, "string", getPackageName()));
        String advice = getString(getResources().getIdentifier("d_pro2_" + language, "string", getPackageName()));
        String ok = getString(getResources().getIdentifier("d_pro3_" + language, "string", getPackageName()));
        // The icon drawable name is read from the string icon_<appLanguage> with "p" added to the
        // end.
        String drawable = getString(getResources().getIdentifier("icon_" + appLanguage, "string", getPackageName()));
        drawable = StringUtils.concat(drawable, "p");
        View v = getLayoutInflater().inflate(id, null);
        ImageView bExit = v.findViewById(R.id.bExit);
        ImageView iIcon = v.findViewById(R.id.iIcon);
        TextView tDialog = v.findViewById(R.id.tDialog), tDialog2 = v.findViewById(R.id.tDialog2);
        ImageView bOk = v.findViewById(R.id.bOk);
        bOk.setBackgroundResource(getResources().getIdentifier("mi_google_play_badge", "drawable", getPackageName()));
        // French and Russian get a smaller first line; the listed Asian, Persian and Arabic codes
        // get 26 dip for both lines; others get 24.
        if (language.equals("fr") || language.equals("ru")) {
            tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        } else {
            if (language.equals("ko") || language.equals("chs") || language.equals("cht") || language.equals("th") || language.equals("fa") || language.equals("ar")) {
                tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
                tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            } else {
                tDialog.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                tDialog2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }
        }
        // With languageLayout the quote and the button text are joined on separate lines,
        // otherwise by a space.
        String s = languageLayout ? "\n" : " ";
        StringUtils.setJoinedText(quote, s, ok, tDialog);
        tDialog2.setText(advice);
        iIcon.setBackgroundResource(getResources().getIdentifier(drawable, "drawable", getPackageName()));
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(v);
        // The transparent window background lets the inflated layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        // Listeners are attached after show, which is fine because clicks only arrive later on the
        // UI thread.
        bOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                String appUrl = getString(R.string.app_url);
                try {
                    // The market URI opens a store app; if no activity handles it,
                    // ActivityNotFoundException falls back to the web store page.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appUrl)));
                }
                dialog.dismiss();
            }
        });
        bExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                dialog.dismiss();
            }
        });
    }
	
	@Override
    public void onPause() {
		// Dismissing here keeps the dialog window from outliving the activity; dialog stays null
		// until the first purchase prompt.
		if(dialog!=null && dialog.isShowing())dialog.dismiss();
		super.onPause();
	}
}
