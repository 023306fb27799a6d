/*
 * Drives the plugin end to end under Robolectric: it boots whichever activity the manifest marks
 * as the launcher, then calls the static plugins methods one after another and prints their
 * results instead of asserting them. The launch step comes first so the later calls have a live
 * activity behind them.
 */
package com.welroro.juje_android_plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The example: launches the app as Android does, then does what the game's C# scripts do
 * through AndroidJavaClass and prints what comes back. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher component is read from the manifest, so the example follows whatever
        // activity is declared there.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the launched activity through create, start and resume before any plugin
        // call.
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        System.out.println("launched: " + UnityPlayer.currentActivity.getClass().getName());

        System.out.println("get_package_version: " + plugins.get_package_version());
        plugins.save_lastTime();
        System.out.println("get_lastTime: " + plugins.get_lastTime());
        System.out.println("get_lastAlarm_datas: " + Arrays.toString(plugins.get_lastAlarm_datas()));
        plugins.Save_local_DB();
        plugins.Load_local_DB();
        System.out.println("Load_local_DB2: " + Arrays.toString(plugins.Load_local_DB2()));
        plugins.set_media_volume(5);
        System.out.println("get_mediaVolume: " + plugins.get_mediaVolume() + " of " + plugins.get_media_max_Volume());
        // Schedules request code 7 one minute ahead, repeating every 86400000 ms, which is one
        // day; the next line cancels it by the same code.
        plugins.Call_Alarm_withParams("7", Long.toString(System.currentTimeMillis() + 60000), "86400000");
        plugins.Cancel_Alarm("7");
        plugins.set_nowTime(System.currentTimeMillis());
    }
}
