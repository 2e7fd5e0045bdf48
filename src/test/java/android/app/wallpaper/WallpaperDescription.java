/*
 * Stand-in for an Android 16 framework class. Robolectric 4.18.1's WallpaperManager shadow names it
 * in its method signatures, and Android 15, the SDK that the tests run on, lacks it, so without it
 * WallpaperManager can't load under Robolectric. Nothing uses it.
 */
package android.app.wallpaper;

/**
 * Has no members: only the class name has to resolve when the WallpaperManager shadow loads.
 */
public final class WallpaperDescription {
}
