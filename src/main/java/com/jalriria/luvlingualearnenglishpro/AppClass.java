/*
 * Keeps one tracker per application process, created on first request; getTracker is synchronized
 * so two threads asking at once still share one.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Application;

/**
 * The application: holds the analytics tracker that the screens report to.
 */
public class AppClass extends Application {
    private com.google.android.gms.analytics.Tracker tracker;

    public synchronized com.google.android.gms.analytics.Tracker getTracker() {
        if (tracker == null) {
            tracker = new com.google.android.gms.analytics.Tracker();
        }
        return tracker;
    }
}
