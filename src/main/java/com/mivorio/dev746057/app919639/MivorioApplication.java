/*
 * Stores the application context in a static field during onCreate. getAppContext returns null
 * until the Application's onCreate has run.
 */
package com.mivorio.dev746057.app919639;

import android.app.Application;
import android.content.Context;

/**
 * The application class. Keeps the application context for code that has none of its own.
 */
public class MivorioApplication extends Application {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
