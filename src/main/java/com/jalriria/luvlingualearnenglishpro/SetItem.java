/*
 * Holds the data for one row: icon name, circle colour name, title, percent text and prize
 * drawable id. It also builds lists of rows from per-set string maps and a parallel list of score
 * strings. The two createList variants differ only in where the icon name comes from: the map's
 * "ic" entry or a separate array with the same indexes. setGemIcon turns a score string into a
 * prize drawable id using score bands.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class SetItem {

	private String iconName;
	private String colorName;
	private String title;
	private String percent;
	private int gemIcon;
	
	public static ArrayList<SetItem> createList(Context context, ArrayList<HashMap<String, String>> myHashWords, 
			ArrayList<String> scoresArray, String langWord) {
		ArrayList<SetItem> sets = new ArrayList<SetItem>();
		SetItem themeSet = null;
		int scoreCount = scoresArray.size();
		for (int i = 0; i < myHashWords.size(); i++) {
			themeSet = new SetItem();
		    themeSet.setIconName(myHashWords.get(i).get("ic"));
			    
			// Colours cycle by index mod 3: 0 gives o5, 1 gives pp5 and 2 gives p5. For example, i
			// = 4 gives pp5.
			if ((i % 3) == 0) 
			    themeSet.setColorName("xcircle_o5");
			else if ((i % 3) == 2) 
				themeSet.setColorName("xcircle_p5");
			else 
				themeSet.setColorName("xcircle_pp5");
			
		    // The title is the map's value for the langWord key, or null when the map lacks that
		    // key.
		    themeSet.setTitle(myHashWords.get(i).get(langWord));
		    
		    // scoresArray may be shorter than the map list. Missing scores are treated as zero:
		    // with 3 scores and 5 sets, indexes 3 and 4 get "0%" and gem id 0.
		    if (scoreCount <= i) {
		    	themeSet.setPercent("0%");
		    	themeSet.setGemIcon("0");
		    } else {
		    	themeSet.setPercent(scoresArray.get(i) + "%");
		    	themeSet.setGemIcon(scoresArray.get(i));
		    }
		    		
		    sets.add(themeSet);
		}
	
		return sets;
	}
	
	
	public static ArrayList<SetItem> createList(ArrayList<HashMap<String, String>> myHashWords, 
			ArrayList<String> scoresArray, String langWord, String[] iconNames) {
		ArrayList<SetItem> sets = new ArrayList<SetItem>();
		SetItem themeSet = null;
		int scoreCount = scoresArray.size();
		for (int i = 0; i < myHashWords.size(); i++) {
			themeSet = new SetItem();
		    // iconNames must have at least as many entries as myHashWords, or indexing past its
		    // end throws.
		    themeSet.setIconName(iconNames[i]);
			    
			if ((i % 3) == 0) 
			    themeSet.setColorName("xcircle_o5");
			else if ((i % 3) == 2) 
				themeSet.setColorName("xcircle_p5");
			else 
				themeSet.setColorName("xcircle_pp5");
			
		    themeSet.setTitle(myHashWords.get(i).get(langWord));
		    
		    if (scoreCount <= i) {
		    	themeSet.setPercent("0%");
		    	themeSet.setGemIcon("0");
		    } else {
		    	themeSet.setPercent(scoresArray.get(i) + "%");
		    	themeSet.setGemIcon(scoresArray.get(i));
		    }
		    		
		    sets.add(themeSet);
		}
	
		return sets;
	}
	
	public String getIconName() {
	    return iconName;
	}

	public void setIconName(String iconName) {
	    this.iconName = iconName;
	}
	
	public String getColorName() {
	    return colorName;
	}

	public void setColorName(String colorName) {
	    this.colorName = colorName;
	}
	
	public String getTitle() {
	    return title;
	}
	
	public void setTitle(String title) {
	    this.title = title;
	}

	public String getPercent() {
		return percent;
	}
	
	public void setPercent(String percent) {
	    this.percent = percent;
	}
	
	public int getGemIcon() {
	    return gemIcon;
	}
	
	/**
	 * Text that does not parse leaves score at 0, so it gets the same result as a zero score.
	 */
	public void setGemIcon(String scoreText) {
		int score = 0;
		try {
			score = Integer.parseInt(scoreText);
		} catch (NumberFormatException nfe) {
			Log.d("exception", "exception was caught");
		}

		// Bands: 100 gives turquoise, 90–99 pink, 80–89 green, 70–79 red, 60–69 gold cup, 50–59
		// silver cup and 1–49 banana. Zero or below gives 0, meaning no drawable. For example,
		// "75" selects the red gem.
		if (score == 100) 
			this.gemIcon = R.drawable.i_gemturq100;
		else if (score > 89)
			this.gemIcon = R.drawable.i_gempink100;
		else if (score > 79)
	 		this.gemIcon = R.drawable.i_gemgreen100;
	 	else if (score > 69)
	 		this.gemIcon = R.drawable.i_gemred100;
	 	else if (score > 59)
	 		this.gemIcon = R.drawable.i_goldcup100;
	 	else if (score > 49)
	 		this.gemIcon = R.drawable.i_silvercup100;
	 	else if (score > 0)
	 		this.gemIcon = R.drawable.i_banana100;
	 	else 
	 		this.gemIcon = 0;
	} 
	

}
