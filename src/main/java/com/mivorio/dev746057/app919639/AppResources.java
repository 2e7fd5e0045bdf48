package com.mivorio.dev746057.app919639;

/**
 * Resources that the app's views read, handed on from R.
 */
public final class AppResources {
    private AppResources() {
    }

    public static final class Styleables {
        public static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;
    }
}
