/*
 * Tracks process-wide and activity state and uses it to decide when ad mediation is initialized,
 * when home placements are preloaded and when an app-open ad is shown. Process lifecycle events
 * set inForeground, and the activity callbacks keep resumedActivity pointing at the activity that
 * is currently resumed. Both onMoveToForeground and onActivityResumed lead into updateAdState and
 * showOpenAd, and both check eligibility through isAdEligible. A synchronous init failure goes
 * through retryAdInit, which uses recoveryAttempts and recoveryScheduled to limit retries. Startup
 * also records first-open preferences, starts billing, analytics and a network callback, and wraps
 * the base context in the stored language.
 */
package com.calnerix.beautymirror

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import androidx.lifecycle.Lifecycle.Event
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.billing.PurchaseManager
import com.calnerix.beautymirror.activity.MainActivity
import com.calnerix.beautymirror.activity.SettingMainActivity
import com.calnerix.beautymirror.cameraview.CameraView
import com.calnerix.beautymirror.listener.NetworkCallbackImpl
import java.util.Locale
import java.util.Random
import mediation.ad.adapter.AbstractAdAdapter
import mediation.ad.adapter.IAdMediationAdapter
import mediation.ad.adapter.MediaAdLoader
import unnamed.AdConfig
import unnamed.AdInitListener
import unnamed.AdLoaderCallback
import unnamed.Analytics
import unnamed.AppHolder
import unnamed.AppLog
import unnamed.AppUtils
import unnamed.BaseActivity2
import unnamed.ConsentManager
import unnamed.ErrorReporter
import unnamed.FullScreenShowCallback
import unnamed.LocaleHelper
import unnamed.PurchaseHelper
import unnamed.TimeoutTask

/**
 * onCreate registers the same instance as the process lifecycle observer and as the activity
 * lifecycle callback, so all of this state is driven by both kinds of event.
 */
class MainApplication : Application(), LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Both key lists are lateinit and are assigned only at the end of initAd, so reading either
     * one before initAd has run throws UninitializedPropertyAccessException.
     */
    lateinit var admMediaKeys: ArrayList<String>
    lateinit var admInterstitialKeys: ArrayList<String>
    /**
     * Runs the main-thread hop in refreshSettingAdapter, the 20 s init deadline and the 30 s
     * recovery retry.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * When called off the main thread, it re-posts itself and returns at once, so the rebuild
     * happens later and not inside the caller. Nothing happens if the resumed activity is not a
     * SettingMainActivity, is finishing or destroyed, or has no adapter.
     */
    public fun refreshSettingAdapter() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { refreshSettingAdapter() }
            return
        }
        val activity = resumedActivity as? SettingMainActivity
            ?: return
        if (activity.isFinishing || activity.isDestroyed) return
        val adapter = activity.adapter ?: return
        adapter.setItems(activity.buildItems())
        adapter.notifyDataSetChanged()
    }
    var locale: Locale? = null
    /**
     * Returns true only for a live BaseActivity2 that is the resumed activity while the process is
     * in the foreground, and only when the user has no pro access; an exception from hasProAccess
     * counts as not purchased. When ignoreForcedOff is true, the result is also false while
     * adsForcedOff is set. For example, with adsForcedOff set, (a, false) can return true while
     * (a, true) returns false.
     */
    fun isAdEligible(activity: Activity?, ignoreForcedOff: Boolean): Boolean {
        if (activity !is BaseActivity2 || activity.isFinishing || activity.isDestroyed) return false
        if (resumedActivity !== activity || !inForeground) return false
        val hasPurchased = try { PurchaseHelper.hasProAccess() } catch (e: Exception) { false }
        return !hasPurchased && (!ignoreForcedOff || !adsForcedOff)
    }

    var largeFontScale: Boolean = false
    val bigFont: Boolean get() = largeFontScale
    @JvmField val bigScreen = false
    var lastActivity: Activity? = null
    /**
     * Pause and destroy clear this field only while it still refers to that same activity, so a
     * late pause from an older activity leaves a newer one in place.
     */
    var resumedActivity: Activity? = null
    var inForeground = false
    /**
     * Set on every move to the foreground, then consumed right away if an activity is already
     * resumed, or otherwise by the next onActivityResumed.
     */
    var pendingOpenAd = false
    /**
     * Raised when eligibility goes from false to true, and cleared by preloadHomeAds once its own
     * eligibility check passes.
     */
    var bannerPending = false
    var wasAdEligible = false
    var initPending = false
    var hasPendingAdLoad = false
    /**
     * Incremented for each init attempt and again on a synchronous failure; the current value is
     * handed to TimeoutTask and AdInitListener.
     */
    var initRequestId = 0
    /**
     * initAd refuses to run once this exceeds 2, and onMoveToForeground resets it to 0.
     */
    var recoveryAttempts = 0
    var recoveryScheduled = false
    var openAdShowing = false
    override fun onCreate() {
        super.onCreate();
        if (resources.configuration.fontScale >= 1.5) {
            largeFontScale = true
        }
        // A stored value below 4, including the default of 0, is replaced by 4 + nextInt(2), which
        // is 4 or 5, so from here on the stored value is at least 4.
        val adReturnRate = AppUtils.getIntPref(0, "ad_group2")
        if (adReturnRate < 4) {
            AppUtils.putIntPref(4 + Random().nextInt(2), "ad_group2")
        }
        // A user stops counting as new one day after the first open
        if (AppUtils.getBooleanPrefOrDefault("newUser", true)) {
            val currentTimeMillis = System.currentTimeMillis()
            val firstTime: Long
            // On the very first launch, the current time is stored as firstTime and report_click
            // is set; later launches read firstTime back.
            if (!AppUtils.getBooleanPref("firstOpen")) {
                firstTime = currentTimeMillis
                AppUtils.putLongPref(firstTime, "firstTime")
                AppUtils.putBooleanPref("firstOpen", true)
                AppUtils.putBooleanPref("report_click", true)
            } else {
                firstTime = AppUtils.getLongPref("firstTime")
            }
            // 86400000 ms is 24 hours, so a launch exactly 24 hours after the first open clears
            // newUser, and because of the outer check this block never runs again.
            if (currentTimeMillis - firstTime >= 86400000) {
                AppUtils.putBooleanPref("newUser", false)
            }
        }
        // A billing init failure is swallowed so that startup goes on.
        try{
            PurchaseManager.initBilling()
        } catch (e: Exception) {
        }
        Analytics.getInstance()
        Analytics.logEvent(null, "app_active")
        // If the network callback cannot be registered, the exception goes to ErrorReporter and
        // startup continues without the callback.
        try {
            val request = NetworkRequest.Builder().build()
            val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            cm.registerNetworkCallback(request, NetworkCallbackImpl())
        } catch (e: Exception) {
            ErrorReporter.getInstance().recordException(e)
            val reason = e.message
            StringBuilder().append("registerNetworkCallback ").append(reason)
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        registerActivityLifecycleCallbacks(this)
        System.currentTimeMillis()
    }

    @OnLifecycleEvent(Event.ON_START)
    fun onMoveToForeground() {
        inForeground = true
        // When ads are not forced off and no init is in flight, a new foreground session gets a
        // fresh set of init recoveries.
        if (!adsForcedOff && !initPending) recoveryAttempts = 0
        // pendingOpenAd is raised before the null check, so if no activity is resumed yet,
        // onActivityResumed shows the open ad instead.
        pendingOpenAd = true
        val activity = resumedActivity ?: return
        updateAdState()
        pendingOpenAd = false
        showOpenAd(activity)
    }

    @OnLifecycleEvent(Event.ON_STOP)
    fun onMoveToBackground() {
        inForeground = false
        if (MainActivity.hasFrozenImage) {
            Analytics.logEvent(null, "home_freeze_exit")
        }
        // This and the change-page event in onActivityStarted share umpDialogEventLogged, so
        // whichever fires first keeps the other from logging.
        if (ConsentManager.state.isBusy() && !MainActivity.umpDialogEventLogged) {
            Analytics.logEvent(null, "ump_dialog_load_exit_app")
            MainActivity.umpDialogEventLogged = true
        }
        val activity = MainActivity.instance
        if (activity != null) {
            val cameraView: CameraView? = activity.cameraView
            if (cameraView != null) {
                // The camera is closed (engine stopped, preview paused) whenever the app moves to
                // the background.
                cameraView.close()
            }
        }
    }

    /**
     * Runs before onCreate, and instance is set first so the static getters work from here on. The
     * system locale is taken from the first entry of the default LocaleList. If wrapping the
     * context in the stored language throws, the plain base context is attached instead.
     */
    override fun attachBaseContext(base: Context) {
        instance = this;
        val systemLocale = LocaleList.getDefault().get(0)
        locale = systemLocale;
        try {
            val storedLanguage = AppUtils.getStringPref("languageSelect")
            var languageTag = LocaleHelper.fromTag(storedLanguage);
            val context: Context = LocaleHelper.wrapContext(base, languageTag);
            super.attachBaseContext(context);
        } catch (e: Exception) {
            super.attachBaseContext(base)
        }
        AppHolder.application = this
    }

    override fun onActivityCreated(p0: Activity, p1: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Logs only when moving from MainActivity to a different activity while the consent flow
        // is still busy.
        if (lastActivity is MainActivity && activity !is MainActivity && ConsentManager.state.isBusy() && !MainActivity.umpDialogEventLogged) {
            Analytics.logEvent(null, "ump_dialog_load_change_page")
            MainActivity.umpDialogEventLogged = true
        }
        lastActivity = activity
        activity.toString()
    }

    override fun onActivityResumed(activity: Activity) {
        lastActivity = activity
        // This has to be assigned before the calls below, because isAdEligible requires
        // resumedActivity to be the activity that is being checked.
        resumedActivity = activity
        refreshSettingAdapter()
        updateAdState()
        if (pendingOpenAd) {
            pendingOpenAd = false
            showOpenAd(activity)
        }
    }

    /**
     * adInitialized lives in the companion object, so at most one init is started until a
     * synchronous failure resets it. Both adInitialized and initPending are set before
     * MediaAdLoader.init is called.
     */
    fun initAd(activity: Activity) {
        StringBuilder().append("initAd = ").append(adInitialized)
        if (!adInitialized && !adsForcedOff) {
            val hasPro = try { PurchaseHelper.hasProAccess() } catch (e: Exception) { false }
            // The check recoveryAttempts <= 2 allows init while the count is 0, 1 or 2.
            if (!hasPro && !initPending && !recoveryScheduled && recoveryAttempts <= 2) {
                adInitialized = true
                initRequestId += 1;
                val requestId = initRequestId
                initPending = true
                val deadline = TimeoutTask(requestId, 4, this)
                // The deadline fires 20 s after posting, which is longer than the 15 s load,
                // request and show timeouts in the config.
                mainHandler.postDelayed(deadline, 20_000L)
                val config = AdConfig().apply {
                    extraSources = HashSet()
                    loadTimeout = 15_000L
                    requestTimeout = 15_000L
                    showTimeout = 15_000L
                    expireTime = 30_000L
                    adSources = HashSet(MediaAdLoader.supportedSlots)
                }
                try {
                    // The app id is read from the manifest meta-data. Any exception, including one
                    // from missing meta-data, is swallowed and leaves appId unset.
                    config.appId = instance!!.packageManager
                        .getApplicationInfo(this.packageName, PackageManager.GET_META_DATA)
                        .metaData
                        .getString("com.google.android.gms.ads.APPLICATION_ID").also {
                            StringBuilder().append("Admob APPLICATION_ID = ").append(it)
                        }
                } catch (ignored: Exception) {
                }
                config.appTag = "mirror"
                try {
                    MediaAdLoader.init(
                        AdLoaderCallback(13, this),
                        activity,
                        config,
                        AdInitListener(this, requestId))
                } catch (e: Exception) {
                    // Only the attempt that is still current rolls back. Bumping initRequestId
                    // makes this attempt's id stop matching the current one, and initPending is
                    // cleared first so retryAdInit is not blocked.
                    if (requestId == initRequestId && !adsForcedOff) {
                        adInitialized = false
                        initPending = false
                        initRequestId++
                        retryAdInit()
                    }
                    ErrorReporter.getInstance().recordException(e)
                }
            }
        }
        // Both lists are rebuilt on every call, even when the init above was skipped.
        admMediaKeys = ArrayList<String>()
        admMediaKeys.add("adm_media_h")
        admMediaKeys.add("adm_media")
        admInterstitialKeys = ArrayList<String>()
        admInterstitialKeys.add("adm_media_interstitial_h")
        admInterstitialKeys.add("adm_media_interstitial_m")
        admInterstitialKeys.add("adm_media_interstitial")
    }

    /**
     * Does nothing for pro users. The back interstitial is preloaded with the application context,
     * and only once mainUseTime reaches 60000 ms (one minute). Every other placement uses
     * preloadBurst with the activity, and exceptions are only logged.
     */
    fun preloadAd(activity: Activity, placementId: String) {
        val hasPro = try { PurchaseHelper.hasProAccess() } catch (e: Exception) { false }
        if (!hasPro) {
            try {
                if ("ob_home_back_inter_h_m" == placementId) {
                    val useTime = AppUtils.getLongPref("mainUseTime");
                    if (useTime >= 60000) {
                        val loader = MediaAdLoader.getLoader(this, "ob_home_back_inter_h_m"); loader?.preloadAd(this)
                    }
                } else {
                    val loader = MediaAdLoader.getLoader(activity, placementId)
                    loader?.preloadBurst(activity)
                    AppLog.log("preloadAd = $placementId")
                }
            } catch (e: Exception) {
                AppLog.log("e = $e")
            }
        }
    }

    fun preloadHomeAds() {
        val activity = resumedActivity ?: return
        if (!isAdEligible(activity, true)) return
        // bannerPending is cleared only after the eligibility check passes, so a failed check
        // leaves it set for a later updateAdState.
        bannerPending = false
        preloadAd(activity, "ob_home_top_banner")
        preloadAd(activity, "ob_home_back_inter_h_m")
        preloadAd(activity, "ob_openads")
    }

    /**
     * Eligibility is detected on its rising edge: if wasAdEligible was false and the activity is
     * now eligible, bannerPending is set and home ads are preloaded in the same call. For pro
     * users the cached open-ad adapter is destroyed. initAd is called even when the activity is
     * not eligible, because it has its own guards.
     */
    fun updateAdState() {
        val activity = resumedActivity
        val eligible = isAdEligible(activity, false)
        if (eligible && !wasAdEligible) bannerPending = true
        wasAdEligible = eligible
        val hasPro = try { PurchaseHelper.hasProAccess() } catch (e: Exception) { false }
        if (hasPro) {
            openAdAdapter?.destroy()
            openAdAdapter = null
            openAdShowing = false
        }
        if (activity != null) {
            initAd(activity)
            if (bannerPending) {
                preloadHomeAds()
            }
            (activity as? MainActivity)?.refreshAds()
        }
    }

    /**
     * For example, the first two calls raise recoveryAttempts to 1 and 2 and schedule a retry,
     * while the third call raises it to 3 and gives up. recoveryScheduled is cleared inside the
     * runnable before updateAdState, so the guard in initAd lets the retried init through.
     */
    fun retryAdInit() {
        if (recoveryScheduled || adsForcedOff || initPending) return
        recoveryAttempts++
        if (recoveryAttempts > 2) {
            AppLog.log("Ad initialization recovery exhausted")
            return
        }
        recoveryScheduled = true
        mainHandler.postDelayed({
            recoveryScheduled = false
            updateAdState()
            resumedActivity?.let(::showOpenAd)
        }, 30_000L)
    }

    /**
     * Returns early when the activity is not eligible under the forced-off check, when an open ad
     * is already showing, while the loader is loading, or when the placement is not allowed. The
     * adapter taken from the loader's cache is kept in openAdAdapter and reused across calls.
     */
    fun showOpenAd(activity: Activity) {
        if (!isAdEligible(activity, true) || openAdShowing ||
            MediaAdLoader.adLoadingFlag || !MediaAdLoader.checkAdAllowed("ob_openads", true)) return
        if (openAdAdapter == null) {
            openAdAdapter = MediaAdLoader.getLoader(this, "ob_openads")
                ?.getCachedAdapter(null, "")
        }
        val adapter = openAdAdapter ?: return
        openAdShowing = true
        // openAdShowing is set before canShow so a call made during the show returns early; it is
        // reset when canShow returns false.
        if (adapter.canShow(activity, "ob_openads", FullScreenShowCallback(this))) return
        openAdShowing = false
        val abstractAdapter = adapter as AbstractAdAdapter
        // When it is not ready or is stale, the cached adapter is dropped so the next call builds a
        // new one; the identity check keeps a newer adapter in the field.
        if (!abstractAdapter.ready || abstractAdapter.isStale()) {
            if (openAdAdapter === adapter) openAdAdapter = null
            adapter.destroy()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    /**
     * Clears both references so they never keep pointing at a destroyed activity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (lastActivity == activity) lastActivity = null
        if (resumedActivity == activity) resumedActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity == activity) resumedActivity = null
    }
    /**
     * These fields are shared across the whole process. getApplication, getApp and getContext use
     * !!, so they throw if called before attachBaseContext has set instance.
     */
    companion object {
        @JvmField var instance: MainApplication? = null
        var openAdAdapter: IAdMediationAdapter? = null
        var adInitialized = false
        var adsForcedOff = false

        @JvmStatic fun getInstance(): MainApplication? = instance
        @JvmStatic fun getApplication(): MainApplication = instance!!
        @JvmStatic fun getApp(): MainApplication = instance!!
        @JvmStatic fun getContext(): Context = instance!!

        /**
         * A VIP (pro) user sees no ads, and no upsell that is meant for free users.
         */
        @JvmStatic val isForceHomeAds: Boolean get() = PurchaseHelper.hasProAccess()
    }
}
