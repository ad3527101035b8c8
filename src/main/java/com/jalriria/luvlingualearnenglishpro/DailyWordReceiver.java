/*
 * Runs on each broadcast: checks the preference switch, picks a word by day of the year, ensures a
 * notification channel on API 26 and later, and posts a notification that opens MainActivity.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Calendar;

/**
 * The daily word: when NOTIFICATIONS_ON is set, posts a notification with the day's word from the
 * alphabet words (alphabet_w). Started by the daily alarm, and by LLJobScheduler's task.
 */
public class DailyWordReceiver extends BroadcastReceiver {
    /**
     * One fixed id, so each day's notification replaces the one before.
     */
    static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "daily_word";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        if (!prefs.getBoolean("NOTIFICATIONS_ON", false)) {
            return;
        }
        String[] words = context.getResources().getStringArray(R.array.alphabet_w);
        // Day of year modulo the word count: 26 words on day 40 pick index 14; the cycle restarts
        // every January, and an empty array throws ArithmeticException.
        String word = words[Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % words.length];
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String languageCode = prefs.getString(context.getString(R.string.sp_keylang), "en");
            // Unknown codes read as "en", so a dailyword_ string must exist for "en" and every
            // listed code, or getString throws.
            int nameId = context.getResources().getIdentifier("dailyword_" + AppUtils.toLanguageKey(languageCode), "string", context.getPackageName());
            // Creating the channel on every run is harmless: an existing channel keeps its
            // settings, and only its name may update.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(nameId), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.mm_course)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(word)
                .setContentIntent(openApp)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
