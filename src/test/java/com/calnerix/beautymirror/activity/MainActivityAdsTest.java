/*
 * Covers ads, consent and analytics on the main screen. newProcess resets the static state kept by
 * MediaAdLoader, MainApplication, AdmobInitState, ConsentManager and the billing test store, so
 * each test begins as a new process would. It also clears the recorded FirebaseAnalytics events,
 * so contains checks see only this test's events. Controllers added to started are paused and
 * stopped in stopScreens, so the app leaves the foreground before the next test. until advances
 * the clock while the ad SDK works on its own thread, and launchInForeground stores an earlier
 * consent answer so the form does not appear.
 */
package com.calnerix.beautymirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.TestStore;
import com.calnerix.beautymirror.MainApplication;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.billing.PurchaseManager;
import mediation.ad.adapter.MediaAdLoader;
import mediation.ad.view.AdContainer;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;
import unnamed.AdmobInitState;
import unnamed.ConsentManager;

/**
 * Ads, consent and analytics on the main screen as the launcher opens it, each test in what a new
 * process would start with.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityAdsTest {
    private Context app;
    private FirebaseAnalytics analytics;
    /** Screens started with the process lifecycle on, stopped again after the test. */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainScreen.frontCamera();
        MainScreen.grantCamera();
        // These statics outlive a single test in the same JVM; clearing every one keeps ads,
        // loaders, flags or a foreground activity from an earlier test from satisfying this test's
        // waits.
        MainApplication.Companion.setAdInitialized(false);
        MainApplication.Companion.setOpenAdAdapter(null);
        MediaAdLoader.Companion.setAdLoadingFlag(false);
        MediaAdLoader.Companion.setInitialized(false);
        MediaAdLoader.Companion.setAdConfig(null);
        MediaAdLoader.Companion.setForegroundActivity(null);
        MediaAdLoader.lastActivity = null;
        MediaAdLoader.Companion.setEnabled(false);
        MediaAdLoader.Companion.getLoaders().clear();
        MediaAdLoader.Companion.getBannerOneRecords().clear();
        AdmobInitState.ready = false;
        // Consent is reset by dropping the claim and calling finishFlow, so
        // firstStartAsksForConsent sees the form again.
        ConsentManager.state.claimed = false;
        ConsentManager.finishFlow();
        TestStore.clear();
        BillingTestSupport.newProcess();
        analytics = FirebaseAnalytics.getInstance(app);
        analytics.loggedEvents.clear();
    }

    @After
    public void stopScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop();
        }
        // One second of clock lets the stops reach the process lifecycle and lets delayed work run
        // before the store is emptied.
        MainScreen.idleFor(1000);
        TestStore.clear();
    }

    /** The ad SDK starts on its own thread: the clock moves on 100 ms at a time until done. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, which is 50 s of simulated clock. The 10 ms real sleep gives the
        // SDK's thread time to run between rounds.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            MainScreen.idleFor(100);
            Thread.sleep(10);
        }
        // Fails the test if done never became true within the rounds.
        assertTrue(done.getAsBoolean());
    }

    /**
     * The launcher's start, with the process lifecycle that the manifest's provider starts, for a
     * user who answered the consent form before.
     */
    private ActivityController<MainActivity> launchInForeground() {
        // 3 is the value that accepting the form stores, as firstStartAsksForConsent shows, so
        // this start skips the form. commit writes it before the launch.
        app.getSharedPreferences("ump_consent", Context.MODE_PRIVATE).edit().putInt("consent_status", 3).commit();
        ActivityController<MainActivity> controller = MainScreen.launch();
        started.add(controller);
        return controller;
    }

    @Test
    public void homeBannerPlaceholderFillsTheAdContainer() throws Exception {
        // A bare launch: its controller is not in started, so stopScreens leaves it alone.
        MainActivity activity = MainScreen.launch().get();
        AdContainer container = activity.findViewById(R.id.main_ad_container);
        until(() -> container.getChildCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_ad_layout).getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
        // getName2 names the banner slot the container was given, and the placeholder it shows
        // reads "Ad".
        assertEquals("adm_media_banner_one", container.getAdapter().getName2());
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        // The strip takes the banner's height; the controls start below it.
        MainScreen.idle();
        assertEquals(container.getChildAt(0).getHeight(), activity.findViewById(R.id.main_ad_layout).getHeight());
        // The toolbar's top is relative to its parent, so adding the parent's top puts it on the
        // frame's scale; the controls must begin exactly where the ad frame ends.
        assertEquals(activity.findViewById(R.id.main_ad_frame).getBottom(), activity.generalToolbar.getTop()
            + ((View) activity.generalToolbar.getParent()).getTop());
    }

    @Test
    public void paidUserGetsNoBannerNoOfferAndTheMemberLabel() throws Exception {
        // The user owns an active annual subscription, and the same product is also sold with one
        // offer.
        TestStore.own(BillingClient.ProductType.SUBS, "beautymirror_annual_01", System.currentTimeMillis(), true);
        TestStore.sell(TestStore.subscription("beautymirror_annual_01",
            TestStore.offer("beautymirror-annual-01", "", Collections.emptyList(), "a", 4990000L)));
        PurchaseManager.initBilling();
        // A second start after a minute of use, which opens the VIP page for an unpaid user.
        app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit()
            .putLong("mainUseTime", 60000).putLong("homeCreateCount", 1).commit();
        ActivityController<MainActivity> controller = MainScreen.launch();
        started.add(controller);
        MainActivity activity = controller.get();
        BillingTestSupport.runUntil(() -> activity.timelineReady);
        // After the timeline is ready, 5.1 s of clock gives a delayed banner or offer time to
        // appear before the checks for their absence.
        MainScreen.idleFor(5100);

        AdContainer container = activity.findViewById(R.id.main_ad_container);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.main_ad_layout).getVisibility());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        activity.generalToolbar.findViewById(R.id.toolbar_back).performClick();
        MainScreen.animate(activity);
        RecyclerView menu = activity.findViewById(R.id.drawer_menu_rv);
        // Row 1 of the drawer menu is the VIP entry; for a member its title reads
        // vip_member_title.
        TextView vipEntry = menu.getChildAt(1).findViewById(R.id.drawer_menu_item_title);
        assertEquals(activity.getString(R.string.vip_member_title), vipEntry.getText().toString());

        // Nor an open ad on the return to the foreground.
        leaveAndReturn(controller);
        assertNull(MainApplication.Companion.getOpenAdAdapter());
        assertFalse(MainApplication.instance.getOpenAdShowing());
    }

    @Test
    public void exitScreenShowsThePreloadedInterstitialThenClosesTheApp() throws Exception {
        // 61000 ms is over a minute of use; under a minute the exit screen shows no interstitial.
        app.getSharedPreferences("pref_app", Context.MODE_PRIVATE).edit().putLong("mainUseTime", 61000).commit();
        MainActivity activity = launchInForeground().get();
        // Waits until the exit slot's loader has an interstitial cached, so the exit screen has an
        // ad ready to show.
        until(() -> {
            MediaAdLoader loader = MediaAdLoader.Companion.getLoaders().get("ob_home_back_inter_h_m");
            return loader != null && loader.hasCachedAd();
        });

        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent exit = Shadows.shadowOf(activity).getNextStartedActivity();
        // The exit screen is built from the intent the main screen started, and its controller
        // joins started so it is stopped afterwards.
        ActivityController<AppExitActivity> exitController = Robolectric.buildActivity(AppExitActivity.class, exit).setup();
        started.add(exitController);
        AppExitActivity exitScreen = exitController.get();
        assertEquals(View.VISIBLE, exitScreen.loadAdView.getVisibility());
        // 500 ms of clock lets the exit screen show the cached ad, which appears as a dialog.
        MainScreen.idleFor(500);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The show event carries the slot name and the source in its name.
        assertTrue(analytics.loggedEvents.contains("ad_ob_home_back_inter_adshow_admob"));

        // Closing the ad brings the exit screen back, which closes the app.
        ad.dismiss();
        // Pausing and resuming the exit screen brings it back once the ad closes, and on that
        // resume it finishes.
        exitController.pause().resume();
        assertTrue(exitScreen.isFinishing());
    }

    /** The app goes to the home screen and comes back. */
    private static void leaveAndReturn(ActivityController<MainActivity> controller) {
        // The second of clock after stopping lets MainApplication register that the app is in the
        // background; restart, start and resume bring it back to the foreground.
        controller.pause().stop();
        MainScreen.idleFor(1000);
        assertFalse(MainApplication.instance.getInForeground());
        controller.restart().start().resume();
        MainScreen.idle();
        assertTrue(MainApplication.instance.getInForeground());
    }

    @Test
    public void returnToTheForegroundShowsThePreloadedOpenAd() throws Exception {
        ActivityController<MainActivity> controller = launchInForeground();
        until(() -> {
            MediaAdLoader loader = MediaAdLoader.Companion.getLoaders().get("ob_openads");
            return loader != null && loader.hasCachedAd();
        });
        // The open-ad slot's first config has the source "adm_open".
        assertEquals("adm_open", MediaAdLoader.getLoader(app, "ob_openads").getAdConfigs().get(0).source);
        // No dialog yet: the preloaded open ad waits for the return to the foreground.
        assertNull(ShadowDialog.getLatestDialog());

        leaveAndReturn(controller);
        assertTrue(MainApplication.instance.getOpenAdShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The shared adLoadingFlag stays set while the open ad is on screen.
        assertTrue(MediaAdLoader.Companion.getAdLoadingFlag());

        // Closing it frees the way for the next full-screen ad.
        ad.dismiss();
        MainScreen.idle();
        assertFalse(MediaAdLoader.Companion.getAdLoadingFlag());
        assertFalse(MainApplication.instance.getOpenAdShowing());
    }

    @Test
    public void menuTapIsLoggedWithItsNewUserCopy() {
        MainActivity activity = MainScreen.launch().get();
        // A single tap on the menu button logs both the general event and the new-user event.
        activity.generalToolbar.findViewById(R.id.toolbar_back).performClick();
        assertTrue(analytics.loggedEvents.contains("home_menu_click"));
        assertTrue(analytics.loggedEvents.contains("newuser_home_menu_click"));
    }

    @Test
    public void firstStartAsksForConsent() {
        // Nothing is stored under ump_consent, so the launch shows the consent form.
        MainScreen.launch();
        MainScreen.idle();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertTrue(analytics.loggedEvents.contains("ump_dialog_check_ump_status"));
        assertTrue(analytics.loggedEvents.contains("ump_dialog_required"));

        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
        assertFalse(ConsentManager.state.isBusy());
        // After the positive button, 3 is stored under consent_status and the manager is no longer
        // busy.
        assertEquals(3, app.getSharedPreferences("ump_consent", Context.MODE_PRIVATE).getInt("consent_status", 0));
    }
}
