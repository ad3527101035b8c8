/*
 * Base class for screens that show only a title, a set label and an up button. A subclass changes
 * what is read by assigning titleKey or setKey in an instance initializer, which runs before
 * onCreate.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The screens whose content is not in this code (WordGuess, QuizIntro, the classes named by key_qc
 * and the others) are this one: the title their caller stored and the set it stored or passed, and
 * back. titleKey and setKey name the preferences a subclass reads (setKey 0: the caller stores no set).
 */
public class PlainScreen extends BackScreen {
    /**
     * Resource ids of preference keys, not the preference values themselves.
     */
    protected int titleKey = R.string.i_title, setKey = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Shows "LuvLingua" when nothing is stored under the title key.
        getSupportActionBar().setTitle(prefs.getString(getString(titleKey), "LuvLingua"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A set name passed in the intent wins over the stored one; a passed set number is shown from 1.
        Intent intent = getIntent();
        String set = intent.getStringExtra(getString(R.string.intent_key_set_name));
        if (set == null) { set = setKey == 0 ? "" : prefs.getString(getString(setKey), ""); }
        String setNoKey = getString(R.string.intent_key_set_no);
        // For example, the name "Animals" with set number 2 shows "Animals 3"; with no name and
        // setKey 0, it shows "3" after trimming.
        if (intent.hasExtra(setNoKey)) { set = set + " " + (intent.getIntExtra(setNoKey, 0) + 1); }
        ((TextView) findViewById(R.id.tSet)).setText(set.trim());
    }
}
