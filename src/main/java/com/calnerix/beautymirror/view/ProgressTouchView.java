/*
 * Turns one-finger drags into brightness and zoom changes on the MainActivity held as the
 * listener's payload, and forwards multi-finger touches to that activity's camera view. A drag
 * changes nothing until it passes the slop, and its first direction then holds until the next
 * touch down. Horizontal drags set brightness and vertical drags set the zoom seek bar, each
 * starting from the seek bar value captured at touch down. Without a listener the view falls back
 * to default touch handling.
 */
package com.calnerix.beautymirror.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calnerix.beautymirror.activity.MainActivity;

import unnamed.TaggedHolder;
import unnamed.ProgressTouchListener;
import app.util.ViewUtils;

public class ProgressTouchView extends View {

    public final PointF downPoint = new PointF();
    public final PointF movePoint = new PointF();
    public ProgressTouchListener listener;
    public float startProgressX;
    public float startProgressY;
    /**
     * A drag of this length changes progress by 100.
     */
    public final float swipeRange = ViewUtils.dpToPxRounded(200);
    public final float touchSlop = ViewUtils.dpToPxRounded(10);
    public boolean isDragging;
    public boolean horizontalDrag;
    public boolean pinching;

    public ProgressTouchView(Context context) {
        this(context, null);
    }

    public ProgressTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressTouchView(Context context,
                             AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setProgressTouchListener(ProgressTouchListener l) {
        this.listener = l;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // From here the listener is cast to TaggedHolder and its payload to MainActivity.
        if (listener != null) {
            int action = event.getActionMasked();
            // From a second finger down to the last finger up, the touch is the camera view's pinch.
            pinching = action != MotionEvent.ACTION_DOWN && (pinching || event.getPointerCount() > 1);
            if (pinching) {
                return ((MainActivity) ((TaggedHolder) listener).payload).cameraView.onTouchEvent(event);
            }
            PointF t = downPoint;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    t.set(event.getX(), event.getY());
                    isDragging = false;
                    startProgressX = ((MainActivity) ((TaggedHolder) listener).payload).brightnessSeekBar != null ? ((MainActivity) ((TaggedHolder) listener).payload).brightnessSeekBar.getProgress() : 0;
                    startProgressY = ((MainActivity) ((TaggedHolder) listener).payload).zoomSeekBar != null ? ((MainActivity) ((TaggedHolder) listener).payload).zoomSeekBar.getProgress() : 0;
                    // Returning true claims the gesture so the later move and up events come here.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float x = event.getX();
                    float y = event.getY();
                    movePoint.set(x, y);
                    float range = swipeRange;
                    if (range <= 0) {
                        return true;
                    }
                    PointF p = movePoint;
                    // dy is positive for upward drags, so dragging up raises zoom; dx is positive
                    // to the right.
                    float dy = t.y - p.y;
                    float dx = p.x - t.x;
                    float adx = Math.abs(dx);
                    float ady = Math.abs(dy);
                    // The first move past the slop fixes the drag direction.
                    if (!isDragging && (ady > touchSlop || adx > touchSlop)) {
                        isDragging = true;
                        horizontalDrag = adx > ady;
                    }
                    if (!isDragging) {
                        return true;
                    }
                    // E.g. starting at 50 and dragging right by half of swipeRange gives 100;
                    // results are clamped to 0 through 120.
                    if (horizontalDrag) {
                        float progress = startProgressX + (dx * 100 / range);
                        if (progress > 120) progress = 120;
                        if (progress < 0) progress = 0;
                        ((MainActivity) ((TaggedHolder) listener).payload).setBrightness(progress);
                    } else {
                        float progress = startProgressY + (dy * 100 / range);
                        if (progress > 120) progress = 120;
                        if (progress < 0) progress = 0;
                        MainActivity activity = (MainActivity) ((TaggedHolder) listener).payload;
                        // Zoom is set only when it differs from the seek bar by more than 2, so
                        // smaller changes are dropped; the value is truncated to an int.
                        if (activity.zoomSeekBar != null && Math.abs(activity.zoomSeekBar.getProgress() - progress) > 2) {
                            if (activity.zoomSeekBar != null) {
                                activity.zoomSeekBar.setProgress((int) progress);
                            }
                        } else {
                            return true;
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Reports the up as handled only when it ended a drag.
                    return isDragging;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

}
