/*
 * Gives fixed answers to the wallpaper flow: the chooser is never forced on older Android, and
 * there is no extra fallback.
 */
package com.mivorio.dev746057.app919639;

import android.app.Activity;

/**
 * Decides how set-as-wallpaper goes on. The app always offers the ACTION_ATTACH_DATA chooser
 * where Android has one, and when no app takes it the screens set the wallpaper directly, so
 * there is no other fallback to show.
 */
public final class IntentFallbackHelper {
    private IntentFallbackHelper() {
    }

    /** Whether the chooser is used even where Android is too old to offer it. */
    public static boolean forcesAttachIntent() {
        // Always false, so whether the chooser is used depends only on the platform offering it.
        return false;
    }

    /** Whether a fallback other than the direct WallpaperManager path handles a missing chooser. */
    public static boolean hasFallback() {
        // Always false, so a caller that checks this first never reaches the empty showFallback.
        return false;
    }

    /** Shows that other fallback; there is none. */
    public static void showFallback(Activity activity) {
    }
}
