/*
 * Checks the grid of eight fill-light shapes for a user without VIP, with nothing stored at first.
 * Tapping an unlocked shape stores its index under "fillLightShape" and moves the selection to it.
 * Tapping a locked shape starts VipBillingActivity, and the stored value and the selection stay on
 * the earlier shape. The tall window set by the qualifier gives the grid room to lay out every
 * cell that the test reaches by child index.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/** The fill-light shapes as the drawer opens them, for a user without VIP. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class FillLightActivityTest {

    @Test
    public void tapSavesTheShapeAndALockedShapeOpensTheVipScreen() {
        Context app = RuntimeEnvironment.getApplication();
        FillLightActivity activity = Robolectric.buildActivity(FillLightActivity.class,
                new Intent(app, FillLightActivity.class)).setup().get();
        // Draining the looper lets the grid bind its cells before the children are read by index.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shapes = activity.findViewById(R.id.fullllight_rv);
        assertEquals(8, shapes.getAdapter().getItemCount());
        // Nothing stored: the circle is the current shape; shapes 2 to 7 carry the VIP badge.
        assertTrue(shapes.getChildAt(0).isSelected());
        // Only the badge on shape 2 is checked.
        assertTrue(shapes.getChildAt(2).findViewById(R.id.choice_item_vip).isShown());

        shapes.getChildAt(1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The default of -1 shows whether anything was written at all; the tap on cell 1 must
        // store 1.
        assertEquals(1, app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getInt("fillLightShape", -1));
        assertTrue(shapes.getChildAt(1).isSelected());

        shapes.getChildAt(5).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity hands back the intent that the tap on locked shape 5 started.
        Intent vip = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(VipBillingActivity.class.getName(), vip.getComponent().getClassName());
        // The locked tap writes nothing, so the value is still the 1 from the earlier tap.
        assertEquals(1, app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getInt("fillLightShape", -1));
        assertTrue(shapes.getChildAt(1).isSelected());
        assertFalse(shapes.getChildAt(5).isSelected());
    }
}
