/*
 * Displays the privacy layout under a toolbar with an up button; the text comes from the layout
 * itself.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

/**
 * Shows the privacy text (privacy_text, set in the layout).
 */
public class PrivacyAct extends BackScreen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
