/*
 * Sizes an image view so its drawable keeps its intrinsic proportions. The constructor reads bit
 * flags, an optional ancestor id and two scale ratios from XML attributes into final fields.
 * onMeasure takes the spec sizes minus padding as the available space and shrinks it to a scaled
 * share of the ancestor's size when one is set. It then derives the dimension that is not fixed
 * from the drawable and hands exact specs to ImageView. With no drawable, no usable intrinsic size
 * or neither flag set, the incoming specs go to ImageView unchanged.
 */
package com.mivorio.dev746057.app919639;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean matchHeight;
    private final boolean matchWidth;
    /**
     * Id of an ancestor whose size, scaled by the two ratios, caps the space available to the
     * image; View.NO_ID when the attribute is absent.
     */
    private final int referenceViewId;
    private final double widthRatio;
    private final double heightRatio;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);
        // aspectFlags is a bit set. 0x01 turns on width matching and 0x02 height matching; a value
        // of 3 sets both and fits the image inside the space.
        matchWidth = (a.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 0x01) == 0x01;
        matchHeight = (a.getInt(R.styleable.AspectRatioImageView_aspectFlags, 0) & 0x02) == 0x02;

        // onMeasure only searches for a reference view when one is set.
        referenceViewId = a.getResourceId(R.styleable.AspectRatioImageView_referenceView, View.NO_ID);
        // Read as floats and widened to double; they scale the reference view's size, so 0.5 caps
        // the space at half of it.
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        // Returns the TypedArray to the framework, so it must come after the last attribute read.
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int specHeight = MeasureSpec.getSize(heightMeasureSpec);

        final int horizontalPadding = getPaddingLeft() + getPaddingRight();
        final int verticalPadding = getPaddingTop() + getPaddingBottom();
        // The spec size is taken whatever its mode. For example, spec width 400 with 16 padding on
        // each side leaves 368.
        double width = specWidth - horizontalPadding;
        double height = specHeight - verticalPadding;

        if (referenceViewId != View.NO_ID && (widthRatio != 1.0 || heightRatio != 1.0)) {
            // Go up the layout to find the reference view. This is
            // only done when widthRatio or heightRatio are set different from 1.0

            for (View view = (View) getParent(); view != null; view = (View) view.getParent()) {
                if (view.getId() == referenceViewId) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // A positive layout size is a fixed value. MATCH_PARENT and WRAP_CONTENT
                        // are negative, so the ancestor's last measured size is used instead,
                        // which can be 0 before its first measure.
                        double refWidth = (layoutParams.width > 0 ? layoutParams.width : view.getMeasuredWidth());
                        double refHeight = (layoutParams.height > 0 ? layoutParams.height : view.getMeasuredHeight());

                        // Example: reference width 1000, widthRatio 0.5 and horizontal padding 32
                        // give 468.
                        refWidth = refWidth * widthRatio - horizontalPadding;
                        refHeight = refHeight * heightRatio - verticalPadding;

                        // The reference only ever shrinks the space; a non-positive result, such
                        // as from an unmeasured ancestor, leaves it as it was.
                        if (refWidth > 0.0 && width > refWidth)
                            width = refWidth;
                        if (refHeight > 0.0 && height > refHeight)
                            height = refHeight;
                    }
                    // The search ends at the first ancestor whose id matches, even when its layout
                    // params are null.
                    break;
                }
            }
        }

        Drawable image = getDrawable();
        if (image != null) {
            if (matchWidth && matchHeight) {
                double origW = image.getIntrinsicWidth();
                double origH = image.getIntrinsicHeight();

                // Drawables without an intrinsic size report -1, so they fall back to normal
                // measuring.
                if (origW <= 0.0 || origH <= 0.0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // Fill available space with best fit and keep aspect ratio
                    double wRatio = Math.abs(width / origW);
                    double hRatio = Math.abs(height / origH);
                    // The smaller scale keeps the whole drawable inside the space. Example: space
                    // 300x400 and drawable 100x50 give wRatio 3 and hRatio 8, so f is 3 and the
                    // result is 300x150 plus padding.
                    double f = Math.min(wRatio, hRatio);

                    // Adding 0.5 before the int cast rounds positive values to the nearest pixel.
                    int w = (int) ((origW) * f + 0.5) + horizontalPadding;
                    int h = (int) ((origH) * f + 0.5) + verticalPadding;

                    super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                }
            } else if (matchWidth) {
                double origW = image.getIntrinsicWidth();
                if (origW <= 0.0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // Match available width and keep aspect ratio
                    int h = (int) (0.5 + width * image.getIntrinsicHeight() / origW) + verticalPadding;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
                }
            } else if (matchHeight) {
                double origH = image.getIntrinsicHeight();
                if (origH <= 0.0) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // Match available height and keep aspect ratio
                    int w = (int) (0.5 + height * image.getIntrinsicWidth() / origH) + horizontalPadding;
                    // Mirror of the width case: the width follows the available height and the
                    // height spec passes through.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
