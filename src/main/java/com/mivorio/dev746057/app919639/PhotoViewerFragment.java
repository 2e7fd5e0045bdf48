/*
 * newInstance packs the asset path, title, description and caption flag into the arguments;
 * onCreateView reads them back. It tags the ImageView with the path and asks ImageCache for the
 * drawable, showing it at once when cached, or leaving ImageLoadCallback to set it later.
 * setCaptionVisible writes the new flag to the arguments first, so a view built later shows the
 * latest choice. It then changes the live caption, fading it when asked.
 */
package com.mivorio.dev746057.app919639;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. All it shows is kept in its
 * arguments, so a page that the fragment manager restores shows the same.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "asset_path";
    private static final String TITLE = "title";
    private static final String DESCRIPTION = "description";
    private static final String CAPTION_VISIBLE = "caption_visible";

    private ImageCache imageCache;
    private View caption;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String description,
                                                  boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(DESCRIPTION, description);
        args.putBoolean(CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // Not part of the arguments, so a fragment the system recreates has this null;
        // onCreateView then falls back to the shared instance.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        // A long press opens the screen's photo menu.
        registerForContextMenu(view);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        caption = view.findViewById(R.id.caption);
        ((TextView) caption).setText(args.getString(DESCRIPTION));
        // Uses the stored flag, so a rebuilt view matches the last setCaptionVisible call,
        // animated or not.
        caption.setVisibility(args.getBoolean(CAPTION_VISIBLE) ? View.VISIBLE : View.GONE);

        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        // The tag must be set before the request: ImageLoadCallback applies a drawable only while
        // the tag equals this path.
        image.setTag(assetPath);
        BitmapDrawable drawable = imageCache.getDrawable(assetPath, new ImageLoadCallback(image, assetPath));
        if (drawable != null) {
            image.setImageDrawable(drawable);
            // Clearing the tag means no later callback for this view can replace the cached
            // drawable just shown.
            image.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so calling setCaptionVisible while no view exists only updates
        // the arguments.
        caption = null;
    }

    public void setCaptionVisible(final boolean visible, boolean animate) {
        // Requires arguments to exist, as newInstance guarantees. Writing here first makes the
        // choice outlive the view and survive recreation.
        getArguments().putBoolean(CAPTION_VISIBLE, visible);
        final View view = caption;
        if (view == null) {
            return;
        }
        // Cancelling stops any fade in progress. A cancelled fade's end action does not run, so it
        // cannot later apply the old visibility.
        view.animate().cancel();
        if (animate) {
            // The view must be VISIBLE for either fade to show. A fade-in starts at alpha 0 and a
            // fade-out starts at alpha 1.
            view.setVisibility(View.VISIBLE);
            view.setAlpha(visible ? 0f : 1f);
            view.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Ends in the same state as the non-animated branch: alpha back to 1, and GONE
                    // when hidden, so the next show does not start out transparent.
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                    view.setAlpha(1f);
                }
            });
        } else {
            view.setAlpha(1f);
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
