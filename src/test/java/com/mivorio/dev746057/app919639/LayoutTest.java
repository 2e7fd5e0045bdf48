/*
 * Checks two layout classes under Robolectric. AspectRatioImageView in the photo page must fit a
 * square image within a 300 by 200 limit. ColumnGridLayoutManager must derive its span count from
 * the RecyclerView's width and the reference width, and come to the same count when the view is
 * attached again.
 */
package com.mivorio.dev746057.app919639;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Test
    public void photoFitsTheSpaceKeepingItsAspectRatio() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AspectRatioImageView image = (AspectRatioImageView) LayoutInflater.from(activity)
                .inflate(R.layout.photo_page, null).findViewById(R.id.image);
        image.setImageDrawable(new BitmapDrawable(activity.getResources(),
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // A 100 by 100 image within at most 300 by 200: the height is the binding limit, so
        // keeping 1:1 gives 200 by 200 instead of filling the width.
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        assertEquals(200, image.getMeasuredWidth());
        assertEquals(200, image.getMeasuredHeight());
    }

    @Test
    public void columnGridSettlesOnTheSpanCountNearestTheReferenceColumnWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        activity.setContentView(recycler);
        // Lays the RecyclerView out 1080 px wide, so the manager has a width to divide once it is
        // attached.
        recycler.layout(0, 0, 1080, 100);
        // The reference width (400dp, 400 px at the default density) over 2 spans targets 200 px.
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, 2);
        recycler.setLayoutManager(manager);
        // 1080 px over the 200 px target is 5.4, and the nearest whole count is 5.
        assertEquals(5, manager.getSpanCount());
        // Attached again, as on returning to the screen, it starts from the given span count.
        activity.setContentView(new View(activity));
        activity.setContentView(recycler);
        // Still 5 and not some other count, so recomputing from the given 2 and the same width
        // does not build on the earlier result.
        assertEquals(5, manager.getSpanCount());
    }
}
