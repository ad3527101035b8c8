/*
 * Runs the daily-word work inside a started Service, and offers a static call that schedules the
 * task under one fixed tag.
 */
package com.jalriria.luvlingualearnenglishpro;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * The daily word task of Android 6 and 7 (SDK 23 to 25): scheduled through Play services' task
 * manager, and when the task runs it posts the same notification as DailyWordReceiver.
 */
public class LLJobScheduler extends Service {
    /**
     * Every schedule call uses this one tag, so all calls name the same task.
     */
    private static final String TASK_TAG = "daily_word";

    /** Schedules the periodic task every `seconds`, replacing an earlier one. */
    public static void scheduleJob(Context context, long seconds) {
        com.google.android.gms.gcm.GcmNetworkManager.getInstance(context).schedule(LLJobScheduler.class, TASK_TAG, seconds);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service context and the received intent go straight to the receiver's code.
        new DailyWordReceiver().onReceive(this, intent);
        // stopSelf(startId) stops only if no later start has arrived. START_NOT_STICKY keeps the
        // system from restarting the service after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
