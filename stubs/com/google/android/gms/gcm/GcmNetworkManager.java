// Stand-in for Play services' task manager (GcmNetworkManager): getInstance(Context) returns the
// manager, cancelAllTasks(Class) cancels the tasks of that service, and schedule(Class, tag, seconds)
// schedules a periodic task. No Play services here: the tasks are kept in memory without their
// period, and runTasks() runs them when asked by starting each task's service, as Play services
// would when a period ends.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

public class GcmNetworkManager {
    /** The extra that carries the task's tag to the service. */
    public static final String EXTRA_TAG = "tag";
    private static GcmNetworkManager instance;
    private final Context context;
    private final Map<String, Class<? extends Service>> tasks = new LinkedHashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new GcmNetworkManager(app);
        }
        return instance;
    }

    /** Schedules a periodic task of the service, every periodSeconds; replaces a task of the same tag. */
    public synchronized void schedule(Class<? extends Service> service, String tag, long periodSeconds) {
        // The public class schedules a Task object instead; this stub stores just the tag and the
        // service.
        tasks.put(tag, service);
    }

    /** Cancels every task of the service. */
    public synchronized void cancelAllTasks(Class<? extends Service> service) {
        for (String tag : tasks.keySet().toArray(new String[0])) {
            if (tasks.get(tag).equals(service)) {
                tasks.remove(tag);
            }
        }
    }

    /** Runs the scheduled tasks now: starts each task's service with its tag; returns how many. */
    public synchronized int runTasks() {
        // The public GcmNetworkManager has no runTasks; there, Play services calls the
        // GcmTaskService's onRunTask instead.
        for (Map.Entry<String, Class<? extends Service>> task : tasks.entrySet()) {
            context.startService(new Intent(context, task.getValue()).putExtra(EXTRA_TAG, task.getKey()));
        }
        return tasks.size();
    }
}
