/*
 * Gives subclasses one exit path: the toolbar's home item is routed into onBackPressed, which
 * finishes and then sets the reverse slide.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * A screen that the toolbar's home and Back both leave with the reverse slide (the list screens,
 * and PlainScreen and its subclasses).
 */
public class BackScreen extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after finishing, so this transition applies to leaving the screen.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
