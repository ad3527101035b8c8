/*
 * Shows a splash text and, unless the app is marked stopped, records that the splash ran and
 * closes itself after one second.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Splash screen that MainActivity starts until key_splash_loaded is stored. It stores the flag and
 * returns to MainActivity, except when key_app_stopped is set: then it stays and shows contact_dev.
 */
public class QuizLoad extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_load);
        TextView loadText = (TextView) findViewById(R.id.tLoad);
        SharedPreferences prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        // When stopped, nothing is stored and no finish is scheduled, so the contact text stays on
        // screen.
        if (prefs.getBoolean(getString(R.string.key_app_stopped), false)) {
            loadText.setText(getString(R.string.contact_dev));
        } else {
            loadText.setText(getString(R.string.app_name));
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(getString(R.string.key_splash_loaded), true);
            // commit writes synchronously, so the flag is saved before finish runs and
            // MainActivity can read it when it resumes.
            editor.commit();
            // MainActivity is still under this screen: finishing returns to it, and its onResume
            // then builds the menu.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main thread about 1000 ms after onCreate.
                    finish();
                }
            }, 1000);
        }
    }
}
