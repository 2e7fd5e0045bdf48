/*
 * Starts the given intent from the given activity; MivorioActivity's Up handling goes through this
 * one call.
 */
package com.mivorio.dev746057.app919639;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens.
 */
public final class ActivityNavigator {
    private ActivityNavigator() {
    }

    public static void navigate(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
