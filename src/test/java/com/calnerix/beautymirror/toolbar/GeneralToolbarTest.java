/*
 * Checks that the settings toolbar on the bottom-navigation screen shows the settings title and
 * passes each icon click to the registered listener by index, with back also reported and closing
 * the screen.
 */
package com.calnerix.beautymirror.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnerix.beautymirror.activity.ButtonNavActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

@RunWith(RobolectricTestRunner.class)
public class GeneralToolbarTest {

    @Test
    public void clicksReachTheListenerByIndexAndBackLeavesTheScreen() {
        ButtonNavActivity activity = Robolectric.buildActivity(ButtonNavActivity.class).setup().get();
        GeneralToolbar toolbar = activity.findViewById(R.id.toolbar_general);
        assertEquals(activity.getString(R.string.navigation_button_settings_title), toolbar.titleView.getText().toString());

        List<Integer> indices = new ArrayList<>();
        // The listener gets (index, view), and the list records the indices in click order.
        toolbar.setClickListener((index, view) -> indices.add(index));
        activity.findViewById(R.id.toolbar_icon3).performClick();
        activity.findViewById(R.id.toolbar_icon1).performClick();
        // Icon clicks alone must not finish the activity; only back does.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.toolbar_back).performClick();
        // Back is reported as index 0 after the two icon clicks, so the list reads 3, 1, 0 in the
        // order of the clicks.
        assertEquals(List.of(3, 1, 0), indices);
        assertTrue(activity.isFinishing());
    }
}
