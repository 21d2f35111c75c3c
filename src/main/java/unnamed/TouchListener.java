package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.calnerix.beautymirror.activity.MainActivity;

/**
 * Kind 1: the row around the zoom slider passes its touches to the slider, as
 * BrightnessTouchListener does for brightness.
 */
public final class TouchListener implements View.OnTouchListener {

    public final int kind;
    public final MainActivity activity;
    public final Rect hitRect = new Rect();

    public TouchListener(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return BrightnessTouchListener.forward(activity.zoomSeekBar, hitRect, event);
    }
}
