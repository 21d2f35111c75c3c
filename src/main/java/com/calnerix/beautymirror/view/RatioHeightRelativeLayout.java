/*
 * Measures a RelativeLayout whose height follows its width by a fixed aspect ratio, 4:3 unless a
 * width-by-height attribute sets another. With an exact width the children are measured against
 * the derived height; otherwise the layout measures normally and then replaces its own height with
 * one derived from the measured width.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SizeF;
import android.widget.RelativeLayout;

import app.util.StringUtils;
import unnamed.StyleableAttrs;

public class RatioHeightRelativeLayout extends RelativeLayout {

    /**
     * Width divided by height; e.g. 1080 wide at 4/3 gives 810 tall.
     */
    public float aspectRatio = 4 / 3f;

    public RatioHeightRelativeLayout(Context context) {
        super(context);
    }

    public RatioHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRatioAttributes(context, attrs);
    }

    public RatioHeightRelativeLayout(Context context,
                                     AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs, defStyle);
        readRatioAttributes(context, attrs);
    }

    /**
     * Reads the first attribute of the styleable set as a SizeF string; a zero or negative side
     * leaves the current ratio.
     */
    public final void readRatioAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray ta = context.obtainStyledAttributes(attrs,
                StyleableAttrs.ratioLayoutAttrs);
        String aspectStr = ta.getString(0);
        SizeF aspect = null;

        try {
            if (!StringUtils.isBlank(aspectStr)) {
                aspect = SizeF.parseSizeF(aspectStr);
            }
        } catch (Exception e) {
            // An unparsable ratio keeps the default.
            aspect = null;
        }
        if (aspect != null && aspect.getWidth() > 0 && aspect.getHeight() > 0) {
            aspectRatio = aspect.getWidth() / aspect.getHeight();
        }
        ta.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalWidthMode = MeasureSpec.getMode(widthMeasureSpec);

        if (originalWidthMode == MeasureSpec.EXACTLY && originalWidth > 0) {
            // Truncated toward zero, e.g. 1080 wide at 16/9 gives 607.
            int targetHeight = (int) (originalWidth / aspectRatio);
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(targetHeight, MeasureSpec.EXACTLY));
        } else {
            // Children keep the sizes from the original height spec; only this layout's measured
            // height changes.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int targetWidth = getMeasuredWidth();
            int targetHeight = (int) (targetWidth / aspectRatio);
            setMeasuredDimension(targetWidth, targetHeight);
        }
    }
}
