/*
 * Checks that TouchUpLayout calls its touch-up listener when a touch ends on a child while the
 * child still gets its click, and that a disabled layout reports nothing. The layout and child are
 * laid out by hand to 100 by 100, so the touch at (10, 10) lands on the child.
 */
package com.calnerix.beautymirror.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TouchUpLayoutTest {

    /**
     * Builds a one-pointer event at (10, 10) with down time and event time both set to now and
     * meta state 0.
     */
    private static MotionEvent event(int action) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10, 10, 0);
    }

    @Test
    public void reportsTheEndOfATouchOnAChildWithoutTakingIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TouchUpLayout layout = new TouchUpLayout(activity);
        int[] ups = new int[1];
        int[] clicks = new int[1];
        View child = new View(activity);
        child.setOnClickListener(v -> clicks[0]++);
        layout.addView(child);
        activity.setContentView(layout);
        layout.layout(0, 0, 100, 100);
        child.layout(0, 0, 100, 100);
        layout.setTouchUpListener(() -> ups[0]++);

        layout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        // Idles the main looper so posted work, including the click that View posts on ACTION_UP,
        // runs before the counts are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ups[0]);
        assertEquals(1, clicks[0]);

        // Disabled while a countdown runs: the touch is not reported.
        layout.setEnabled(false);
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
        layout.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
        // The count stays at 1, so the disabled layout reports no touch-up; the click count isn't
        // checked here.
        assertEquals(1, ups[0]);
    }
}
