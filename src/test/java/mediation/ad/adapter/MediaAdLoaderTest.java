/*
 * Runs the mediation ad loader under Robolectric against the app's remote-config waterfalls:
 * banners filling an AdContainer source by source, a native source drawn in a banner slot, ads
 * withheld for a callback that reports every slot enabled, waterfall parsing, and a back
 * interstitial preloaded and then shown. setUp clears the loader's static registries and flags so
 * each test starts uninitialised, and restoreDefaults puts the remote-config defaults back after
 * setWaterfall has overridden a slot. Each test first calls start, which initialises the loader
 * from a created screen and waits until it is enabled.
 */
package mediation.ad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.MediaRemoteConfig;
import com.google.android.gms.ads.NativeAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import mediation.ad.view.AdContainer;
import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AdConfig;
import unnamed.AdLoaderCallback;
import unnamed.AdShowTask;
import unnamed.AdSourceConfig;
import unnamed.AdmobInitState;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaAdLoaderTest {
    private MainApplication app;
    /**
     * The tests read its loggedEvents list to see which ad events fired; it is cleared in setUp.
     */
    private FirebaseAnalytics analytics;

    @Before
    public void setUp() {
        app = (MainApplication) RuntimeEnvironment.getApplication();
        // These companion collections and flags live for the whole process, so without clearing
        // them a loader or banner record from an earlier test would change which source the next
        // test gets.
        MediaAdLoader.Companion.getLoaders().clear();
        MediaAdLoader.Companion.getBannerOneRecords().clear();
        MediaAdLoader.Companion.getSlotStates().clear();
        MediaAdLoader.Companion.setInitialized(false);
        MediaAdLoader.Companion.setEnabled(false);
        analytics = FirebaseAnalytics.getInstance(app);
        analytics.loggedEvents.clear();
        MediaRemoteConfig.getInstance();
    }

    @After
    public void restoreDefaults() {
        // Puts back the shipped defaults, undoing any setWaterfall override so later tests see the
        // normal waterfalls.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(MediaRemoteConfig.defaultConfigs);
    }

    /**
     * Turns the main looper every 5 ms for up to 10 s, then fails if the condition still doesn't
     * hold; the sleep leaves time for background work to post its results back.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("condition not reached", done.getAsBoolean());
    }

    /** Starts the loader as the application does, from a resumed screen. */
    private Activity start(AdLoaderCallback callback) throws InterruptedException {
        // The screen is only created here; init runs first and start and resume follow, so the
        // loader is set up before the screen comes to the front.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        AdConfig config = new AdConfig();
        config.extraSources = new HashSet<>();
        config.adSources = new HashSet<>(MediaAdLoader.supportedSlots);
        config.loadTimeout = config.requestTimeout = config.showTimeout = 15_000L;
        config.expireTime = 30_000L;
        config.appId = "ca-app-pub-0000000000000000~0000000000";
        MediaAdLoader.init(callback, controller.get(), config, (source, ready) -> {});
        controller.start().resume();
        // A callback that reports every slot enabled, as the VIP one does, skips the wait;
        // otherwise start waits until the loader is enabled and AdMob init reports ready.
        if (!callback.isSlotEnabled("")) idleUntil(() -> MediaAdLoader.Companion.getEnabled() && AdmobInitState.ready);
        return controller.get();
    }

    private static AdContainer container(Activity activity) {
        AdContainer container = new AdContainer(activity);
        // Width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
        activity.setContentView(container, new ViewGroup.LayoutParams(-1, -2));
        return container;
    }

    private static void setWaterfall(String slot, String value) {
        // Copies the defaults so the shared defaultConfigs map is left unchanged, and overrides
        // only the one slot.
        Map<String, Object> defaults = new HashMap<>(MediaRemoteConfig.defaultConfigs);
        defaults.put(slot, value);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaults);
    }

    @Test
    public void homeBannerFollowsTheWaterfallIntoTheContainer() throws Exception {
        Activity activity = start(new AdLoaderCallback(13, app));
        AdContainer first = container(activity);
        MediaAdLoader.showBanner(activity, first, true);
        idleUntil(() -> first.getChildCount() > 0);
        // The first banner comes from banner_one, shown visible with its view reading Ad.
        assertEquals("adm_media_banner_one", first.getAdapter().getName2());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals("Ad", ((TextView) first.getChildAt(0)).getText().toString());

        // banner_one loads once per process, so a new loader goes on to the next source.
        MediaAdLoader.Companion.getLoaders().clear();
        AdContainer second = container(activity);
        MediaAdLoader.showBanner(activity, second, false);
        idleUntil(() -> second.getChildCount() > 0);
        assertEquals("adm_media_banner", second.getAdapter().getName2());
    }

    @Test
    public void nativeSourceIsDrawnInTheBannerSlot() throws Exception {
        // The slot's waterfall becomes a single adm_media entry in the form source:key:seconds, so
        // only the native source can fill the banner.
        setWaterfall("ob_home_top_banner", "adm_media:ca-app-pub-0000000000000000/0000000006:0;");
        Activity activity = start(new AdLoaderCallback(13, app));
        AdContainer container = container(activity);
        MediaAdLoader.showBanner(activity, container, true);
        idleUntil(() -> container.getChildCount() > 0);
        // The container holds a NativeAdView with its title filled in, and the show is logged
        // under the slot name with an admob suffix.
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        assertEquals("Ad", ((TextView) container.findViewById(R.id.ad_title)).getText().toString());
        assertTrue(analytics.loggedEvents.contains("ad_ob_home_top_banner_adshow_admob"));
    }

    @Test
    public void vipUserGetsNoAds() throws Exception {
        Activity activity = start(new AdLoaderCallback(13, app) {
            @Override
            public boolean isSlotEnabled(String slot) {
                // Returning true for every slot is what makes the loader treat this user as VIP.
                return true;
            }
        });
        AdContainer container = container(activity);
        MediaAdLoader.showBanner(activity, container, true);
        // One idle is enough: nothing loads, so there is no result to wait for.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        // Back interstitials are refused as well, and the refusal is logged as a VIP close event.
        assertFalse(MediaAdLoader.checkAdAllowed("ob_home_back_inter", true));
        assertTrue(analytics.loggedEvents.contains("ad_ob_home_back_inter_ad_close_vip"));
    }

    @Test
    public void waterfallConfigIsParsedAndFilteredBySupportedSources() throws Exception {
        // Five entries: two known sources, one unknown source, adm_media_h reusing adm_media's key
        // k1 with a fourth field, and one entry with no colon.
        setWaterfall("ob_parse", "adm_media_banner:k0:5;adm_media:k1;unknown_source:k2;adm_media_h:k1:7:wide;bad");
        Activity activity = start(new AdLoaderCallback(13, app));
        List<AdSourceConfig> configs = MediaAdLoader.getLoader(activity, "ob_parse").getAdConfigs();
        // Only two remain: unknown_source and the malformed entry are dropped, and adm_media gives
        // way to adm_media_h, which shares its key.
        assertEquals(2, configs.size());
        assertEquals("adm_media_banner", configs.get(0).source);
        // The third field is the cache time in seconds, 5 here.
        assertEquals(5L, configs.get(0).cacheSeconds);
        // A repeated key keeps its place and takes the later entry; four fields keep their 7 s.
        assertEquals("adm_media_h", configs.get(1).source);
        assertEquals(7L, configs.get(1).cacheSeconds);
        assertEquals("wide", configs.get(1).extra);
    }

    @Test
    public void backInterstitialPreloadsAndShowsOnTheExitScreen() throws Exception {
        Activity activity = start(new AdLoaderCallback(13, app));
        MediaAdLoader loader = MediaAdLoader.getLoader(app, "ob_home_back_inter_h_m");
        loader.preloadAd(app);
        idleUntil(loader::hasCachedAd);
        // With an ad cached, the check passes only when the second argument is true.
        assertFalse(MediaAdLoader.checkAdAllowed("ob_home_back_inter", false));
        assertTrue(MediaAdLoader.checkAdAllowed("ob_home_back_inter", true));
        // Taking the cached adapter removes it from the cache, so hasCachedAd turns false.
        IAdMediationAdapter adapter = loader.getCachedAdapter(null, "");
        assertEquals("adm_media_interstitial_h", adapter.getName2());
        assertFalse(loader.hasCachedAd());
        // Showing the interstitial produces a dialog, which ShadowDialog reports as the latest and
        // showing.
        new AdShowTask(activity, adapter, false, 2).run();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertTrue(shown.isShowing());
    }
}
