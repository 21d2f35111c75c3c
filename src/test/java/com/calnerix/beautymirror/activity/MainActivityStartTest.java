/*
 * Robolectric tests that start MainActivity through the launcher intent with the MainScreen
 * helpers, then check camera start-up, both permission-dialog paths, the drawer entries and
 * leaving the app. setUp registers a front camera before every test. Tests that need the camera
 * open grant the permission before launching. The others leave the request pending and answer it
 * through answerCamera, which feeds the last recorded request into onRequestPermissionsResult.
 * drawerEntry opens the drawer and returns the row whose title matches, so a click on it can be
 * checked through the next started activity.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.calnerix.beautymirror.MainApplication;

import app.billing.PurchaseManager;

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
        // Registers one front-facing camera that supports zoom with the shadow camera, before any
        // launch tries to open it.
        MainScreen.frontCamera();
    }

    @Test
    public void launcherOpensTheMirrorWhoseCameraRemovesTheSplash() {
        MainScreen.grantCamera();
        // launch resolves the launcher intent and drives MainActivity through setup to resumed,
        // with window focus.
        MainActivity activity = MainScreen.launch().get();
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.instance);
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        // Right after launch the splash is still in the layout; it goes only after the camera
        // opens.
        assertNotNull(activity.findViewById(R.id.main_splash));

        // waitFor polls up to 150 times, 20 ms apart, idling the main looper each round, because
        // the engine reports from its own thread. It does not fail on timeout, so the next line
        // asserts flagP itself.
        MainScreen.waitFor(() -> activity.cameraView.isOpened() && activity.flagP);
        assertTrue(activity.flagP);
        // Moves the main looper's clock 600 ms ahead so that delayed posts, such as the splash
        // removal, run.
        MainScreen.idleFor(600);
        assertNull(activity.findViewById(R.id.main_splash));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_icons_bottom).getVisibility());
    }

    /** Answers the app's last camera request as the system would. */
    private static void answerCamera(MainActivity activity, int result) {
        // The test fails here unless the camera was the first permission in the app's last
        // request.
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Answers only the first permission, since the results array has a single entry.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        // Drains posted work, such as showing the dialog, before the caller asserts.
        MainScreen.idle();
    }

    @Test
    public void deniedCameraGetsTheGrantDialogThatAsksAgain() {
        // No grantCamera here, so launch leaves a camera request waiting for an answer.
        MainActivity activity = MainScreen.launch().get();
        answerCamera(activity, PackageManager.PERMISSION_DENIED);

        assertTrue(activity.permissionDialog.isShowing());
        // The dialog cannot be cancelled, so its button is the only way on.
        assertFalse(Shadows.shadowOf(activity.permissionDialog).isCancelable());
        TextView button = activity.permissionDialog.findViewById(R.id.dialog_confirm);
        assertEquals(activity.getString(R.string.common_action_grant), button.getText().toString());
        assertFalse(activity.cameraView.isOpened());

        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        button.performClick();
        // Compares by reference: a new request object shows that the button asked for the camera
        // again.
        assertTrue(asked != Shadows.shadowOf(activity).getLastRequestedPermission());
        assertFalse(activity.permissionDialog.isShowing());
    }

    @Test
    public void cameraDeniedForGoodGetsOpenSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the camera as already denied once in the "pref_app" preferences, so this denial
        // leads to the settings button instead of another grant.
        app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit()
            .putBoolean("permission_deny_first_" + Manifest.permission.CAMERA, true).commit();
        MainActivity activity = MainScreen.launch().get();
        answerCamera(activity, PackageManager.PERMISSION_DENIED);

        TextView button = activity.permissionDialog.findViewById(R.id.dialog_confirm);
        assertEquals(activity.getString(R.string.permission_button_open_settings), button.getText().toString());
        button.performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
    }

    /** Opens the drawer from the toolbar's menu icon and finds the entry with the given title. */
    private static View drawerEntry(MainActivity activity, int titleRes) {
        // Here the toolbar's back view serves as the menu icon that opens the drawer.
        activity.generalToolbar.findViewById(R.id.toolbar_back).performClick();
        // The drawer slides only as frames are drawn, so animate draws the decor view 30 times, 20
        // ms apart.
        MainScreen.animate(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(Gravity.START));

        RecyclerView menu = activity.findViewById(R.id.drawer_menu_rv);
        // header, six entries, footer
        assertEquals(8, menu.getAdapter().getItemCount());
        // Only attached rows are scanned; header and footer rows have no title view and fail the
        // null check.
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView title = menu.getChildAt(i).findViewById(R.id.drawer_menu_item_title);
            if (title != null && title.getText().toString().equals(activity.getString(titleRes))) {
                return menu.getChildAt(i);
            }
        }
        throw new AssertionError("no drawer entry " + activity.getString(titleRes));
    }

    @Test
    public void toolbarMenuOpensTheDrawerWhoseEntriesOpenTheirScreens() {
        MainScreen.grantCamera();
        MainActivity activity = MainScreen.launch().get();
        // The started intent is read back from the shadow's queue; null there would fail at
        // getComponent.
        drawerEntry(activity, R.string.common_label_settings).performClick();
        assertEquals(SettingMainActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerUpgradeEntryOpensTheVipPageAsTheNewUserOffer() {
        MainScreen.grantCamera();
        MainActivity activity = MainScreen.launch().get();
        drawerEntry(activity, R.string.navigation_menu_button_upgrade_pro).performClick();
        assertEquals(VipBillingActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Within a new user's first hour the VIP page is the new-user offer.
        assertEquals("newuser", PurchaseManager.INSTANCE.getLastPurchaseSource());
        // The tag records the drawer menu as where the purchase page was opened from.
        assertEquals("menu", PurchaseManager.INSTANCE.getLastPurchaseTag());
    }

    @Test
    public void leavingTheAppWithAFrozenStillIsReported() {
        MainScreen.grantCamera();
        ActivityController<MainActivity> controller = MainScreen.launch();
        MainActivity activity = controller.get();
        // After launch the process lifecycle reports the app in the foreground.
        assertTrue(MainApplication.instance.getInForeground());
        // Shows a frozen still, so that leaving the app takes the frozen-exit path.
        activity.showFrozenImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        controller.pause().stop();
        // The process lifecycle reports stop only after a delay, hence the 1000 ms of looper time.
        MainScreen.idleFor(1000);
        assertFalse(MainApplication.instance.getInForeground());
        assertTrue(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.contains("home_freeze_exit"));
        // The camera is also closed once the activity stops.
        assertFalse(activity.cameraView.isOpened());
    }
}
