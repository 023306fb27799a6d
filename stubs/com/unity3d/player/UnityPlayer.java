/*
 * Stand-in for the Unity engine's player, which is not rebuilt here: only the members that
 * plugins.java calls. It draws nothing and runs no game; the game's own Unity classes take its
 * place in the built app, and the packaged jar leaves this class out.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        // As the engine does, the activity that creates the player becomes the current one.
        currentActivity = activity;
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    // The player's settings; empty here, so the caller's defaults apply.
    public Bundle getSettings() {
        return new Bundle();
    }

    public void init(int glesMode, boolean trueColor8888) {
    }

    public View getView() {
        return this;
    }

    /**
     * Does nothing here, whereas the engine's quit shuts the player down.
     */
    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }
}
