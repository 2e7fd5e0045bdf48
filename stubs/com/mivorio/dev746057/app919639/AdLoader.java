/*
 * Stand-in for the ad service, which this project does not rebuild. It shows no ad: the ad
 * container is left as it is.
 */
package com.mivorio.dev746057.app919639;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout) {
        loadAd(activity, layout, AdConfig.AdType.CONTENT);
    }

    public static void loadAd(Activity activity, LinearLayout layout, AdConfig.AdType type) {
    }
}
