/*
 * Keeps one process-wide map from asset path to drawable, filled lazily. getDrawable answers from
 * the map when it can. Otherwise it has Glide decode the file from the app's assets; in Glide's
 * callback it stores the drawable and passes it to the ImageLoadCallback. A caller must handle
 * both outcomes: a drawable now, or null now and a callback later.
 */
package com.mivorio.dev746057.app919639;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one store of the images it shows, loaded from the assets through Glide.
 */
public final class ImageCache {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ImageCache instance;

    private final Context context;
    /**
     * Nothing in this class removes entries, so each loaded image stays in memory while the
     * process lives.
     */
    private final Map<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();

    private ImageCache(Context context) {
        this.context = context;
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Holds the application context rather than the caller's, so the singleton does not
            // keep an activity alive.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the asset's drawable when it is loaded. Otherwise starts loading it, returns null, and
     * hands the drawable to the callback once it is loaded.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        // If two requests for one path arrive before the first load finishes, each starts a Glide
        // load, and the later result replaces the map entry.
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                        drawables.put(assetPath, loaded);
                        callback.onImageLoaded(loaded);
                    }
                });
        return null;
    }
}
