/*
 * Per-slot ad loading and caching across several ad networks, with process-wide state shared in
 * static fields. init stores the host's config fetcher and mediation config and starts SDK setup;
 * get then hands out one loader per slot key, and each loader keeps an ordered list of source
 * configs, a cache of loaded adapters keyed by adKey, and a bitmask of indexes still loading.
 * loadAd and preLoadAd start a burst of configs by index, IndexAdListener stores each result and
 * calls finishLoading, and finishLoading decides whether to report to the listener, wait for a
 * lower index, or start the next config. Lifecycle callbacks track the foreground state and the
 * resumed activity, which the banner path (showBanner, internalShowBanner, getRecentAd) uses to
 * pick and display cached ads. Loading calls must run on the main thread, and get returns null
 * until init has set the fetcher.
 */
package mediation.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import mediation.ad.AdConfig;
import mediation.ad.AdConstants;
import mediation.ad.AdDataReportUtils;
import mediation.ad.AdLoadFailInfo;
import mediation.ad.AdLog;
import mediation.ad.AdMediationConfig;
import mediation.ad.AdSharedPrefImpl;
import mediation.ad.AdUtils;
import mediation.ad.AdViewBinder;
import mediation.ad.CoroutineHelper;
import mediation.ad.IvtEnvironmentDetector;
import mediation.ad.UMPManager;
import mediation.ad.UserValueSegmentation;
import mediation.ad.debug.AdDebugActivity;
import mediation.ad.view.AdContainer;

/**
 * Instances are per-slot loaders created through get; every static member is shared by all
 * loaders, so changing one affects every slot.
 */
public class MediaAdLoader {

    public static final String BASE_URL = "https://assets.example/ads/";
    /**
     * Click thresholds read by checkShouldBanSource; once the persisted click count of a source
     * reaches this value and banning is on, that source is flagged free and its cached ads are
     * dropped by getValidCache.
     */
    public static final int ADMOB_CLICK_MAX_COUNT = 5;
    public static final int FAN_CLICK_MAX_COUNT = 5;

    /**
     * Maps an ad type string to the view binder registered by addViewbinder; lookups for an
     * unregistered type give null.
     */
    public static HashMap<String, AdViewBinder> mMediationViewBindHash = new HashMap<>();
    public static Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the Activity passed to init and serves as the context for adapters, network checks and
     * lifecycle registration, so most static methods dereference it and need init to have run
     * first.
     */
    public static Activity mAppContext;
    /**
     * Set to the last resumed activity and cleared only when the count of started activities falls
     * to zero; showBanner compares its context against it.
     */
    public static Activity mCurActivity;
    public static AdMediationConfig sAdMediationConfig;
    public static AdConfigFetcher sAdConfigFetcher;
    public String mSlot;
    public static OnInitListener mInitlistener;
    /**
     * Burst size used by getBrustNum when the loader has no positive per-key value; it is the
     * number of configs started in one load round.
     */
    public static int sDefaultBurstNum = 6;
    /**
     * Set by checkShouldBanSource; while true, cached admob ads count as free and are discarded by
     * getValidCache.
     */
    public static boolean sAdmobFree = false;
    public static boolean sFanFree = false;
    /**
     * Gate for checkShouldBanSource; while false both free flags are cleared whatever the click
     * counts are.
     */
    public static boolean sBanInvalidAd = false;
    /**
     * getAd returns null until this is true; this class reads it but does not set it.
     */
    public static boolean sInitCompleted = false;
    /**
     * Set to true by initAdmobRetry once any admob adapter reports READY; isAdComeNetworkOpen
     * reports on it.
     */
    public static boolean sInitReady = false;
    /**
     * loadNextNativeAd finishes an admob-type index at once without requesting while this is
     * false, so admob configs only load after the init callback has run.
     */
    public static boolean sInitAdmobed = false;
    /**
     * One-shot request flag: initAdmobRetry runs only while it is true and clears it before
     * starting, so each request gives a single retry.
     */
    public static boolean sInitAdmobedRetry = false;
    public static int sInitAdmobedRetryTimes = 0;
    public static boolean sInitApplovin = false;
    public static boolean sInitDT = false;
    /**
     * One loader per slot key, filled lazily by get and walked by updateConfigs; both are
     * synchronized on the class.
     */
    public static HashMap<String, MediaAdLoader> sMediaAdLoaderMap = new HashMap<>();
    public static HashMap<String, AdLoadFailInfo> mAdLoadFailMap = new HashMap<>();
    public static HashMap<String, Boolean> mAdmobPreLoadMap = new HashMap<>();
    /**
     * Consulted by getNativeAdAdapter with the key slot plus ad type; any entry there stops a new
     * adm_media_banner_one adapter from being created.
     */
    public static HashMap<String, Boolean> mAdLoadedMap = new HashMap<>();
    public static boolean isOpenAdsShowing = false;
    public static long startInitAdmobTime = 0L;
    public static long startInitApplovinTime = 0L;
    public static boolean isForground = false;
    /**
     * Started-activity count maintained by the activity lifecycle callbacks; reset to zero at
     * registration and clamped at zero on stop.
     */
    public static int foregroundActivityCount = 0;
    /**
     * Per-key preload switches written by setAdmobPreloadEnabled and read by
     * isAdmobPreloadEnabled.
     */
    public static HashMap<String, Boolean> admobPreloadConfig = new HashMap<>();
    public final static HashSet<String> SUPPORTED_TYPES = new HashSet<>();

    /**
     * The container most recently passed to showBanner; internalShowBanner returns at once for any
     * other container, so a late load callback for an older container does nothing.
     */
    public static AdContainer curAdContainer = null;
    /**
     * Pending request to report a show; it is set by showBanner and cleared after the first report
     * or showBannerAd call, so one request yields at most one report.
     */
    public static boolean mReportAdShow = false;

    public static int getAdmobDirection() {
        return sAdMediationConfig.admobChoiceDirection;
    }

    @Nullable
    public static synchronized MediaAdLoader get(String keyID, Context context){
        MediaAdLoader adLoader = sMediaAdLoaderMap.get(keyID);
        if (sAdConfigFetcher == null) {
            return null;
        }
        if(adLoader == null){
            adLoader = new MediaAdLoader(keyID, context.getApplicationContext());
            sMediaAdLoaderMap.put(keyID, adLoader);
        }
        return adLoader;
    }

    /**
     * Scans the keys in order and returns the first cached ad of the given source; a key with no
     * ad of that source is skipped, and null means no key had one.
     */
    public static IAdMediationAdapter getOnlyTopAd(Context context, IAdMediationAdapter.AdSource source, String... keyID){
        for (String key : keyID) {
            MediaAdLoader mAdmobAdLoader = MediaAdLoader.get(key, context);
            IAdMediationAdapter topAd = mAdmobAdLoader.getAd(source);
            if (topAd != null) {
                return topAd;
            }
        }
        return null;
    }

    /**
     * Two passes: first the given source across every key, then any source across every key.
     * Example: keys A and B, source admob; if only B holds an admob ad it is returned even when A
     * holds an ApplovinMax ad, and only when no key holds admob does A's other ad come back.
     */
    public static IAdMediationAdapter getAllTopAd(Context context, IAdMediationAdapter.AdSource source, String... keyID){
        for (String key : keyID) {
            MediaAdLoader mAdmobAdLoader = MediaAdLoader.get(key, context);
            IAdMediationAdapter topAd = mAdmobAdLoader.getAd(source);
            if (topAd != null) {
                return topAd;
            }
        }
        for (String key : keyID) {
            MediaAdLoader mAdmobAdLoader = MediaAdLoader.get(key, context);
            IAdMediationAdapter topAd = mAdmobAdLoader.getAd();
            if (topAd != null) {
                return topAd;
            }
        }
        return null;
    }

    public static IAdMediationAdapter getAllTopAdByScenes(Context context, List<Object> sources, String... keyID){
        return getAllTopAdByScenes(context, sources, true, keyID);
    }

    public static IAdMediationAdapter getAllTopAdByScenes(Context context, List<Object> sources, boolean strict, String... keyID){
        // The third argument fixes checkAdmobChoice to true, so the any-source fallback pass
        // always runs for this overload.
        return getAllTopAdByScenes(context, sources, true, strict,   keyID);
    }

    /**
     * The class of the first element decides how the whole list is read: AdSource entries match by
     * source, String entries match by ad type, and every element is cast to that class. The outer
     * loop runs over sources, so an earlier scene beats an earlier key. Each hit goes through
     * getValidCache, which removes a returned non-banner ad from its loader's cache, so a call
     * hands that ad out only once.
     */
    public static IAdMediationAdapter getAllTopAdByScenes(Context context, List<Object> sources, boolean checkAdmobChoice, boolean strict, String... keyID){
        if(sources!=null&&sources.size()>0&&sources.get(0) instanceof IAdMediationAdapter.AdSource){
            for(Object source: sources) {
                for (String key : keyID) {
                    MediaAdLoader mAdmobAdLoader = MediaAdLoader.get(key, context);
                    IAdMediationAdapter topAd = mAdmobAdLoader.getAd((IAdMediationAdapter.AdSource) source, strict);
                    if (topAd != null) {
                        return topAd;
                    }
                }
            }
        }

        if(sources!=null&&sources.size()>0&&sources.get(0) instanceof String){
            for(Object adType: sources) {
                for (String key : keyID) {
                    MediaAdLoader mAdmobAdLoader = MediaAdLoader.get(key, context);
                    IAdMediationAdapter topAd = mAdmobAdLoader.getAd((String) adType, strict);
                    if (topAd != null) {
                        return topAd;
                    }
                }
            }
        }

        if(checkAdmobChoice) {
            for (String key : keyID) {
                MediaAdLoader mAdmobAdLoader = MediaAdLoader.get(key, context);
                IAdMediationAdapter topAd = mAdmobAdLoader.getAd(strict);
                if (topAd != null) {
                    return topAd;
                }
            }
        }

        return null;
    }

    public static boolean isInited() {
        return sInitCompleted;
    }

    /**
     * Reports a funnel of events and gates in a fixed order: ad-free slot, then ruleOpen, then
     * curVersionOpen, then the interstitial gap. The gap uses elapsedRealtime, so
     * getInterAdInterval is in milliseconds and sLastShowInterAdTime must be on the same clock.
     * Example: interval 30000 with the last show 10000 ms ago gives false with the close_time
     * events. A missing network is only reported; the result is still true.
     */
    public static boolean isAdComeNetworkOpen(String key, boolean ruleOpen, boolean curVersionOpen) {
        if (mAppContext == null) {
            return false;
        }
        AdDataReportUtils.getInstance().report("ad_" + key + "_come");
        if (!sInitReady) {
            AdDataReportUtils.getInstance().report("ad_" + key + "_sdk_notready");
        }
        AdDataReportUtils.getInstance().report("ad_" + key + "_sdk_ready");
        if (sAdConfigFetcher.isAdFree(key)) {
            AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close_vip");
            AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close");
            return false;
        } else {
            if (!ruleOpen) {
                AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close_time");
                AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close");
                return false;
            } else {
                if (!curVersionOpen) {
                    AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close_rule");
                    AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close");
                    return false;
                } else {
                    if (sAdConfigFetcher.isInterAdSceneLimitGapTime(key) && (SystemClock.elapsedRealtime() - MediaAdLoader.sLastShowInterAdTime) < sAdConfigFetcher.getInterAdInterval(key)) {
                        AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close_time");
                        AdDataReportUtils.getInstance().report("ad_" + key + "_ad_close");
                        return false;
                    } else {
                        AdDataReportUtils.getInstance().report("ad_" + key + "_ad_open");
                        AdDataReportUtils.getInstance().report("ad_" + key + "_with_network");
                        if (!AdUtils.hasConnectedNetwork(mAppContext)) {
                            AdDataReportUtils.getInstance().report("ad_" + key + "_no_network");
                        }
                        return true;
                    }
                }
            }
        }
    }

    /**
     * Set once the lifecycle callbacks are registered, so repeated init calls do not add a second
     * set of observers.
     */
    public static boolean initLifecycle;
    public static AdMediationConfig getConfiguration(){
        return sAdMediationConfig;
    }

    /**
     * Throws NullPointerException if init has not stored an Activity yet.
     */
    public static Context getContext(){
        return mAppContext.getApplicationContext();
    }

    public static void setDebug(boolean isDebug) {
        AdConstants.DEBUG = isDebug;
    }

    /**
     * The context and listener are stored before registration because registerLifecycleCallbacks
     * reads mAppContext. ProcessLifecycleOwner accepts observers only on the main thread, so a
     * failed attempt is retried on the UI thread, where initLifecycle is set only if that retry
     * succeeds. The fetcher and config are assigned after registration, which is why onStart
     * checks the fetcher for null; the SDK setup itself runs in MediaAdLoaderKt.initAsync.
     */
    public static void init(AdConfigFetcher adConfigFetcher, Activity context, AdMediationConfig config, OnInitListener listener) {
        mAppContext = context;
        mInitlistener = listener;
        if (!initLifecycle){
            try{
                registerLifecycleCallbacks();
                initLifecycle = true;
            }catch (Exception e){
                context.runOnUiThread(()->{
                    try{
                        registerLifecycleCallbacks();
                        initLifecycle = true;
                    }catch (Exception ignored){

                    }
                });
            }
        }
        sAdConfigFetcher = adConfigFetcher;
        sAdMediationConfig = config;
        MediaAdLoaderKt.INSTANCE.initAsync(adConfigFetcher, context, config, listener);
    }

    /**
     * A failure muting the Google Mobile Ads SDK is swallowed so that the ApplovinMax and DT steps
     * still run; those only run when the config lists the network, and sAdMediationConfig must
     * already be set.
     */
    public static void setMute() {
        try {
            MobileAds.setAppMuted(true);
        } catch (Exception e) {
        }
        if (sAdMediationConfig.hasApplovin())
            new MAXManager().setMute(MediaAdLoader.getContext());
        if (sAdMediationConfig.hasDT())
            new DTManager().setMute();
    }

    static {
        SUPPORTED_TYPES.add("adm_media");
        SUPPORTED_TYPES.add("adm_open");
        SUPPORTED_TYPES.add("adm_media_interstitial");
        SUPPORTED_TYPES.add("adm_media_banner");
        SUPPORTED_TYPES.add("adm_media_mrec");
        SUPPORTED_TYPES.add("adm_media_quick_banner");
        SUPPORTED_TYPES.add("adm_media_quick_mrec");
        SUPPORTED_TYPES.add("adm_media_norefresh_mrec");
        SUPPORTED_TYPES.add("adm_media_interstitial_h");
        SUPPORTED_TYPES.add("adm_media_interstitial_m");
        SUPPORTED_TYPES.add("adm_media_h");
        SUPPORTED_TYPES.add("adm_media_m");
        SUPPORTED_TYPES.add("lovin_media");
        SUPPORTED_TYPES.add("lovin_media_interstitial");
        SUPPORTED_TYPES.add("lovin_media_banner");
        SUPPORTED_TYPES.add("lovin_media_mrec");
        SUPPORTED_TYPES.add("lovin_media_norefresh_mrec");
        SUPPORTED_TYPES.add("lovin_open");
        SUPPORTED_TYPES.add("dt_media_interstitial");
        SUPPORTED_TYPES.add("dt_media_banner");
        SUPPORTED_TYPES.add("dt_media_mrec");
        SUPPORTED_TYPES.add("drainage");
    }

    /**
     * Clears the request flag before calling initialize, so a second call made before the callback
     * does not start another init. The callback marks admob as initialized whatever the adapter
     * states are, which unblocks admob configs in loadNextNativeAd; the ready value passed to the
     * listener is true if at least one adapter reports READY, for example one READY adapter out of
     * two. An exception from initialize is swallowed after the flag is cleared, so no further
     * retry happens unless the flag is set again.
     */
    public static void initAdmobRetry() {
            if (sInitAdmobedRetry) {
                sInitAdmobedRetry = false;
                if (sAdMediationConfig.hasAdmob()) {
                    try {
                        MobileAds.initialize(mAppContext, initializationStatus -> {
                            sInitAdmobed = true;
                            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                            boolean isAdmobInitReady = false;
                            if (statusMap != null) {
                                for (String adapterClass : statusMap.keySet()) {
                                    AdapterStatus status = statusMap.get(adapterClass);
                                    if (status != null) {
                                        Log.e("Ads", String.format(
                                                "Adapter name: %s, Description: %s, Latency: %d, %s",
                                                adapterClass, status.getDescription(), status.getLatency(), status.getInitializationState().name()));
                                        if (status.getInitializationState() == AdapterStatus.State.READY) {
                                            sInitReady = true;
                                            isAdmobInitReady = true;
                                        }
                                    }
                                }
                            }

                            if (mInitlistener != null) {
                                mInitlistener.onInitComplete(IAdMediationAdapter.AdSource.admob, isAdmobInitReady);
                            }
                            // Muting is applied again after the SDK finishes initializing, when
                            // the config asks for it.
                            if (sAdMediationConfig.isMute)
                                setMute();
                        });

                    } catch (Exception ignored) {

                    }

                }
            }
    }

    /**
     * Registers two observers: a process-level one whose start and stop mark the whole app
     * entering and leaving the foreground, and an activity-level one that counts started
     * activities and remembers the resumed one. Both are only added, never removed.
     */
    public static void registerLifecycleCallbacks() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStart(owner);
                // On each return to the foreground, the pending click and show reports are sent,
                // the host may reload ads through reLoadAd, and the user value segment is
                // refreshed.
                isForground = true;
                AdDataReportUtils.getInstance().reportAdClickAndShowInTime();
                if (sAdConfigFetcher != null) {
                    sAdConfigFetcher.reLoadAd();
                }
                // refresh user value type
                UserValueSegmentation.Companion.getInstance(mAppContext).refreshUserValueType();
                AdLog.d("isForground true");
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onStop(owner);
                isForground = false;
                AdLog.d("isForground false");
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }
        });
        // Activities already started before registration are not counted, so their later stops
        // could push the count negative; onActivityStopped clamps it at zero to absorb that.
        foregroundActivityCount = 0;

        mAppContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                foregroundActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Pausing does not clear this, so it keeps the last resumed activity until no
                // activity is started.
                mCurActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                foregroundActivityCount--;
                // When the count hits zero the clamp also drops the activity reference, which
                // makes showBanner skip any context until an activity resumes again.
                if (foregroundActivityCount <= 0) {
                    foregroundActivityCount = 0;
                    mCurActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static void addViewbinder(String type, AdViewBinder adViewBinder) {
        MediaAdLoader.mMediationViewBindHash.put(type, adViewBinder);
    }

    public static AdViewBinder getViewbinder(String type) {
        return MediaAdLoader.mMediationViewBindHash.get(type);
    }

    /**
     * Records the start time before handing off to MAXManager, and does nothing when the config
     * has no ApplovinMax entry.
     */
    public static void initApplovin(Activity context, OnInitListener listener) {
        if (sAdMediationConfig.hasApplovin()) {
            startInitApplovinTime = System.currentTimeMillis();
            new MAXManager().initMAX(context, listener);
        }
    }

    public static void initDT(Activity context, OnInitListener listener) {
        if (sAdMediationConfig.hasDT())
            new DTManager().initDT(context, sAdMediationConfig.dtAppId, listener);
    }


    /**
     * Only admob and fb sources get a persistence key; the empty string for other sources makes
     * addAdClickNum return without counting.
     */
    public static String getAdClickNumKey(IAdMediationAdapter adapter) {

        if (IAdMediationAdapter.AdSource.admob == adapter.getAdSource()) {

            return "admob_click_num";
        } else if (IAdMediationAdapter.AdSource.fb == adapter.getAdSource()) {

            return "fan_click_num";
        } else
            return "";
    }

    /**
     * Increments the persisted click counter of the adapter's source and reevaluates the ban flags
     * at once. Example: with banning on, the fifth admob click moves the count from 4 to 5,
     * reaching ADMOB_CLICK_MAX_COUNT, so sAdmobFree becomes true right away.
     */
    public static void addAdClickNum(IAdMediationAdapter adapter) {

        if (adapter == null)
            return;
        String key = getAdClickNumKey(adapter);
        if (TextUtils.isEmpty(key))
            return;
        long num = AdSharedPrefImpl.getInstance().getAdNumByKey(key);
        num++;
        AdSharedPrefImpl.getInstance().putLong(key, num);
        checkShouldBanSource();

    }

    /**
     * Recomputes both free flags from the stored counts on each call; the counts themselves are
     * not reset here, so turning banning off clears the flags but turning it back on restores
     * them.
     */
    public static void checkShouldBanSource() {
        if (sBanInvalidAd) {

            long num = AdSharedPrefImpl.getInstance().getAdNumByKey("admob_click_num");
            if (num >= ADMOB_CLICK_MAX_COUNT) {
                MediaAdLoader.setAdmobFree(true);
            } else {
                MediaAdLoader.setAdmobFree(false);
            }
            long num1 = AdSharedPrefImpl.getInstance().getAdNumByKey("fan_click_num");
            if (num1 >= FAN_CLICK_MAX_COUNT) {
                MediaAdLoader.setFanFree(true);
            } else {
                MediaAdLoader.setFanFree(false);
            }
        } else {
            MediaAdLoader.setAdmobFree(false);
            MediaAdLoader.setFanFree(false);
        }
    }

    public static boolean isAdmobInter(String adType) {
        return Objects.equals(adType, "adm_media_interstitial") || Objects.equals(adType, "adm_media_interstitial_h") || Objects.equals(adType, "adm_media_interstitial_m");
    }

    /**
     * True for the admob banner and MREC types, including the quick and no-refresh variants;
     * internalShowBanner uses this to keep an admob banner that is already showing.
     */
    public static boolean isAdmobBanner(IAdMediationAdapter adapter) {
        return adapter != null && (Objects.equals(adapter.getAdType(), "adm_media_banner")
                || Objects.equals(adapter.getAdType(), "adm_media_mrec")
                || Objects.equals(adapter.getAdType(), "adm_media_quick_banner")
                || Objects.equals(adapter.getAdType(), "adm_media_quick_mrec")
                || Objects.equals(adapter.getAdType(), "adm_media_norefresh_mrec")
        );
    }

    /**
     * Admob native types, whose current ad is kept by internalShowBanner until isShowTimeEnough
     * reports true.
     */
    public static boolean isAdmobNative(IAdMediationAdapter adapter) {
        return adapter != null && (Objects.equals(adapter.getAdType(), "adm_media") ||
                Objects.equals(adapter.getAdType(), "adm_media_h") ||
                        Objects.equals(adapter.getAdType(), "adm_media_m"));
    }

    public static boolean isAdmob(IAdMediationAdapter adapter) {
        return adapter != null && adapter.getAdSource() == IAdMediationAdapter.AdSource.admob;
    }

    public static boolean isFan(IAdMediationAdapter adapter) {
        return adapter != null && adapter.getAdSource() == IAdMediationAdapter.AdSource.fb;
    }

    public static boolean isApplovin(IAdMediationAdapter adapter) {
        return adapter != null && adapter.getAdSource() == IAdMediationAdapter.AdSource.lovin;
    }

    public static boolean isInterAdSceneLimitGapTime(String key) {
        if (sAdConfigFetcher != null) {
            return sAdConfigFetcher.isInterAdSceneLimitGapTime(key);
        }
        return false;
    }

    public static void showBanner(Activity context, AdContainer adContainer, String keyID, boolean shouldReload, String key, boolean reportAdShow) {
        showBanner(context, adContainer, keyID, shouldReload, key, reportAdShow, false);
    }

    /**
     * && binds tighter than ||, so the test is (container and context non-null and context is the
     * resumed activity) or isRefresh; a refresh proceeds whatever the context is. A false
     * reportAdShow never clears an earlier true request. With a cached ad the banner is shown at
     * once, otherwise a load runs and its onAdLoaded callback, which gets null, lets
     * internalShowBanner read the cache itself.
     */
    public static void showBanner(Activity context, AdContainer adContainer, String keyID, boolean shouldReload, String key, boolean reportAdShow, boolean isRefresh) {
        if (reportAdShow)
            mReportAdShow = true;
        if (adContainer != null && context != null && context == mCurActivity || isRefresh) {
            curAdContainer = adContainer;
            if (MediaAdLoader.get(keyID, context).hasValidCache()) {
                // has cache
                Log.e("iwisun2", "has cache");
                internalShowBanner(context, adContainer, keyID, shouldReload, key, reportAdShow, false);
            } else {

                // load ad
                Log.e("iwisun2", "start load");
                MediaAdLoader.get(keyID, context).loadAd(context, new AdLoadListener() {
                    @Override
                    public void onAdLoaded(IAdMediationAdapter ad) {
                        Log.e("iwisun", "load success");
                        super.onAdLoaded(ad);
                        internalShowBanner(context, adContainer, keyID, shouldReload, key, reportAdShow, false);
                    }
                });
            }
        }
    }

    /**
     * Decides what the container shows next. Steps: ignore stale containers, check for any valid
     * cache, start a refill, clear an expired current ad, keep a current admob banner or a native
     * ad not yet shown long enough, otherwise show the best cached ad. isReShow is true only when
     * called from an ad error, which forces an admob banner to be replaced.
     */
    public static void internalShowBanner(Activity context, AdContainer adContainer, String keyID, boolean shouldReload, String key, boolean reportAdShow, boolean isReShow) {
        Log.e("iwisun2", "internalShowBanner");
        if (curAdContainer != adContainer)
            return;
        boolean isHasCache = false;
        MediaAdLoader mediaAdLoader = MediaAdLoader.get(keyID, context);
        // hasValidCache(config) removes expired entries as a side effect, so this scan also cleans
        // the cache before getRecentAd runs.
        for (AdConfig adConfig : mediaAdLoader.mNativeAdConfigList) {
            if (mediaAdLoader.hasValidCache(adConfig)) {
                isHasCache = true;
            }
        }
        // reload ad
        MediaAdLoader.get(keyID, context).preLoadAd(context);
        if (adContainer.curAd != null && adContainer.curAd.isExpired()) {
            adContainer.removeAllViews();
            adContainer.curAd = null;
            adContainer.setVisibility(View.GONE);
        }
        if (!isHasCache) {
            // no cache
            Log.e("iwisun2", "no ads");
            // With nothing new to show, a pending show report is charged to the ad already in the
            // container; with no current ad the flag stays set for the next show.
            if (MediaAdLoader.mReportAdShow && curAdContainer.curAd != null) {
                AbstractAdAdapter.Companion.onMediationAdShow(key, curAdContainer.curAd);
                MediaAdLoader.mReportAdShow = false;
            }
            return;
        }
        // An empty container means any remembered curAd is no longer on screen, so it is dropped
        // before the keep rules below look at it.
        if (adContainer.getChildCount() == 0) {
            adContainer.curAd = null;
        }
        // An admob banner already on screen is kept and only made visible again, unless this call
        // comes from its error callback.
        if (isAdmobBanner(adContainer.curAd) && !isReShow) {
            Log.e("iwisun2", "admob already show and can fill");
            // already have admob
            if (MediaAdLoader.mReportAdShow && curAdContainer.curAd != null) {
                AbstractAdAdapter.Companion.onMediationAdShow(key, curAdContainer.curAd);
                MediaAdLoader.mReportAdShow = false;
            }
            adContainer.setVisibility(View.VISIBLE);
            return;
        } else if (isAdmobNative(adContainer.curAd) &&
                !adContainer.curAd.isShowTimeEnough()) {
            Log.e("iwisun2", "admob native show time less");
            if (MediaAdLoader.mReportAdShow && curAdContainer.curAd != null) {
                AbstractAdAdapter.Companion.onMediationAdShow(key, curAdContainer.curAd);
                MediaAdLoader.mReportAdShow = false;
            }
            adContainer.setVisibility(View.VISIBLE);
            return;
        }
        IAdMediationAdapter ad = getRecentAd(context, keyID);

        if (ad == null) {
            if (MediaAdLoader.mReportAdShow && curAdContainer.curAd != null) {
                AbstractAdAdapter.Companion.onMediationAdShow(key, curAdContainer.curAd);
                MediaAdLoader.mReportAdShow = false;
            }
            return;
        }
        // re-show the banner when the shown ad fails or asks for a check
        Activity finalContext = context;
        // The listener ties the shown ad back to this method: an error re-enters with isReShow
        // true so a failed admob banner is replaced, and a check request re-enters with the normal
        // rules. Both go through the curAdContainer test, so they have no effect once another
        // container has taken over.
        ad.setAdErrorListener(new AdErrorListener() {
            @Override
            public void onError(@Nullable IAdMediationAdapter adAdapter) {
                Log.e("iwisun2", "onError" + adAdapter.getAdSource());
                internalShowBanner(finalContext, adContainer, keyID, shouldReload, key, reportAdShow, true);
            }

            @Override
            public void onAdLoaded(@Nullable IAdMediationAdapter ad) {

            }

            @Override
            public void onAdCheck(@Nullable IAdMediationAdapter adAdapter) {
                Log.e("iwisun2", "onAdCheck" + adAdapter.getAdSource());
                internalShowBanner(finalContext, adContainer, keyID, shouldReload, key, reportAdShow, false);
            }
        });

        Log.e("iwisun2", "show " + ad.getAdSource());
        // The container receives the current report flag, and the flag is cleared right after so
        // the same request is not reported twice.
        adContainer.showBannerAd(context, ad, shouldReload, key, MediaAdLoader.mReportAdShow);
        MediaAdLoader.mReportAdShow = false;
    }



    /**
     * Walks the configs in priority order and returns the first cached ad whose isShouldShow is
     * true, otherwise the first cached ad found. Example: configs A and B both cached, only B
     * should show, so B is returned. getAd(config) removes each non-banner ad it reads from the
     * cache, so such an ad visited but not returned is lost.
     */
    public static IAdMediationAdapter getRecentAd(Activity context,String keyID) {
        MediaAdLoader mediaAdLoader = MediaAdLoader.get(keyID, context);
        IAdMediationAdapter curAvailAd = null;
        for (AdConfig adConfig : mediaAdLoader.mNativeAdConfigList) {
            IAdMediationAdapter ad = mediaAdLoader.getAd(adConfig);
            if (ad != null) {
                if(ad.isShouldShow()){
                    return ad;
                } else {
                    if(curAvailAd == null){
                        curAvailAd = ad;
                    }
                }
            }
        }
        return curAvailAd;
    }


    public interface OnInitListener {
        /**
         * Called when a module has initialized
         *
         * @param module admob, lovin, dt
         * @param ready whether module is ready
         */
        void onInitComplete(IAdMediationAdapter.AdSource module, boolean ready);
    }

    /**
     * Ordered by priority; a config's position is its bit in mLoadingBits and the index carried by
     * IndexAdListener. Configs are only appended, never removed or reordered, which keeps those
     * indexes valid. Java masks int shift counts to the low five bits, so the bitmask
     * distinguishes at most 32 configs.
     */
    public List<AdConfig> mNativeAdConfigList = new ArrayList<>();

    public int mLoadingBits;
    /**
     * Listener of the current loadAd round; it receives one onAdLoaded(null) or onError per round,
     * guarded by mAdReturned. preLoadAd does not replace it, so preload results can still complete
     * a loadAd round that has not yet returned.
     */
    public IAdLoadListener mAdLoadListener;
    public boolean mAdReturned;
    /**
     * Loaded adapters keyed by adKey; a new load for the same key replaces the old entry, and
     * reads remove entries that have expired.
     */
    public HashMap<String, IAdMediationAdapter> mMediationAdapterCache = new HashMap<>();
    /**
     * Next index handed out by nextLoadingIdx; loadAd resets it to 0, preLoadAd sets it past the
     * indexes it started, and layeredLoadAd stops once it reaches the list size.
     */
    public int mLastIdx = 0;

    /**
     * Wall-clock time until which a fill from a higher index waits while a lower index is still
     * loading; loadAd sets it to now plus the delay.
     */
    public long mProtectOverTime = 0;
    /**
     * Per-loader burst size; a positive value overrides sDefaultBurstNum in getBrustNum.
     */
    public int mKeyBurstNum = 0;
    public HashMap<String, IAdMediationAdapter> mBannerAdapterCache = new HashMap<>();

    /**
     * Compared with SystemClock.elapsedRealtime in isAdComeNetworkOpen, so it must hold a value
     * from that clock.
     */
    public static long sLastShowInterAdTime = 0;
    public static IAdLoadListener mAllAdListener = null;

    public MediaAdLoader(String slot, Context context) {
        mSlot = slot;
        // Slot configs are read immediately, so the loader is usable as soon as get returns it.
        updateSlotConfig();
    }

    /**
     * Merges the fetcher's configs into the list without touching existing ones. Example: held
     * keys k1,k2 and fetched k2,k3 give k1,k2,k3, with k3 appended at index 2. Null entries are
     * passed along and rejected by addAdConfig, which also drops types the mediation config does
     * not support.
     */
    public final void updateSlotConfig() {
        List<AdConfig> fetched = sAdConfigFetcher != null ? sAdConfigFetcher.getAdConfigList(mSlot) : null;
        List<AdConfig> newConfigs = new ArrayList<>();
        if (fetched != null) {
            for (AdConfig config : fetched) {
                if (config == null || !hasAdKey(config.adKey)) {
                    newConfigs.add(config);
                }
            }
        }
        addAdConfigList(newConfigs);
    }

    private boolean hasAdKey(String adKey) {
        for (AdConfig config : mNativeAdConfigList) {
            if (Objects.equals(config.adKey, adKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes each existing loader's slot configs whose adKey it does not yet hold through
     * addAdConfigList. Loaders created
     * later read their configs in the constructor.
     */
    public static synchronized void updateConfigs() {
        // Running under the class lock shared with get keeps the loader map from being changed by
        // get while it is iterated.
        Set<String> set = sMediaAdLoaderMap.keySet();
        if (set != null) {
            for (String key : set) {
                MediaAdLoader adLoader = MediaAdLoader.sMediaAdLoaderMap.get(key);
                if (adLoader != null) {
                    adLoader.updateSlotConfig();
                }
            }
        }
    }


    /**
     * Preloads with the loader's burst size and no ad type.
     */
    public void preLoadAd(Context context) {
        preLoadAd(context, getBrustNum());
    }

    public void preLoadAd(Context context, int num) {
        preLoadAd(context, num, null);
    }

    /**
     * A minimal preload that only tries the first config: it returns when any valid cache exists,
     * and afterwards resets mLastIdx to 0 so a later loadNextNativeAd(Context) starts again from
     * the first config. The cache check runs before the main-thread check, so a call off the main
     * thread with a cache present returns quietly.
     */
    public void preLoadAdString(Context context) {
        AdLog.d("MediationAdLoader preLoadAd :" + mSlot + " load ad: ");
        if (!AdUtils.hasConnectedNetwork(context)) {
            AdLog.d("MediationAdLoader preLoadAd: AD no network");
            return;
        }
        if (hasValidCache())
            return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Load ad not from main thread");
        }
        if (sAdConfigFetcher.isAdFree(mSlot)) {
            AdLog.d("MediationAdLoader preLoadAd: AD free version");
            return;
        }
        if (mNativeAdConfigList.size() == 0) {
            AdLog.d("MediationAdLoader preLoadAd:" + mSlot + " load num wrong: ");
            return;
        }
        boolean foundCache = loadNextNativeAd(context, 0);
        if (foundCache) {
            AdLog.d("Stop burst as already find cache at: ");
        }
        mLastIdx = 0;
    }

    /**
     * Skipped entirely in a detected test environment. Starts indexes 0 to num-1 directly and
     * stops at the first one already cached, then sets mLastIdx to num so the layered loads
     * continue after them. Example: four configs and num 6; indexes 4 and 5 are out of range and
     * just log, mLastIdx becomes 6, and layeredLoadAd schedules nothing. No listener or returned
     * flag is reset here.
     */
    public void preLoadAd(Context context, int num, String adType) {
        if (IvtEnvironmentDetector.getInstance().getIsTestEnvironment()) {
            return;
        }
        AdLog.d("MediationAdLoader preLoadAd :" + mSlot + " load ad: " + num);
        if (!AdUtils.hasConnectedNetwork(context)) {
            AdLog.d("MediationAdLoader preLoadAd: AD no network");
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Load ad not from main thread");
        }
        if (sAdConfigFetcher.isAdFree(mSlot)) {
            AdLog.d("MediationAdLoader preLoadAd: AD free version");
            return;
        }
        if (num <= 0 || mNativeAdConfigList.size() == 0) {
            AdLog.d("MediationAdLoader preLoadAd:" + mSlot + " load num wrong: " + num);
            return;
        }
        boolean foundCache = false;
        for (int i = 0; i < num; i++) {
            foundCache = loadNextNativeAd(context, i, adType);
            if (foundCache) {
                AdLog.d("Stop burst as already find cache at: " + i);
                break;
            }
        }
        mLastIdx = num;

        layeredLoadAd(context, 3000, num);
    }

    /**
     * Default load: the loader's burst size with a 1000 ms protect window.
     */
    public void loadAd(Context context, IAdLoadListener listener) {
        loadAd(context, getBrustNum(), 1000, listener);
    }

    /**
     * Passes shouldNext false, so the delayed check ignores a cached config whose adKey is
     * drainage when deciding whether to report a fill.
     */
    public void loadAdNoProphet(Context context, int num, long delay, IAdLoadListener listener) {
        loadAd(context, num, delay, false, listener);
    }

    public void loadAd(Context context, int num, long delay, IAdLoadListener listener) {
        loadAd(context, num, delay, true, listener);
    }

    /**
     * Without a network it returns without calling the listener; ad-free and empty configs report
     * onError. Example: five configs, num 2, delay 1000: indexes 0 and 1 start, mLastIdx becomes
     * 2, and after 3000 ms with no cache indexes 2 and 3 start, then 4. The listener always
     * receives null on success and reads the ad through getAd. With delay 0 the protect window has
     * already ended, so the first fill reports at once.
     */
    public void loadAd(Context context, int num, long delay, boolean shouldNext, IAdLoadListener listener) {
        AdLog.d("MediationAdLoader :" + mSlot + " load ad: " + num + " listener: " + listener);
        if (!AdUtils.hasConnectedNetwork(MediaAdLoader.mAppContext)) {
            AdLog.d("MediationAdLoader: ad no network");
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Load ad not in main thread");
        }
        if (sAdConfigFetcher == null || sAdConfigFetcher.isAdFree(mSlot)) {
            AdLog.d("MediationAdLoader : ad free version");
            if (listener != null) {
                listener.onError("ad free version");
            }
            return;
        }
        if (num <= 0 || mNativeAdConfigList.size() == 0) {
            AdLog.d("MediationAdLoader :" + mSlot + " load num wrong: " + num);
            if (listener != null) {
                listener.onError("Wrong config");
            }
            return;
        }
        mProtectOverTime = System.currentTimeMillis() + delay;
        boolean foundCache = false;
        mAdLoadListener = listener;
        mAdReturned = false;
        mLastIdx = 0;
        if (delay > 0) {
            // The delayed check reports any valid cache once the protect window ends, which covers
            // fills that finishLoading held back while a lower index was still loading.
            CoroutineHelper.delayOnMain(delay, () -> {
                if (mAdLoadListener != null) {
                    if(!mAdReturned) {
                        AdLog.d(mSlot + " cache return to " + mAdLoadListener);
                        if (hasValidCache(shouldNext)) {
                            mAdReturned = true;
                            mAdLoadListener.onAdLoaded(null);
                        }
                    } else {
                        AdLog.d(mSlot + " already returned" );
                    }
                }
            });
        }
        for (int i = 0; i < num; i++) {
            foundCache = loadNextNativeAd(MediaAdLoader.mAppContext);
            if (foundCache) {
                AdLog.d("Stop burst as already find cache at: " + i);
                break;
            }
        }
        layeredLoadAd(MediaAdLoader.mAppContext, 3000, num);
    }

    /**
     * Schedules itself every delay ms while unstarted configs remain and no cache is valid; each
     * tick starts up to num more configs through nextLoadingIdx. The cache is checked again when
     * the tick runs because a fill can arrive during the wait.
     */
    public void layeredLoadAd(Context context, long delay, int num) {
        if (mLastIdx < mNativeAdConfigList.size() && !hasValidCache()) {
            CoroutineHelper.delayOnMain(delay, () -> {
                if (hasValidCache())
                    return;
                for (int i = 0; i < num; i++) {
                    if (loadNextNativeAd(context))
                        break;
                }
                layeredLoadAd(context, delay, num);
            });
        }
    }
    /**
     * Source-filtered lookup; returns null before init completes or for an ad-free slot.
     */
    public IAdMediationAdapter getAd(IAdMediationAdapter.AdSource adSource) {
        return getAd(adSource, true);
    }

    public IAdMediationAdapter getAd(boolean checkCacheTime) {
        return getAd(null, "", checkCacheTime);
    }

    public IAdMediationAdapter getAd() {
        return getAd(null, "", true);
    }

    @Nullable
    public IAdMediationAdapter getAd(IAdMediationAdapter.AdSource adSource, String adType, boolean checkCacheTime) {
        if (sAdConfigFetcher == null || sAdConfigFetcher.isAdFree(mSlot) || !sInitCompleted) {
            // in free version or not init completed
            return null;
        }
        IAdMediationAdapter adAdapter = getValidCache(adSource, adType, checkCacheTime);
        if (adAdapter != null) {
            AdLog.d(mSlot + "get cache return " + adAdapter);
            return adAdapter;
        } else {
            return null;
        }
    }

    @Nullable
    public IAdMediationAdapter getAd(String adType, boolean checkCacheTime) {
        return getAd(null, adType, checkCacheTime);
    }

    @Nullable
    public IAdMediationAdapter getAd(IAdMediationAdapter.AdSource source, boolean checkCacheTime){
        return getAd(source,"", checkCacheTime);
    }

    /**
     * Bit index of mLoadingBits marks a config with a request in flight. Example: index 2 uses
     * mask 4, and bits 0101 mean indexes 0 and 2 are loading.
     */
    public final boolean isLoading(int index) {
        return (mLoadingBits & (1 << index)) != 0;
    }

    public final void markLoading(int index) {
        mLoadingBits |= 1 << index;
    }

    public final void finishLoading(Context context, int index) {
        // The bit is cleared first so that the loops below and any later load see this index as
        // idle.
        mLoadingBits &= ~(1 << index);

        if (mAdReturned) {
            AdLog.d("Ad already returned " + mSlot);
            return;
        }
        long now = System.currentTimeMillis();

        if (!hasValidCache()) {
            AdLog.d("No valid ad returned " + mSlot);
            // Without a cache, only the last index can end the round with onError, and only when
            // no lower index is still loading at that moment; any other index chains to the next
            // config, so each failure starts one more source. Example: three configs with index 1
            // failing starts whatever nextLoadingIdx gives, for instance 2.
            if (index == mNativeAdConfigList.size() - 1) {
                for (int i = index - 1; i >= 0; i--) {
                    if (isLoading(i)) {
                        return;
                    }
                }
                if (mAdLoadListener != null) {
                    AdLog.d("Loaded all adapter, no fill in time");
                    mAdLoadListener.onError("No Fill");
                }
            } else {
                loadNextNativeAd(context);
            }
        } else {
            int i;
            // Walks down from the index just below and stops at the first loading one. i stays -1
            // when index is 0 or when no lower index is still loading. Example: index 2 fills
            // while 0 is idle and 1 is loading, so i is 1 and the result waits for the protect
            // window.
            for (i = index - 1; i >= 0; i--) {
                if (isLoading(i)) {
                    break;
                }
            }
            AdLog.d("loaded index: " + index + " i: " + i + " wait: " + (now - mProtectOverTime));
            // Example: loadAd with delay 1000 sets mProtectOverTime to start + 1000 ms. A fill at
            // 400 ms with a lower index still loading waits here, and the delayed check scheduled in
            // loadAd returns the cache at 1000 ms instead.
            if (now >= mProtectOverTime || i < 0) {
                if (mAdLoadListener != null && hasValidCache()) {
                    mAdReturned = true;
                    AdLog.d(mSlot + " return to " + mAdLoadListener);
                    mAdLoadListener.onAdLoaded(null);
                }
            } else {
                AdLog.d("Wait for protect time over");
            }
        }
    }

    /**
     * Returns the current value and then advances it; values past the list size make
     * loadNextNativeAd log and return false.
     */
    public final int nextLoadingIdx() {
        return mLastIdx++;
    }

    /**
     * Scans configs in priority order. A non-empty adType must match exactly and a null adType
     * throws, so callers pass "" for any type. admobh matches only admob adapters of the two h
     * types, any other non-null source must match exactly, and null accepts every source. An ad
     * past its cacheTime, or of a source flagged free, is removed and the scan moves on. Example:
     * cacheTime 3600 and 3600.9 s since load gives 3600 after integer division, still valid.
     */
    public final IAdMediationAdapter getValidCache(IAdMediationAdapter.AdSource adSource, String adType, boolean checkCacheTimeOut) {
        if (sAdConfigFetcher.isAdFree(mSlot)) {
            // in free version
            return null;
        }
        for (AdConfig config : mNativeAdConfigList) {
            IAdMediationAdapter adapter = mMediationAdapterCache.get(config.adKey);
            if (!adType.isEmpty() && adapter != null && !adapter.getAdType().equals(adType)) {
                continue;
            }
            if (adapter != null && adSource == IAdMediationAdapter.AdSource.admobh && adapter.getAdSource() == IAdMediationAdapter.AdSource.admob) {
                if (!"adm_media_interstitial_h".equals(adapter.getAdType()) && !"adm_media_h".equals(adapter.getAdType())) {
                    continue;
                }
            } else if (adSource != null && adapter != null && adSource != adapter.getAdSource()) {
                continue;
            }
            if (adapter != null) {
                // ads of a source in free mode are dropped like expired ones
                boolean freeCache = false;
                if (isAdmob(adapter)) {
                    // admob ad
                    freeCache = getAdmobFree() || (sAdConfigFetcher != null && sAdConfigFetcher.isAdmobAdFree(mSlot));
                } else if (isFan(adapter)) {
                    // fan ad
                    freeCache = getFanFree();
                }
                if (!freeCache && (System.currentTimeMillis() - adapter.getLoadedTime()) / 1000 <= config.cacheTime) {
                    // The listed banner and MREC types stay in the cache after being returned so
                    // they can be shown again; every other type, including the no-refresh MREC
                    // types, is removed and handed out once.
                    if (adapter.getAdType().equals("adm_media_banner") ||
                            adapter.getAdType().equals("adm_media_quick_banner") ||
                            adapter.getAdType().equals("adm_media_mrec") ||
                            adapter.getAdType().equals("adm_media_quick_mrec") ||
                            adapter.getAdType().equals("lovin_media_banner") ||
                            adapter.getAdType().equals("lovin_media_mrec") ||
                            adapter.getAdType().equals("dt_media_banner") ||
                            adapter.getAdType().equals("dt_media_mrec")) {
                        // banner types stay cached
                    } else {
                        mMediationAdapterCache.remove(config.adKey);
                    }
                    return adapter;
                }
                AdLog.d("AdAdapter cache time out : " + ((System.currentTimeMillis() - adapter.getLoadedTime()) / 1000) + " config: " + config.cacheTime + " type: " + adapter.getAdType());
                mMediationAdapterCache.remove(config.adKey);
            }
        }
        return null;
    }
    public final IAdMediationAdapter getValidCache(String adType, boolean checkCacheTimeOut) {
        return getValidCache(null, adType,checkCacheTimeOut);
    }

    public final IAdMediationAdapter getValidCache(IAdMediationAdapter.AdSource adSource, boolean checkCacheTimeOut) {
        return getValidCache(adSource, "", checkCacheTimeOut);
    }

    public void preLoadAd(Context context, String adType) {
        preLoadAd(context, getBrustNum(), adType);
    }
    /**
     * Unlike getValidCache, this ignores the free flags, so it can report true while getAd returns
     * null. With shouldNext false a config whose adKey is drainage does not count. Expired entries
     * met during the scan are removed.
     */
    public boolean hasValidCache(boolean shouldNext) {
        for (AdConfig config : mNativeAdConfigList) {
            if (hasValidCache(config)) {
                if(!shouldNext&&config.adKey.equals("drainage")){
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    public boolean hasValidCache() {
        return hasValidCache(true);
    }

    /**
     * Only configs of the adm_media_interstitial_h type are checked, in list order.
     */
    public boolean hasHighValidCache() {
        for (AdConfig config : mNativeAdConfigList) {
            if (config.adType.equals("adm_media_interstitial_h")) {
                if (hasValidCache(config))
                    return true;
            }
        }
        return false;
    }

    /**
     * Reads a single config with the same expiry and banner-retention rules as getValidCache, but
     * without the ad-free, init or free-source checks.
     */
    public final IAdMediationAdapter getAd(AdConfig config) {
        IAdMediationAdapter adapter = mMediationAdapterCache.get(config.adKey);
        if (adapter != null) {
            if ((System.currentTimeMillis() - adapter.getLoadedTime()) / 1000 <= config.cacheTime) {
                if (adapter.getAdType().equals("adm_media_banner") ||
                        adapter.getAdType().equals("adm_media_quick_banner") ||
                        adapter.getAdType().equals("adm_media_mrec") ||
                        adapter.getAdType().equals("adm_media_quick_mrec") ||
                        adapter.getAdType().equals("lovin_media_banner") ||
                        adapter.getAdType().equals("lovin_media_mrec") ||
                        adapter.getAdType().equals("dt_media_banner") ||
                        adapter.getAdType().equals("dt_media_mrec")) {
                    // banner types stay cached
                } else {
                    mMediationAdapterCache.remove(config.adKey);
                }
                return adapter;
            }
            AdLog.d("AdAdapter cache time out : " + adapter.getTitle() + " type: " + adapter.getAdType());
            mMediationAdapterCache.remove(config.adKey);
        }
        return null;
    }

    /**
     * Removes the entry only when expired; a valid entry stays cached.
     */
    public final boolean hasValidCache(AdConfig config) {
        IAdMediationAdapter adapter = mMediationAdapterCache.get(config.adKey);
        if (adapter != null) {
            if ((System.currentTimeMillis() - adapter.getLoadedTime()) / 1000 <= config.cacheTime) {
                return true;
            }
            AdLog.d("AdAdapter cache time out : " + adapter.getTitle() + " type: " + adapter.getAdType());
            mMediationAdapterCache.remove(config.adKey);
        }
        return false;
    }

    @Deprecated
    public void loadAd(Context context, int num, IAdLoadListener listener) {
        AdLog.d("load " + mSlot + " listen: " + listener);
        loadAd(context, num, 1000, listener);
    }

    /**
     * Add ad source configuration by turn.
     */
    public void addAdConfig(AdConfig adConfig) {
        if (adConfig == null || TextUtils.isEmpty(adConfig.adType) || TextUtils.isEmpty(adConfig.adKey)) {
            if(AdConstants.DEBUG) {
                throw new RuntimeException("error adconfig = " + adConfig);
            }
            return;
        }
        if(sAdMediationConfig.hasSupport(adConfig.adType)) {
            mNativeAdConfigList.add(adConfig);
            AdLog.d("add adConfig : " + adConfig.toString());
        } else {
            if(AdConstants.DEBUG) {
                throw new RuntimeException("error adconfig = " + adConfig.adType);
            }
        }
    }

    public void addAdConfigList(List<AdConfig> adConfigs) {
        if (adConfigs != null) {
            for (AdConfig config : adConfigs) {
                addAdConfig(config);
            }
        }
    }

    public boolean hasValidAdSource(){
        return mNativeAdConfigList!=null&&mNativeAdConfigList.size()>0;
    }

    /**
     * Returns 1 if any listed loader holds an unexpired adapter for any config, otherwise 2. It
     * reads the cache map directly, so nothing is removed and the free flags are not applied.
     */
    public static int checkCache(String autoFullAdKey, String... keyIDList) {
        boolean hasCache = false;
        for (String key : keyIDList) {
            MediaAdLoader adLoader = MediaAdLoader.get(key, mAppContext);
            List<AdConfig> adConfigs = adLoader.mNativeAdConfigList;
            for (AdConfig adConfig : adConfigs) {
                IAdMediationAdapter adapter = adLoader.mMediationAdapterCache.get(adConfig.adKey);
                if (adapter != null) {
                    if ((System.currentTimeMillis() - adapter.getLoadedTime()) / 1000 <= adConfig.cacheTime) {
                        hasCache = true;
                    }
                }
            }
        }
        if (hasCache) {
            AdUtils.hasConnectedNetwork(MediaAdLoader.mAppContext);
            return 1;
        } else {
            AdUtils.hasConnectedNetwork(MediaAdLoader.mAppContext);
            return 2;
        }
    }

    /**
     * Starts the next index in turn and advances mLastIdx even when that index is already loading
     * or out of range.
     */
    public final boolean loadNextNativeAd(Context context) {
        return loadNextNativeAd(context, nextLoadingIdx());
    }

    public final boolean loadNextNativeAd(Context context, int index) {
        return loadNextNativeAd(context, index, null);
    }

    /**
     * Same checks as loadNextNativeAd, but the request is only issued when the config is an admob
     * interstitial type.
     */
    public final boolean loadNextAdmobAd(Context context, int index) {
        AdLog.d(mSlot + " loadNextNativeAd");
        if (index >= 0 && index < mNativeAdConfigList.size()) {
            AdConfig config = mNativeAdConfigList.get(index);
            if (isLoading(index)) {
                AdLog.d(mSlot + " already loading . Index : " + index);
                return false;
            }
            AdLog.d("loadNextNativeAd for " + index);
            markLoading(index);
            if (isAdmob(config.adType) && !sInitAdmobed) {
                finishLoading(MediaAdLoader.mAppContext, index);
                return false;
            }

            if (hasValidCache(config)) {
                AdLog.d(mSlot + " already have cache for : " + config.adKey);
                finishLoading(MediaAdLoader.mAppContext, index);
                return true;
            }

            IAdMediationAdapter adapter = getNativeAdAdapter(config);
            if (adapter == null) {
                finishLoading(MediaAdLoader.mAppContext, index);
                return false;
            }
            if (isAdmobInter(config.adType)) {
                AdLog.d(mSlot + " start load for : " + config.adType + " index : " + index);
                try {
                    adapter.loadAd(MediaAdLoader.mAppContext, 1, new IndexAdListener(MediaAdLoader.mAppContext, index));
                } catch (Exception e) {
                    finishLoading(MediaAdLoader.mAppContext, index);
                    if (AdConstants.DEBUG) {
                    }
                }
            }
        } else {
            AdLog.d(mSlot + " tried to load all source . Index : " + index);
            return false;
        }
        //should wait
        return false;
    }

    /**
     * Returns true only when the config already holds a valid cache, which tells burst loops to
     * stop; a started request returns false because its result arrives later through
     * IndexAdListener. The bit is set before every early exit so that each exit path runs
     * finishLoading, which may chain to the next config or end the round. An exception from the
     * adapter's loadAd likewise finishes the index.
     */
    public final boolean loadNextNativeAd(Context context, int index, String adType) {
        AdLog.d(mSlot + " loadNextNativeAd");
        if (index >= 0 && index < mNativeAdConfigList.size()) {
            AdConfig config = mNativeAdConfigList.get(index);
            if (isLoading(index)) {
                AdLog.d(mSlot + " already loading . Index : " + index);
                return false;
            }
            AdLog.d("loadNextNativeAd for " + index);
            markLoading(index);
            if (isAdmob(config.adType) && !sInitAdmobed) {
                finishLoading(MediaAdLoader.mAppContext, index);
                return false;
            }

            if (hasValidCache(config)) {
                AdLog.d(mSlot + " already have cache for : " + config.adKey);
                finishLoading(MediaAdLoader.mAppContext, index);
                return true;
            }

            IAdMediationAdapter adapter = getNativeAdAdapter(config);
            if (adapter == null) {
                finishLoading(MediaAdLoader.mAppContext, index);
                return false;
            }
            AdLog.d(mSlot + " start load for : " + config.adType + " index : " + index);
            try {
                adapter.loadAd(MediaAdLoader.mAppContext, 1, new IndexAdListener(MediaAdLoader.mAppContext, index));
            } catch (Exception e) {
                finishLoading(MediaAdLoader.mAppContext, index);
                if (AdConstants.DEBUG) {
                }
            }
        } else {
            AdLog.d(mSlot + " tried to load all source . Index : " + index);
            return false;
        }
        //should wait
        return false;
    }

    /**
     * Admob type strings that loadNextNativeAd holds back until the admob SDK has initialized.
     */
    public final boolean isAdmob(String adType) {
        if (TextUtils.isEmpty(adType))
            return false;
        return adType.equals("adm_media") || adType.equals("adm_media_m") || adType.equals("adm_media_h")
                || adType.equals("adm_media_banner") || adType.equals("adm_media_mrec") || adType.equals("adm_media_norefresh_mrec")
                || adType.equals("adm_media_quick_banner") || adType.equals("adm_media_quick_mrec") || adType.equals("adm_media_interstitial_h")
                || adType.equals("adm_media_interstitial_m") || adType.equals("adm_media_interstitial") || adType.equals("adm_open");

    }

    public final boolean isApplovin(String adType) {
        if (TextUtils.isEmpty(adType))
            return false;
        return adType.equals("lovin_media") || adType.equals("lovin_media_banner") || adType.equals("lovin_media_mrec") || adType.equals("lovin_media_norefresh_mrec") || adType.equals("lovin_media_interstitial") || adType.equals("lovin_open");

    }

    // getHandler
    public static Handler getHandler() {
        return mHandler;
    }
    public static void setAdmobPreloadEnabled(String adKey, boolean enabled) {
        admobPreloadConfig.put(adKey, enabled);
    }

    /**
     * Unknown keys give false; a key counts as enabled only when it was last set to true.
     */
    public static boolean isAdmobPreloadEnabled(String adType) {
        Boolean isEnabled = admobPreloadConfig.get(adType);
        return isEnabled != null && isEnabled;
    }

    /**
     * Get ad related adapter.
     */
    public final IAdMediationAdapter getNativeAdAdapter(AdConfig config) {
        if (config == null || config.adType == null){
            return null;
        }
        if (!AdUtils.hasConnectedNetwork(mAppContext)) {
            return null;
        }
        if (!sAdMediationConfig.hasSupport(config.adType)) {
            return null;
        }

        if (sAdConfigFetcher.isAdFree(mSlot)) {
            //vip
            return null;
        }
        if (!sAdMediationConfig.hasDT() &&
                (Objects.equals(config.adType, "dt_media_interstitial") || Objects.equals(config.adType, "dt_media_banner")
                        || Objects.equals(config.adType, "dt_media_mrec") || Objects.equals(config.adType, "drainage"))) {
            return null;
        }
        if (!sAdMediationConfig.hasApplovin() &&
                (Objects.equals(config.adType, "lovin_media") || Objects.equals(config.adType, "lovin_media_banner")
                        || Objects.equals(config.adType, "lovin_media_mrec") || Objects.equals(config.adType, "lovin_media_norefresh_mrec") || Objects.equals(config.adType, "lovin_media_interstitial") || Objects.equals(config.adType, "lovin_open"))) {
            return null;
        }

        try {
            AdLog.e("getNativeAdAdapter:  "+config.adType+"   "+config.adKey);
            switch (config.adType) {
                case "adm_open":
                    return new AdmobOpenAdsAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                case "adm_media":
                    AdmobNativeAdapter adAdapter = new AdmobNativeAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                    return adAdapter;
                case "adm_media_h":
                    return new AdmobNativeHAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                case "adm_media_m":
                    return new AdmobNativeMAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                case "adm_media_banner":
                    return new AdmobBannerAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, config.bannerAdSize);
                case "adm_media_banner_one":
                    if(mAdLoadedMap.get(mSlot + config.adType) == null) {
                        return new AdmobBannerOneAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, config.bannerAdSize);
                    } else {
                        return null;
                    }
                case "adm_media_banner_h":
                    return new AdmobBannerHAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, config.bannerAdSize);
                case "adm_media_quick_banner":
                    return new AdmobBannerQuickAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, config.bannerAdSize);
                case "adm_media_mrec":
                    return new AdmobMRECAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, config.bannerAdSize);
                case "adm_media_norefresh_mrec":
                    return new AdmobMRECNoRefreshAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, config.bannerAdSize);
                case "adm_media_quick_mrec":
                    return new AdmobMRECQuickAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, config.bannerAdSize);
                case "adm_media_interstitial_h":
                    return new AdmobInterstitialHAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                case "adm_media_interstitial_m":
                    return new AdmobInterstitialMAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                case "adm_media_interstitial":
                    return new AdmobInterstitialAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                case "drainage":
                    return new DrainageNativeAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);

                case "lovin_media_banner":
                    return new ApplovinBannerAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);

                case "lovin_media_mrec":
                    return new ApplovinMRECAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                case "lovin_media_norefresh_mrec":
                    return new ApplovinMRECNoRefreshAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);

                case "lovin_media":
                    return new ApplovinNativeAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);

                case "lovin_media_interstitial":
                    return new ApplovinInterstitialAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);

                case "lovin_open":
                    return new ApplovinOpenAdsAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);

                case "dt_media_banner":
                    return new DTBannerAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, Boolean.FALSE);
                case "dt_media_mrec":
                    return new DTBannerAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot, Boolean.TRUE);
                case "dt_media_interstitial":
                    return new DTInterstitialAdapter(MediaAdLoader.mAppContext, config.adKey, mSlot);
                default:
                    AdLog.e("not support source " + config.adType);
            }
        } catch (Throwable e) {
            AdLog.e("Error to get loader for " + config);
        }
        return null;
    }

    public static void openMediationDebug(Activity activity) {
        if(activity == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(activity, AdDebugActivity.class));
        } catch (Throwable e){
            AdLog.e("openMediationDebug fail: " + e.getMessage());
        }
    }

    /**
     * Writes the static default, so every loader without its own positive burst size is affected.
     */
    public void setDefaultBrustNum(int brustNum) {
        sDefaultBurstNum = brustNum;
    }

    public void setmKeyBurstNum(int brustNum) {
        mKeyBurstNum = brustNum;
    }

    /**
     * Example: mKeyBurstNum 0 and sDefaultBurstNum 6 give 6; when both are 0 or negative the
     * result is 2.
     */
    public int getBrustNum() {
        if (this.mKeyBurstNum > 0)
            return this.mKeyBurstNum;
        else if (sDefaultBurstNum > 0)
            return sDefaultBurstNum;
        else
            return 2;
    }

    public static void setAdmobFree(boolean free) {
        sAdmobFree = free;
    }

    public static boolean getAdmobFree() {
        return sAdmobFree;
    }

    public static void setFanFree(boolean free) {
        sFanFree = free;
    }

    public static boolean getFanFree() {
        return sFanFree;
    }

    /**
     * Takes effect only at the next checkShouldBanSource call, for example the next counted click.
     */
    public static void setBanInvalidAd(boolean ban) {
        sBanInvalidAd = ban;
    }

    public static void setAllAdListener(IAdLoadListener listener) {
        mAllAdListener = listener;
    }

    public static void checkUMP(Activity activity) {
        UMPManager.INSTANCE.checkUMP(activity);
    }

    /**
     * Inner class bound to its loader; the index links a result to its config, its cache key and
     * its loading bit, and relies on the config list never shrinking. Errors and loads end in
     * finishLoading; clicks and rewards go to the loader's current round listener, while
     * impressions, requests and revenue are not forwarded.
     */
    public class IndexAdListener implements IAdLoadListener {
        public int index;
        public Context loadingContext;

        public IndexAdListener(Context context, int index) {
            this.index = index;
            this.loadingContext = context;
        }

        @Override
        public void onError(String msg) {
            AdLog.e("Load current source " + mNativeAdConfigList.get(index).adType + " error : " + msg);
            finishLoading(loadingContext, index);
        }

        @Override
        public void onAdClicked(IAdMediationAdapter adAdapter) {
            if (mAdLoadListener != null) {
                mAdLoadListener.onAdClicked(adAdapter);
            }
        }

        @Override
        public void onAdImpression(IAdMediationAdapter adAdapter) {

        }

        @Override
        public void onAdRequest(IAdMediationAdapter adAdapter) {

        }

        @Override
        public void onAdLoaded(IAdMediationAdapter adAdapter) {
            if (adAdapter != null) {
                // Only a non-null adapter is cached under its config's adKey and finishes the
                // index; it replaces any older adapter stored for that key.
                mMediationAdapterCache.put(mNativeAdConfigList.get(index).adKey, adAdapter);
                AdLog.d(mSlot + " ad loaded " + adAdapter.getAdType() + " index: " + index);
                finishLoading(loadingContext, index);
            }
        }

        @Override
        public void onRewarded(IAdMediationAdapter adAdapter) {
            if (mAdLoadListener != null) {
                mAdLoadListener.onRewarded(adAdapter);
            }
        }
        @Override
        public void onAdRevenue(@Nullable IAdMediationAdapter ad) {

        }
    }

    /**
     * Host-supplied policy: isAdFree blocks loading and lookups for a slot, isAdmobAdFree only
     * drops cached admob ads, getInterAdInterval is compared in milliseconds with elapsedRealtime,
     * and reLoadAd is called each time the process returns to the foreground.
     */
    public interface AdConfigFetcher{
        /**
         * Get ad config list of the slot
         */
        List<AdConfig> getAdConfigList(String slot);

        boolean isAdFree(String slot);

        boolean isAdmobAdFree(String slot);

        /**
         * get  inter GAP
         */
        long getInterAdInterval(String slot);

        /**
         * Whether interstitial ad display time intervals are controlled.
         */
        boolean isInterAdSceneLimitGapTime(String slot);

        boolean isNewCustomer();

        boolean isLoyalCustomer();

        void reLoadAd();
    }
}
