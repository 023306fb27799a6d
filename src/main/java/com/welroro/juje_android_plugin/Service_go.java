/*
 * A started service that cannot be bound: onStartCommand only logs under the "juje" tag and
 * returns START_STICKY, so the system restarts it after killing it.
 */
package com.welroro.juje_android_plugin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by plugins.Start_service; keeps running until plugins.Stop_service stops it.
 */
public class Service_go extends Service {

    @Override public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.e("juje", "juje Service_go start");
        return START_STICKY;
    }

    @Override public IBinder onBind(Intent intent)
    {
        return null;
    }
}
