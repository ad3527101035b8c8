/*
 * Turns the set-name arrays into per-set maps for the flash-card list: xml ids, child rows, scores
 * and icons. Resource lookups go through getIdentifier with the English name in lower case, so
 * resource names must match that form.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Builds the maps that FlashCardsMenu shows, keyed by set name. Sets are matched by position: the
 * i-th name of setp_<code> is the i-th name of setp_en, the i-th entry of set_lengths and the i-th
 * entry of the score string.
 */
public class FlashCardsData {

	/**
	 * English set name to the id of its data file, res/xml/<name in lower case>.
	 */
	public static HashMap<String, Integer> buildSetLookup(List<String> englishSetNames, Context context) {
		HashMap<String, Integer> lookup = new HashMap<String, Integer>();
		for (String name : englishSetNames) {
			// Locale.ROOT keeps the lower-casing independent of the device language. getIdentifier
			// returns 0 when no such xml resource exists, and equal names share one map entry.
			lookup.put(name, context.getResources().getIdentifier(name.toLowerCase(Locale.ROOT), "xml", context.getPackageName()));
		}
		return lookup;
	}

	/**
	 * Set name in the user's language to the child rows of its group: the set's English name.
	 */
	public static HashMap<String, List<String>> buildTranslationMap(List<String> localSetNames, String languageCode, Context context) {
		String[] englishNames = context.getResources().getStringArray(R.array.setp_en);
		HashMap<String, List<String>> map = new HashMap<String, List<String>>();
		// englishNames needs at least as many entries as localSetNames; local name i is paired
		// with English name i.
		for (int i = 0; i < localSetNames.size(); i++) {
			List<String> children = new ArrayList<String>();
			children.add(englishNames[i]);
			// Each group gets exactly one child row.
			map.put(localSetNames.get(i), children);
		}
		return map;
	}

	/**
	 * Set name to its score in percent. Entry i of the comma-separated scores is the number of
	 * cards of set i that are learnt, out of setLengths[i]. Missing or unreadable entries count
	 * as 0.
	 */
	public static HashMap<String, Integer> buildScoreMap(String scores, int[] setLengths, List<String> setNames) {
		ArrayList<String> entries = AppUtils.parseScores(setNames.size(), scores);
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < setNames.size(); i++) {
			int learnt = 0;
			try {
				// trim lets an entry such as " 7" parse.
				learnt = Integer.parseInt(entries.get(i).trim());
			} catch (NumberFormatException e) {
				learnt = 0;
			}
			// Integer division truncates: 7 learnt of 20 gives 35, and 1 of 3 gives 33.
			// setLengths[i] must be above zero.
			map.put(setNames.get(i), learnt * 100 / setLengths[i]);
		}
		return map;
	}

	/**
	 * Set name to its icon, the drawable fc_<English name in lower case>.
	 */
	public static HashMap<String, Integer> buildIconMap(List<String> localSetNames, Context context) {
		String[] englishNames = context.getResources().getStringArray(R.array.setp_en);
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		for (int i = 0; i < localSetNames.size(); i++) {
			// A missing drawable gives id 0.
			map.put(localSetNames.get(i), context.getResources().getIdentifier("fc_" + englishNames[i].toLowerCase(Locale.ROOT), "drawable", context.getPackageName()));
		}
		return map;
	}
}
