/*
 * Drives the nav-style settings screen and reads back its grid, the "pref_app" preferences and the
 * locale of its resources. startAsSettingsDoes is the shared start, and both tests go through it,
 * so each start matches the one the settings page makes. The first test checks that tapping the
 * other side stores it under "navStyle" and that a later start shows it. The second checks that a
 * stored "languageSelect" sets the locale the screen's resources use.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Locale;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

@RunWith(RobolectricTestRunner.class)
public class ButtonNavActivityTest {

    /**
     * Builds the activity from a plain intent and runs it through the whole setup lifecycle before
     * handing it back.
     */
    private ButtonNavActivity startAsSettingsDoes() {
        Context app = RuntimeEnvironment.getApplication();
        ButtonNavActivity activity = Robolectric.buildActivity(ButtonNavActivity.class,
                new Intent(app, ButtonNavActivity.class)).setup().get();
        // Draining the main looper runs the work posted during setup, so the grid has bound its
        // cells before any view is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void tapOnTheOtherSideSavesItAndSelectsIt() {
        ButtonNavActivity activity = startAsSettingsDoes();
        RecyclerView grid = activity.findViewById(R.id.button_nav_rv);
        // The grid shows two sides in two columns, so child 0 is the start side and child 1 is the
        // other side.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        // Left-to-right locale and nothing stored: the start side is the current one.
        assertTrue(grid.getChildAt(0).isSelected());
        assertFalse(grid.getChildAt(1).isSelected());

        grid.getChildAt(1).performClick();
        // The idle lets the click's posted work and the rebinding of both cells finish before the
        // stored value and the selection are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The default of -1 keeps "never written" apart from a stored 0; the tapped cell has index
        // 1, so 1 must be stored.
        int stored = activity.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getInt("navStyle", -1);
        assertEquals(1, stored);
        assertFalse(grid.getChildAt(0).isSelected());
        assertTrue(grid.getChildAt(1).isSelected());

        // Opened again, the screen shows the stored side.
        RecyclerView again = startAsSettingsDoes().findViewById(R.id.button_nav_rv);
        assertTrue(again.getChildAt(1).isSelected());
    }

    @Test
    public void savedLanguageIsTheOneTheScreenResourcesUse() {
        Locale before = Locale.getDefault();
        try {
            // commit writes synchronously, so the value is already stored when the activity starts
            // and reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("pref_app", Context.MODE_PRIVATE)
                    .edit().putString("languageSelect", "zh_tw").commit();
            ButtonNavActivity activity = startAsSettingsDoes();
            assertEquals(Locale.TRADITIONAL_CHINESE,
                    activity.getResources().getConfiguration().getLocales().get(0));
        } finally {
            // Restoring the JVM default locale keeps whatever the start changed from reaching
            // later tests in the same process.
            Locale.setDefault(before);
        }
    }
}
