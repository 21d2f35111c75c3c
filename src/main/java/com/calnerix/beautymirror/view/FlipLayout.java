package com.calnerix.beautymirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * One digit of the VIP screen's flip-clock countdown. The largest value the digit takes and the
 * unit it counts come with each call, as the clock passes them.
 */
public class FlipLayout extends FrameLayout {
    private final TextView digitView;

    public FlipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        digitView = new TextView(context);
        digitView.setGravity(Gravity.CENTER);
        digitView.setTextSize(20);
        addView(digitView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows the digit at once, without the flip. */
    public void showDigit(int digit, int maxDigit, String unit) {
        digitView.setText(String.valueOf(digit));
    }

    /** Flips over to the new digit. */
    public void animateDigit(int maxDigit, int digit, String unit) {
        digitView.setText(String.valueOf(digit));
        digitView.setRotationX(-90f);
        digitView.animate().rotationX(0f).setDuration(300).start();
    }
}
