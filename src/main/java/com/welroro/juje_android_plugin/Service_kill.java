/*
 * A started, unbound service that only logs on start and stops itself in onTaskRemoved, so it
 * lives no longer than the app's task.
 */
package com.welroro.juje_android_plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by plugins.Start_service_kill; stops itself when the app's task is removed.
 */
public class Service_kill extends Service {

    @Override public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.e("juje", "juje Service_kill start");
        // START_NOT_STICKY means the system does not recreate it after killing it.
        return START_NOT_STICKY;
    }

    @Override public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }

    @Override public IBinder onBind(Intent intent)
    {
        return null;
    }
}
