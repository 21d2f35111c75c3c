/*
 * Caps a frame layout's height at a pixel limit taken from the viewMaxHeight attribute, or 432dp
 * when that attribute is absent. Measuring narrows the incoming height spec before the children
 * are measured, then clamps the measured height again afterwards.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.calnerix.beautymirror.R;

import app.util.ViewUtils;

public class FrameLayoutMaxHeight extends FrameLayout {
    /**
     * Height limit in pixels, read again on every measure pass.
     */
    public int maxHeight;

    public FrameLayoutMaxHeight(Context context) {
        this(context, null);
        initAttributes(context, null);
    }

    public FrameLayoutMaxHeight(Context context,
                                AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public FrameLayoutMaxHeight(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // The 432dp default stays when attrs is null or the attribute is not set.
        maxHeight = ViewUtils.dpToPxRounded(432);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.FrameLayoutMaxHeight);
            // The dimension is truncated to whole pixels.
            maxHeight = typedArray.getDimensionPixelOffset(
                    R.styleable.FrameLayoutMaxHeight_viewMaxHeight, maxHeight);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured against at most maxHeight, so they fit, and scroll, within it.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getSize(heightMeasureSpec) > maxHeight) {
            // With maxHeight 400, an EXACTLY 600 spec becomes AT_MOST 400, while an EXACTLY 300
            // spec is left unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int finalWidth = getMeasuredWidth();
        // This second clamp keeps the final height within maxHeight even if the superclass
        // measured larger.
        int finalHeight = Math.min(maxHeight, getMeasuredHeight());
        setMeasuredDimension(finalWidth, finalHeight);
    }
}
