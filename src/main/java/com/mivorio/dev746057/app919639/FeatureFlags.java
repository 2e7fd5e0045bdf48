/*
 * Fixed switch: the wallpaper action is never reported disabled, since the method always returns
 * false.
 */
package com.mivorio.dev746057.app919639;

/**
 * Switches for the app's optional actions.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }
}
