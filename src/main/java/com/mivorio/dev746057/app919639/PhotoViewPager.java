/*
 * A ViewPager with the two standard constructors, the second used when the pager is inflated from
 * XML, and one public field.
 */
package com.mivorio.dev746057.app919639;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager.
 */
public class PhotoViewPager extends ViewPager {
    /** Cleared by the screen when a page is selected. */
    public Object e;

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
