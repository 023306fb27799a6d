package com.welroro.juje_android_plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The screen an alarm brings up. It starts the game, which closes it with plugins.Exit_befores.
 */
public class ResultActivity extends Activity {

    public static Activity thisActivity;

    @Override protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Stored before the game starts so plugins.Exit_befores can later finish this screen.
        thisActivity = this;
        startActivity(new Intent(this, plugins.class));
    }
}
