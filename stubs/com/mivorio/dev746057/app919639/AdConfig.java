/*
 * Stand-in for the ad service's settings, which this project does not rebuild: only the ad type
 * that the screens name.
 */
package com.mivorio.dev746057.app919639;

public final class AdConfig {
    private AdConfig() {
    }

    public enum AdType {
        CONTENT
    }
}
