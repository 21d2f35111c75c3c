/*
 * Keeps a text view at one of two pixel sizes: the size it had when constructed, or that size plus
 * 6dp when MainApplication reports a large font scale. updateTextSize captures both sizes from the
 * constructors, and onConfigurationChanged reapplies whichever one the flag now selects.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.calnerix.beautymirror.MainApplication;

import app.util.ViewUtils;

public class FitTextView extends AppCompatTextView {
    public float baseTextSize;
    public float scaledTextSize;

    public FitTextView(Context context) {
        super(context);
        updateTextSize();
    }

    public FitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateTextSize();
    }

    public FitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateTextSize();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (MainApplication.instance.getLargeFontScale()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        }
    }

    /**
     * Must run only once, from a constructor. A later call after the larger size is applied would
     * capture it as the base and grow the text again.
     */
    public final void updateTextSize() {
        baseTextSize = getTextSize();
        scaledTextSize = baseTextSize + ViewUtils.dpToPxRounded(6);

        if (MainApplication.instance.getLargeFontScale()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize);
        }
    }
}
