package com.calnerix.beautymirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FrameLayoutSquare extends FrameLayout {
    public FrameLayoutSquare(Context context) {
        super(context);
    }

    public FrameLayoutSquare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Uses the width spec for both dimensions to keep the layout square.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored completely, so a fixed layout height has no effect.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
