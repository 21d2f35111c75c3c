package com.calnerix.beautymirror.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that tells its listener when a touch anywhere inside it ends, without taking the touch
 * from its children. While disabled it reports nothing.
 */
public class TouchUpLayout extends FrameLayout {

    public interface TouchUpListener {
        void onTouchUp();
    }

    public TouchUpListener touchUpListener;

    public TouchUpLayout(Context context) {
        super(context);
    }

    public TouchUpLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchUpListener(TouchUpListener listener) {
        this.touchUpListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = super.dispatchTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled() && touchUpListener != null) {
            touchUpListener.onTouchUp();
        }
        return handled;
    }
}
