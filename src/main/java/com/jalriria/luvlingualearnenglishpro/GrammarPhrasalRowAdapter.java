/*
 * Adds nothing to GrammarNounRowAdapter: its constructor passes every argument straight through,
 * so both row types render the same way.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of GrammarPointPV: the same text rows as GrammarNounRowAdapter.
 */
public class GrammarPhrasalRowAdapter extends GrammarNounRowAdapter {

	public GrammarPhrasalRowAdapter(Context context, Activity activity, int rowLayout,
			ArrayList<HashMap<String, String>> items) {
		super(context, activity, rowLayout, items);
	}
}
