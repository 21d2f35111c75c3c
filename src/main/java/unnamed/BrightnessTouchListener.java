package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.calnerix.beautymirror.activity.MainActivity;

/**
 * Makes the whole row around the brightness slider a touch area of the slider: the touch goes to
 * the slider at the same x, on its middle line.
 */
public final class BrightnessTouchListener implements View.OnTouchListener {

    public final MainActivity activity;
    public final Rect hitRect;

    public BrightnessTouchListener(MainActivity activity, Rect hitRect) {
        this.activity = activity;
        this.hitRect = hitRect;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return forward(activity.brightnessSeekBar, hitRect, event);
    }

    public static boolean forward(SeekBar seekBar, Rect hitRect, MotionEvent event) {
        if (seekBar == null || !seekBar.isEnabled()) {
            return false;
        }
        seekBar.getHitRect(hitRect);
        float x = Math.max(0, Math.min(event.getX() - hitRect.left, hitRect.width()));
        MotionEvent moved = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                x, hitRect.height() / 2f, event.getMetaState());
        boolean handled = seekBar.onTouchEvent(moved);
        moved.recycle();
        return handled;
    }
}
