/*
 * Applies a drawable only while the ImageView's tag still equals this callback's file. It then
 * clears the tag, so a later callback for the same file finds no match and is ignored.
 */
package com.mivorio.dev746057.app919639;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a loaded image to the view that asked for it. The view's tag names the file it waits for;
 * a view re-tagged for another file in the meantime is left alone.
 */
public class ImageLoadCallback {
    private final ImageView view;
    private final String file;

    public ImageLoadCallback(ImageView view, String file) {
        this.view = view;
        this.file = file;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // A null tag counts as a mismatch, because equals on a null argument returns false.
        if (file.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
