package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calnerix.beautymirror.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Before
    public void setUp() {
        MainScreen.frontCamera();
    }

    @Test
    public void launcherOpensTheMirrorWhoseCameraRemovesTheSplash() {
        MainScreen.grantCamera();
        MainActivity activity = MainScreen.launch().get();
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.instance);
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        assertNotNull(activity.findViewById(R.id.main_splash));

        MainScreen.waitFor(() -> activity.cameraView.isOpened() && activity.flagP);
        assertTrue(activity.flagP);
        MainScreen.idleFor(600);
        assertNull(activity.findViewById(R.id.main_splash));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_icons_bottom).getVisibility());
    }
}
