/*
 * Grid layout manager that, on attach, may replace its span count with one whose column width best
 * matches a reference column size from LayoutUtils. The constructor's count is kept in
 * minSpanCount as the base for each computation. If the RecyclerView has no width yet, a one-shot
 * global layout listener recomputes after layout. The RecyclerView is held weakly and cleared on
 * detach, and with none attached computeSpanCount returns the base count.
 */
package com.mivorio.dev746057.app919639;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Has no initializer, so the value stored by setSpanCount during the superclass constructor is
     * not reset afterwards.
     */
    protected int minSpanCount;
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);

    protected final class SpanUpdateListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            // Removes itself first so it runs only once; the older name is used below Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            else
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(computeSpanCount(minSpanCount));
        }
    }

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    // Picks the span count (up to 8 above the given one) whose column width is closest to the reference width
    protected final int computeSpanCount(int spanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null)
            return spanCount;

        // A width of 0 means no layout has happened yet; the base count is used for now and the
        // listener applies the computed one later.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanUpdateListener(recyclerView));
            return spanCount;
        }

        Context context = recyclerView.getContext();
        if (LayoutUtils.useAdaptiveColumns(context)) {
            int actualSpanCount = spanCount;
            int recyclerViewWidth = recyclerView.getWidth();
            // Example: reference width 1200 with base count 2 gives a target column of 600.
            int targetSize = (int) (LayoutUtils.getReferenceWidth(context) / spanCount);

            int bestGap = Integer.MAX_VALUE;
            int gap = 0;
            int lastGap = Integer.MAX_VALUE;

            // Column width only falls as the count rises, so the search stops once the gap grows.
            // Example: width 1000 and target 300 give gaps 200, 33 and 50 for 2, 3 and 4 columns,
            // so 3 is chosen.
            for (int i = 0; i < 9; ++i) {
                int newSpanCount = spanCount + i;
                gap = Math.abs(recyclerViewWidth / newSpanCount - targetSize);
                if (gap < bestGap) {
                    bestGap = gap;
                    actualSpanCount = newSpanCount;
                }
                if (gap > lastGap) {
                    break;
                }
                lastGap = gap;
            }

            return actualSpanCount;
        }

        return spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        recyclerViewRef = new WeakReference<RecyclerView>(recyclerView);
        setSpanCount(computeSpanCount(minSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView recyclerView, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(recyclerView, recycler);
        // Drops the reference so later computations fall back to the base count.
        recyclerViewRef = new WeakReference<RecyclerView>(null);
    }

    @Override
    public void setSpanCount(int count) {
        super.setSpanCount(count);
        // Only the first count, the one given to the constructor, becomes the base for later
        // computations, so an adaptive result applied on attach does not raise it.
        if (minSpanCount == 0)
            minSpanCount = count;
    }
}
