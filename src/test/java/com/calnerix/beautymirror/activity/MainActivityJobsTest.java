/*
 * Drives the main mirror screen's controls on a screen started with a front camera and the camera
 * permission granted. Covered are the sliders, touch gestures, the countdown freeze, saving, the
 * fill light, frames, hiding the controls, settings kept across starts, back handling, the drawer,
 * red dots, My photos and the offers counted by start. closeStore empties the test store, resets
 * billing support and dismisses any lifetime dialog, so purchases and offers from one test do not
 * reach the next. drag and touch build MotionEvents as fingers would, and MediaProvider records
 * the rows that a save writes to the media store.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.TestStore;
import com.calnerix.beautymirror.adapter.SplitRecyclerAdapter;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;
import com.calnerix.beautymirror.fragment.DrawerFragment;
import com.calnerix.beautymirror.fragment.FrameFragment;
import com.calnerix.beautymirror.items.DrawMenuItem;
import com.lorberio.googlebilling.BillingTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.promo.PromoDialogs;
import app.util.RedPointHelper;
import app.billing.PurchaseManager;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * The main screen's controls, on the screen as the launcher opens it with the camera granted.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityJobsTest {

    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MainScreen.frontCamera();
        MainScreen.grantCamera();
    }

    @After
    public void closeStore() throws Exception {
        TestStore.clear();
        BillingTestSupport.newProcess();
        PromoDialogs.dismissLifetimeDialog(false);
    }

    private static float windowBrightness(MainActivity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /** A tap at the given fraction of the slider, as the finger gives it. */
    private static void drag(SeekBar bar, float fraction) {
        // x is the fraction of the way across the track inside the padding; for the brightness
        // bar, 80/120 lands on progress 80 of a 120 maximum.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long now = SystemClock.uptimeMillis();
        // Down and then up at the same x, 10 ms apart, at half the bar's height, so the SeekBar
        // takes its progress from where the touch lands.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    @Test
    public void slidersReachTheWindowAndTheCamera() {
        MainActivity activity = MainScreen.launch().get();
        // The exposure maximum is known only once the camera reports its options.
        MainScreen.waitFor(() -> activity.cameraView.getCameraOptions() != null);
        float maxEv = activity.cameraView.getCameraOptions().getExposureCorrectionMaxValue();

        drag(activity.brightnessSeekBar, 80 / 120f);
        assertEquals(80, activity.brightnessSeekBar.getProgress());
        // Progress 80 sets the window to 0.8 × 0.99 + 0.01 = 0.802, while the camera's exposure
        // correction stays at 0.
        assertEquals(0.8f * 0.99f + 0.01f, windowBrightness(activity), 1e-4f);
        assertEquals(0f, activity.cameraView.getExposureCorrection(), 1e-4f);
        // Above 100 the window stays full and the camera's exposure goes up: 110 gives half of
        // the 0..100 exposure scale.
        drag(activity.brightnessSeekBar, 110 / 120f);
        assertEquals(1f, windowBrightness(activity), 1e-4f);
        // 110 is halfway through the range from 100 to 120; the expected correction is maxEv × 0.5
        // × 0.5, a quarter of the maximum.
        assertEquals(maxEv * 0.5f * 0.5f, activity.cameraView.getExposureCorrection(), 1e-3f);

        drag(activity.zoomSeekBar, 0.5f);
        // Half of the zoom bar (progress 50) gives a camera zoom of 0.5² = 0.25, so the bar tracks
        // the square root of the zoom.
        assertEquals(0.25f, activity.cameraView.getZoom(), 1e-3f);
        // A pinch to 0.64 moves the bar back onto its square-root scale.
        activity.cameraView.cameraEngine.setZoom(0.64f, new PointF[]{new PointF(), new PointF()}, true);
        MainScreen.waitFor(() -> activity.zoomSeekBar.getProgress() == 80);
        assertEquals(80, activity.zoomSeekBar.getProgress());
    }

    /** A touch of the given fingers (x, y pairs) on the window, as the screen reports it. */
    private static void touch(MainActivity activity, int action, float... xy) {
        // xy holds flattened pairs; pointer ids run from 0 to count − 1 in the order the arguments
        // are given.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Sent to the decor view, so the window's own dispatch picks the view that handles the
        // gesture; pressure and size are 1 and the source is the touchscreen.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, at,
            0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        // Idling after each event runs the gesture's posted work before the next event arrives.
        MainScreen.idle();
    }

    @Test
    public void theMirrorUnderTheAdStripTakesSwipesAndPinchesAndOpensNothing() {
        MainActivity activity = MainScreen.launch().get();
        MainScreen.livePreview(activity);
        MainScreen.idleFor(600);
        // The strip, shown for an unpaid user, is a banner high; every control lies in the window.
        View strip = activity.findViewById(R.id.main_ad_layout);
        assertEquals(View.VISIBLE, strip.getVisibility());
        float dp = activity.getResources().getDisplayMetrics().density;
        // The strip is 50 dp high, for example 150 px at a density of 3.
        assertEquals(Math.round(50 * dp), strip.getHeight());
        View window = activity.getWindow().getDecorView();
        for (int id : new int[]{R.id.toolbar_general, R.id.main_icon_frame, R.id.main_icon_picture, R.id.main_icon_vip,
                R.id.main_icon_mirror, R.id.main_seekbar_brightness, R.id.main_seekbar_zoom, R.id.main_icon_light,
                R.id.main_icon_freeze}) {
            Rect shown = new Rect();
            // Each control's visible rect must begin below the strip, end inside the window and
            // have a height above zero; the failure message is the control's entry name.
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).getGlobalVisibleRect(shown)
                && shown.top >= strip.getBottom() && shown.bottom <= window.getHeight() && shown.height() > 0);
        }
        assertEquals(activity.getString(R.string.main_icon_vip_label), activity.findViewById(R.id.main_icon_vip).getContentDescription());

        float x = window.getWidth() / 2f;
        float y = window.getHeight() / 2f;
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
        // A plain tap on the mirror starts no activity.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // A swipe of 100 dp to the left takes 50 off the brightness, one of 40 dp up adds 20 zoom.
        int brightness = activity.brightnessSeekBar.getProgress();
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, x - 100 * dp, y);
        touch(activity, MotionEvent.ACTION_UP, x - 100 * dp, y);
        // 100 dp to the left takes off 50, half a step per dp; the upward swipe adds zoom at the
        // same rate, 40 dp for 20.
        assertEquals(brightness - 50, activity.brightnessSeekBar.getProgress());
        int zoom = activity.zoomSeekBar.getProgress();
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_MOVE, x, y - 40 * dp);
        touch(activity, MotionEvent.ACTION_UP, x, y - 40 * dp);
        assertEquals(zoom + 20, activity.zoomSeekBar.getProgress());

        // Two fingers moving apart zoom the camera in, and the slider follows.
        float cameraZoom = activity.cameraView.getZoom();
        zoom = activity.zoomSeekBar.getProgress();
        touch(activity, MotionEvent.ACTION_DOWN, x - 50, y);
        // POINTER_DOWN with index 1 placed in the action's pointer-index bits adds the second
        // finger at x + 50.
        touch(activity, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 50, y, x + 50, y);
        // Ten moves spread the fingers from ±60 px to ±150 px.
        for (int spread = 60; spread <= 150; spread += 10) {
            touch(activity, MotionEvent.ACTION_MOVE, x - spread, y, x + spread, y);
        }
        touch(activity, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 150, y, x + 150, y);
        touch(activity, MotionEvent.ACTION_UP, x - 150, y);
        MainScreen.waitFor(() -> activity.cameraView.getZoom() > cameraZoom);
        assertTrue(activity.cameraView.getZoom() > cameraZoom);
        assertTrue(activity.zoomSeekBar.getProgress() > zoom);
    }

    @Test
    public void timerCountsDownToAFrozenStillAndUnfreezeGoesBackLive() throws Exception {
        // A 3 s timer is stored in mirror_tools before the launch reads it.
        app.getSharedPreferences("mirror_tools", Context.MODE_PRIVATE).edit().putInt("timer_seconds", 3).commit();
        MainActivity activity = MainScreen.launch().get();
        MainScreen.livePreview(activity);

        activity.freezeIcon.performClick();
        View overlay = activity.findViewById(R.id.mirror_countdown_overlay);
        TextView number = activity.findViewById(R.id.mirror_countdown_number);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("3", number.getText().toString());
        // After 1.1 s the count reads "2", and no capture has started yet.
        MainScreen.idleFor(1100);
        assertEquals("2", number.getText().toString());
        assertFalse(activity.capturing);
        // By 3.1 s in total the overlay is gone and the capture has begun.
        MainScreen.idleFor(2000);
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(activity.capturing);

        MainScreen.deliverPicture(activity);
        // hasFrozenImage is static, so it is read from the class and not from the activity.
        MainScreen.waitFor(() -> MainActivity.hasFrozenImage);
        assertTrue(MainActivity.hasFrozenImage);
        assertEquals(View.VISIBLE, activity.freezeImageView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_take_pic).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_freeze_guide).getVisibility());

        activity.unfreezeIcon.performClick();
        assertFalse(MainActivity.hasFrozenImage);
        assertEquals(View.VISIBLE, activity.bottomIcons.getVisibility());
        // The frozen image is made INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.freezeImageView.getVisibility());
    }

    @Test
    public void countdownCancelTakesNoPicture() {
        app.getSharedPreferences("mirror_tools", Context.MODE_PRIVATE).edit().putInt("timer_seconds", 5).commit();
        MainActivity activity = MainScreen.launch().get();
        MainScreen.livePreview(activity);
        activity.freezeIcon.performClick();
        // Cancelling right after the start; 6 s covers the whole 5 s timer, so a capture still
        // pending would have begun.
        activity.findViewById(R.id.mirror_countdown_cancel).performClick();
        MainScreen.idleFor(6000);
        assertEquals(View.GONE, activity.findViewById(R.id.mirror_countdown_overlay).getVisibility());
        assertFalse(activity.capturing);
        assertFalse(MainActivity.hasFrozenImage);
    }

    /** The device's media store, as far as a save uses it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Rows are kept in insert order; row n is the one whose Uri ends in n.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(new ContentValues(values));
            // The first insert returns the base Uri with "/1" appended, so the id in each Uri is
            // the row's 1-based position.
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Finds the row by its id minus 1 and merges the new values into it; an id that insert
            // never returned goes past the list.
            rows.get(Integer.parseInt(uri.getLastPathSegment()) - 1).putAll(values);
            return 1;
        }

        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Test
    public void savedStillIsFoundInTheMediaStore() {
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // The stream for Downloads row 1 goes into written, so the bytes of the first saved file
        // can be checked.
        Shadows.shadowOf(app.getContentResolver()).registerOutputStream(
            Uri.withAppendedPath(MediaStore.Downloads.EXTERNAL_CONTENT_URI, "1"), written);
        MainActivity activity = MainScreen.launch().get();
        activity.showFrozenImage(Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888));

        activity.saveIcon.performClick();
        // The save icon stays disabled while the save runs and is enabled again when it ends.
        assertFalse(activity.saveIcon.isEnabled());
        MainScreen.waitFor(() -> activity.saveIcon.isEnabled());

        ContentValues row = media.rows.get(0);
        String name = row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        assertTrue(name, name.matches("beautymirror_\\d+\\.jpg"));
        assertEquals("image/jpeg", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Download/BeautyMirror", row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // Because insert copies the values and update merges into them, the row holds the values
        // of the last update: IS_PENDING ends at 0.
        assertEquals(0, (int) row.getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        assertEquals((byte) 0xD8, written.toByteArray()[1]);
        assertTrue(activity.saveIcon.isEnabled());
        // saved_pic counts saves; one save makes it 1.
        assertEquals(1, app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getInt("saved_pic", 0));
        assertEquals(activity.getString(R.string.mirror_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lightShowsTheRingInTheSavedShapeAndOffersTheShapesOnce() {
        app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().putInt("fillLightShape", 5).commit();
        MainActivity activity = MainScreen.launch().get();

        activity.lightIcon.performClick();
        assertEquals(View.VISIBLE, activity.fillLightView.getVisibility());
        // The ring uses shape 5, the value stored before the launch.
        assertEquals(5, activity.fillLightView.tileShape);
        assertTrue(activity.lightIcon.isSelected());
        assertTrue(app.getSharedPreferences("mirror_tools", Context.MODE_PRIVATE).getBoolean("light_on", false));
        activity.lightIcon.performClick();
        assertEquals(View.GONE, activity.fillLightView.getVisibility());
        // The first turn-on offers nothing.
        assertNull(ShadowDialog.getLatestDialog());

        // The third turn-on offers the shapes, which opens the fill light screen.
        activity.lightIcon.performClick();
        activity.lightIcon.performClick();
        activity.lightIcon.performClick();
        TextView tryNow = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm);
        tryNow.performClick();
        assertEquals(FillLightActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedFrameIsDrawnAndComesBackAfterARestart() {
        ActivityController<MainActivity> controller = MainScreen.launch();
        MainActivity activity = controller.get();
        activity.frameIcon.performClick();
        MainScreen.idle();
        assertTrue(activity.frameFragment.isAdded());
        assertEquals(View.INVISIBLE, activity.bottomIcons.getVisibility());

        // onFrameSelected is called directly with the frame's info; the chosen id is stored under
        // frameId.
        activity.onFrameSelected(FrameFragment.getFrameInfo("simple_pink"));
        assertEquals("simple_pink", app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getString("frameId", null));
        assertEquals(View.VISIBLE, activity.frameView.getVisibility());
        assertNotNull(activity.frameView.bottomFrame);
        // A VIP frame without VIP opens the VIP page and keeps the frame.
        activity.onFrameSelected(FrameFragment.getFrameInfo("luxury_pearl"));
        assertEquals(VipBillingActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("simple_pink", activity.currentFrame.frameId);
        // The screen is destroyed, so the next launch has to read the frame back from preferences.
        controller.pause().stop().destroy();

        MainActivity again = MainScreen.launch().get();
        assertEquals("simple_pink", again.currentFrame.frameId);
        assertEquals(View.VISIBLE, again.frameView.getVisibility());
        assertNotNull(again.frameView.bottomFrame);
    }

    @Test
    public void controlsHideAfterFiveSecondsAndComeBackOnTouch() {
        MainActivity activity = MainScreen.launch().get();
        // Visible at 4.9 s and hidden at 5.1 s, so the hide delay falls between the two.
        MainScreen.idleFor(4900);
        assertEquals(View.VISIBLE, activity.bottomIcons.getVisibility());
        MainScreen.idleFor(200);
        assertEquals(View.INVISIBLE, activity.bottomIcons.getVisibility());
        assertEquals(View.INVISIBLE, activity.generalToolbar.getVisibility());

        long now = SystemClock.uptimeMillis();
        // A tap on main_touch_up brings back the controls and the brightness slider.
        View touch = activity.findViewById(R.id.main_touch_up);
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.VISIBLE, activity.bottomIcons.getVisibility());
        assertEquals(View.VISIBLE, activity.brightnessLayout.getVisibility());
    }

    @Test
    public void mirrorAndSlidersAreKeptForTheNextStart() {
        ActivityController<MainActivity> controller = MainScreen.launch();
        MainActivity activity = controller.get();
        // A scaleX of 1 is the plain preview, and -1 flips it horizontally.
        assertEquals(1f, activity.cameraView.getScaleX(), 0f);
        activity.mirrorIcon.performClick();
        assertEquals(-1f, activity.cameraView.getScaleX(), 0f);
        assertTrue(activity.mirrorIcon.isSelected());
        drag(activity.brightnessSeekBar, 30 / 120f);
        drag(activity.zoomSeekBar, 0.4f);
        controller.pause().stop().destroy();

        MainActivity again = MainScreen.launch().get();
        MainScreen.waitFor(() -> again.flagP);
        assertEquals(-1f, again.cameraView.getScaleX(), 0f);
        assertTrue(again.mirrorIcon.isSelected());
        assertEquals(30, again.brightnessSeekBar.getProgress());
        assertEquals(40, again.zoomSeekBar.getProgress());
        // Zoom progress 40 gives a camera zoom of 0.4² = 0.16.
        assertEquals(0.16f, again.cameraView.getZoom(), 1e-3f);
    }

    @Test
    public void backClosesDrawerPanelAndStillThenOpensTheExitScreen() {
        MainActivity activity = MainScreen.launch().get();
        // The toolbar's back button opens the drawer; animate runs its animation so isDrawerOpen
        // is up to date.
        activity.generalToolbar.findViewById(R.id.toolbar_back).performClick();
        MainScreen.animate(activity);
        activity.getOnBackPressedDispatcher().onBackPressed();
        MainScreen.animate(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(Gravity.START));

        activity.frameIcon.performClick();
        MainScreen.idle();
        activity.getOnBackPressedDispatcher().onBackPressed();
        MainScreen.idle();
        assertFalse(activity.frameFragment.isAdded());

        activity.showFrozenImage(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        activity.getOnBackPressedDispatcher().onBackPressed();
        // With a still on screen, back clears it and starts nothing.
        assertFalse(MainActivity.hasFrozenImage);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        // Only when nothing else is open does back start AppExitActivity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent exit = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AppExitActivity.class.getName(), exit.getComponent().getClassName());
        // Under a minute of use there is no interstitial: the exit screen closes the app.
        AppExitActivity exitScreen = Robolectric.buildActivity(AppExitActivity.class, exit).setup().get();
        // No stored use time is less than a minute, so the exit screen shows no ad and finishes.
        assertFalse(exitScreen.adShown);
        assertEquals(View.GONE, exitScreen.loadAdView.getVisibility());
        assertTrue(exitScreen.isFinishing());
    }

    @Test
    public void drawerHeaderMovesToARebuiltRowAndMoreAppsOpensInAnyStore() {
        MainActivity activity = MainScreen.launch().get();
        DrawerFragment drawer = (DrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        RecyclerView list = drawer.getView().findViewById(R.id.drawer_menu_rv);
        for (int i = 0; i < 2; i++) {
            // Two header rows are built one after the other; the single headerView must end up
            // inside the newest row each time.
            BaseViewHolder row = drawer.menuAdapter.onCreateViewHolder(list, SplitRecyclerAdapter.ITEM_VIEW_TYPE_HEADER);
            drawer.menuAdapter.onBindViewHolder(row, 0);
            assertSame(row.itemView, drawer.menuAdapter.headerView.getParent());
        }

        // No store app is installed; another app opens market links.
        Intent anyStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Studio"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "org.example.store";
        store.activityInfo.name = "org.example.store.Search";
        Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(anyStore, store);
        // With activity checks on, startActivity fails unless some activity resolves the intent.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (DrawMenuItem item : drawer.menuAdapter.getDataList()) {
            if (item.getStringId() == R.string.navigation_menu_button_more_apps_ad) {
                drawer.choiceMenu(item);
            }
        }
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // filterEquals compares action, data, type, component and categories, not extras.
        assertTrue(started.filterEquals(anyStore));
    }

    @Test
    public void newUserSeesTheFrameDotThenTheMenuDotEachUntilTapped() {
        // A new process: no dot has been placed yet.
        RedPointHelper.shownFunRedPoints.clear();
        // Clearing these statics stands for a new process with no dot placed yet.
        RedPointHelper.redPointPos = null;
        MainActivity activity = MainScreen.launch().get();
        assertEquals(View.VISIBLE, activity.frameIconPoint.getVisibility());
        assertNotEquals(View.VISIBLE, activity.menuPoint.getVisibility());

        activity.frameIcon.performClick();
        assertNotEquals(View.VISIBLE, activity.frameIconPoint.getVisibility());
        // Tapping the frame icon hides its dot and brings up the menu dot, which opening the menu
        // then hides.
        assertEquals(View.VISIBLE, activity.menuPoint.getVisibility());
        activity.generalToolbar.findViewById(R.id.toolbar_back).performClick();
        assertNotEquals(View.VISIBLE, activity.menuPoint.getVisibility());
    }

    @Test
    public void pictureIconOpensMyPhotos() {
        MainActivity activity = MainScreen.launch().get();
        activity.pictureIcon.performClick();
        ShadowActivity.IntentForResult started =
            Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MyPhotoActivity.class.getName(), started.intent.getComponent().getClassName());
        // My photos is started for a result with request code 10001.
        assertEquals(10001, started.requestCode);
    }

    @Test
    public void unpaidUserGetsNoHomeOfferButEachStartIsCounted() {
        // A minute of use: the third start asks for the lifetime offer, which has no price.
        app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().putLong("mainUseTime", 60000).commit();
        // Two full starts and stops before the third; each start raises homeCreateCount.
        MainScreen.launch().pause().stop().destroy();
        MainScreen.launch().pause().stop().destroy();
        long counted = app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getLong("homeCreateCount", 0);
        MainActivity activity = MainScreen.launch().get();
        MainScreen.idle();
        assertEquals(counted + 1, app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getLong("homeCreateCount", 0));
        // Nothing is on sale here, so there is no offer dialog, no VIP page and no lifetime_dialog
        // flag.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
        assertFalse(app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getBoolean("lifetime_dialog", false));
    }

    /** A start after the given number of starts and minute of use, with the product on sale. */
    private MainActivity launchWithOnSale(ProductDetails product, long starts) throws Exception {
        // The product goes on sale before billing support restarts and initBilling runs; the start
        // count is stored before the launch.
        TestStore.sell(product);
        BillingTestSupport.newProcess();
        PurchaseManager.initBilling();
        app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit()
            .putLong("mainUseTime", 60000).putLong("homeCreateCount", starts).commit();
        return MainScreen.launch().get();
    }

    @Test
    public void plansOnSaleMakeTheSecondStartOpenTheNewUserOffer() throws Exception {
        MainActivity activity = launchWithOnSale(TestStore.subscription("beautymirror_annual_01",
            TestStore.offer("beautymirror-annual-01", "", Collections.emptyList(), "a", 4990000L)), 1);
        // Runs billing work until the start opens some activity.
        BillingTestSupport.runUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VipBillingActivity.class.getName(),
            Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The purchase source is recorded as "newuser".
        assertEquals("newuser", PurchaseManager.INSTANCE.getLastPurchaseSource());
    }

    @Test
    public void pricedLifetimeOfferShowsItsPriceAndStaysUpWhileItsPurchaseRuns() throws Exception {
        // Two earlier starts make this the third start, which shows the lifetime offer; the price
        // of 9,990,000 micros is shown as $9.99.
        MainActivity activity = launchWithOnSale(TestStore.inApp("lifetime_pro_show_20210604", 9990000L), 2);
        BillingTestSupport.runUntil(PromoDialogs::isLifetimeDialogShown);

        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals("$9.99", ((TextView) offer.findViewById(R.id.tv_lifetime_price)).getText().toString());
        TextView buy = offer.findViewById(R.id.dialog_confirm);
        // The buy button reads the buy-now label, two spaces and the price.
        assertEquals(activity.getString(R.string.vip_lifetime_offer_button_buy_now) + "  $9.99", buy.getText().toString());
        assertTrue(app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).getBoolean("lifetime_dialog", false));

        // The store can't take the payment: the offer stays up and its button comes back.
        buy.performClick();
        // The button stays disabled while the purchase runs and is enabled again after the store
        // turns the payment down.
        BillingTestSupport.runUntil(buy::isEnabled);
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.dialog_close).performClick();
        assertFalse(offer.isShowing());
        // Closing the dialog also clears the shown flag kept by PromoDialogs.
        assertFalse(PromoDialogs.isLifetimeDialogShown());
    }
}

