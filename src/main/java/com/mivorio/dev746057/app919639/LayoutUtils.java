/*
 * Reads two layout values from resources, so each can vary with resource qualifiers such as screen
 * size.
 */
package com.mivorio.dev746057.app919639;

import android.content.Context;

/**
 * Layout settings that ship with the app's resources.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.use_adaptive_columns);
    }

    /** The width in pixels for which a grid's given span count was chosen. */
    public static int getReferenceWidth(Context context) {
        // getDimensionPixelSize converts the dimension at the current density and rounds it to
        // whole pixels.
        return context.getResources().getDimensionPixelSize(R.dimen.column_reference_width);
    }
}
