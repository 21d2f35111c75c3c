/*
 * Saves MirrorSettings through one MirrorSettingsStore and reads them back through a new store
 * over the same application. It checks the round trip, the raw int stored under "brightness" in
 * the "mirror_tools" prefs, what comes back after out-of-range input, and what comes back from
 * empty prefs.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MirrorSettings;

@RunWith(RobolectricTestRunner.class)
public class MirrorSettingsStoreTest {

    @Test
    public void savedSettingsComeBackNormalizedFromTheMirrorToolsPrefs() {
        Application app = RuntimeEnvironment.getApplication();
        new MirrorSettingsStore(app).saveSettings(new MirrorSettings(3, 110, 40, true, true));
        // A new store, as the next start makes, reads the same prefs file and keys.
        assertEquals(new MirrorSettings(3, 110, 40, true, true), new MirrorSettingsStore(app).loadSettings());
        // Reads the prefs file directly, so the key name and the stored value are both pinned: 110
        // is written unchanged because it is within range.
        assertEquals(110, app.getSharedPreferences("mirror_tools", Context.MODE_PRIVATE).getInt("brightness", 0));

        // Out-of-range values are clamped before they are written.
        new MirrorSettingsStore(app).saveSettings(new MirrorSettings(4, 150, -5, false, false));
        // Worked case: 4 comes back as 0 rather than 3, 150 is capped at 120, and -5 rises to 0;
        // the two flags are kept as given.
        assertEquals(new MirrorSettings(0, 120, 0, false, false), new MirrorSettingsStore(app).loadSettings());
    }

    @Test
    public void nothingStoredGivesTheDefaults() {
        // With nothing saved, brightness loads as 50 and every other field as 0 or false.
        assertEquals(new MirrorSettings(0, 50, 0, false, false),
            new MirrorSettingsStore(RuntimeEnvironment.getApplication()).loadSettings());
    }
}
