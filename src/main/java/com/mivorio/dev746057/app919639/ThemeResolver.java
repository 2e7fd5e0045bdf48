/*
 * For an Activity, reads its manifest entry and returns its own theme id if it sets one.
 * Otherwise, or for any other context, returns the application's theme id, which is 0 when neither
 * declares a theme.
 */
package com.mivorio.dev746057.app919639;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Finds the theme that an activity runs with: its own from the manifest, else the application's.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static int resolveThemeId(Context context) {
        if (context instanceof Activity) {
            try {
                int themeId = context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).theme;
                // 0 means the activity's manifest entry sets no theme of its own.
                if (themeId != 0) {
                    return themeId;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // not declared; the application's theme applies
            }
        }
        return context.getApplicationInfo().theme;
    }
}
