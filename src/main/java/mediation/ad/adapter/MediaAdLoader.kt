/*
 * Keeps one MediaAdLoader per slot in a shared map, each with an ordered list of ad source configs
 * parsed from a remote or default string. loadAt starts an adapter for one index with an
 * IndexAdListener. Successes are cached in adapterMap by config key, and every finish goes to
 * onLoadFinished, which starts the next index and tells loadListener once a cached ad exists.
 * Generation, version and per-index request ids let resets and new bursts make older callbacks and
 * retries stale. The companion holds the shared home top banner container and the tracked
 * activities. init must run first, since getLoader returns null until adConfig is set.
 */
package mediation.ad.adapter

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.calnerix.beautymirror.MainApplication
import com.calnerix.beautymirror.MediaRemoteConfig
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mediation.ad.NetworkUtils
import mediation.ad.view.AdContainer
import unnamed.AdConfig
import unnamed.AdLoaderCallback
import unnamed.AdSourceConfig
import unnamed.AdmobInitState
import unnamed.AnalyticsHelper
import unnamed.FailureStats
import unnamed.RetryLoadTask

class MediaAdLoader(val slot: String) {

    /**
     * Ordered, key-unique source configs. Positions in this list are the indexes used by loadAt,
     * loadingIndexes, pendingAdapters and requestIds, so replacing the list goes together with
     * invalidateRequests.
     */
    var adConfigs: ArrayList<AdSourceConfig> = ArrayList()
    /**
     * Loaded adapters keyed by config key. getValidAdapter drops and releases entries that are
     * stale, too old, or belong to a slot whose ads are off.
     */
    val adapterMap = HashMap<String, IAdMediationAdapter>()
    /**
     * Told through onAdShown(null), once per round, from onLoadFinished when a cached ad exists.
     * invalidateRequests clears it.
     */
    var loadListener: IAdLoadListener? = null
    /**
     * Next config index to try. loadAt only raises it, to i + 1; showBanner, preloadBurst and
     * invalidateRequests put it back to 0.
     */
    var nextIndex = 0
    /**
     * Until this time, onLoadFinished holds back a ready ad while a lower index is still loading.
     * showBanner sets it one second ahead.
     */
    var nextLoadTime = 0L

    /**
     * Indexes with a request in flight. loadAt refuses an index already here, and onLoadFinished
     * removes it.
     */
    val loadingIndexes = HashSet<Int>()
    /**
     * Adapters started but not yet finished, keyed by index. invalidateRequests and resetLoader
     * release whatever is left here.
     */
    val pendingAdapters = HashMap<Int, IAdMediationAdapter>()
    /**
     * Request id per index, taken from requestCounter when the request starts. An IndexAdListener
     * whose id no longer matches ignores its callbacks.
     */
    val requestIds = HashMap<Int, Long>()
    var requestCounter = 0L
    /**
     * Raised by every invalidateRequests; listeners created under an older value fail isCurrent.
     */
    var generation = 0
    /**
     * Raised by invalidateRequests and by showBanner. Burst loops and retry scheduling stop once
     * the value they captured differs.
     */
    var version = 0L
    /**
     * Set once loadListener has been told, so later finishes in the same round do not report
     * again; showBanner clears it.
     */
    var adReturned = false
    /**
     * Set when the last index finished without an ad while a listener was installed, and by
     * invalidateRequests.
     */
    var exhausted = false

    /**
     * What internalShowBanner picked for this loader and the container it went on. These are
     * cleared by resetLoader, by config changes and when the host activity is destroyed.
     */
    var currentAdapter: IAdMediationAdapter? = null
    var currentConfig: AdSourceConfig? = null
    var slotBannerContainer: AdContainer? = null

    /**
     * Builds adConfigs from the remote value for this slot, falling back to
     * MediaRemoteConfig.defaultConfigs, and empty when adConfig is null.
     */
    init {
        // The labelled run lets an unchanged config list return early from just this block.
        run configure@{
            val list: ArrayList<AdSourceConfig>
            if (adConfig != null) {
                val remote = MediaRemoteConfig.getInstance()
                var remoteConfig: String? = null
                if (remote != null) {
                    try {
                        val value = remote.getString(slot)
                        // A blank remote value, or one whose read throws, counts as absent, so the
                        // default string for the slot is used.
                        if (!TextUtils.isEmpty(value)) remoteConfig = value
                    } catch (e1: Exception) {
                    }
                }
                // With neither a remote nor a default value the string is empty and no configs are
                // built.
                val s: String = remoteConfig ?: ((MediaRemoteConfig.defaultConfigs[slot] as String?) ?: "")
                list = ArrayList()
                // Format: source:key[:cacheSeconds][:extra] entries separated by ';'
                if (!TextUtils.isEmpty(s)) {
                    // Example: "adm_media_banner:unitA:600" gives source adm_media_banner, key
                    // unitA, cacheSeconds 600 and an empty extra. An entry with fewer than two
                    // fields is skipped.
                    for (s2 in Pattern.compile(";").split(s)) {
                        val parts = Pattern.compile(":").split(s2)
                        if (parts.size >= 2) {
                            var intValue = 0
                            // cacheSeconds is parsed from an entry with three or four fields.
                            if (parts.size == 3 || parts.size == 4) {
                                // A non-numeric third field becomes 0 and then the one-hour
                                // default. An entry with five or more fields also keeps that
                                // default, and its extra stays empty.
                                intValue = try {
                                    Integer.valueOf(parts[2])
                                } catch (e1: Exception) {
                                    0
                                }
                            }
                            // Zero, negative or missing cacheSeconds becomes 3600 seconds.
                            if (intValue <= 0) intValue = 3600
                            val s3 = if (parts.size == 4) parts[3] else ""
                            // Both branches fill the same four fields. The four-argument
                            // constructor takes cacheSeconds, source, key and extra in that order.
                            if (s3.isEmpty()) {
                                val n = AdSourceConfig()
                                n.key = parts[1]
                                n.source = parts[0]
                                n.cacheSeconds = intValue.toLong()
                                list.add(n)
                            } else {
                                list.add(AdSourceConfig(intValue.toLong(), parts[0], parts[1], s3))
                            }
                        }
                    }
                }
            } else {
                list = ArrayList(0)
            }

            // adConfigs is still the empty initial list while the constructor runs, so list1 holds
            // only the parsed entries.
            val list1 = ArrayList(adConfigs)
            list1.addAll(list)
            // Keying by key removes duplicates. LinkedHashMap keeps a key's first position while a
            // later entry replaces its value, so "adm_media:k1;adm_open:k2;adm_media_m:k1" yields
            // k1 (source adm_media_m) then k2. Entries with an empty source or key are dropped, as
            // are sources adPolicy rejects, and a null adPolicy drops all.
            val map = LinkedHashMap<String, AdSourceConfig>()
            for (n in list1) {
                val b = n.source
                if (!TextUtils.isEmpty(b) && !TextUtils.isEmpty(n.key)) {
                    val x = adPolicy
                    if (x != null && x.isSourceAllowed(b)) {
                        map[n.key] = AdSourceConfig(n.cacheSeconds, n.source, n.key, n.extra)
                    }
                }
            }
            val list2 = ArrayList(map.values)
            val b = adapterMap
            val a1 = adConfigs
            // An identical list, checked position by position including cacheSeconds, leaves the
            // loader untouched. In the constructor the old list is empty, so only an empty result
            // returns here.
            if (a1.size == list2.size) {
                var same = true
                for (i2 in a1.indices) {
                    if (!isSameConfig(a1[i2], list2[i2]) || a1[i2].cacheSeconds != list2[i2].cacheSeconds) {
                        same = false
                        break
                    }
                }
                if (same) return@configure
            }
            val a2 = adConfigs
            adConfigs = list2
            // Otherwise outstanding requests are invalidated. On a new loader this leaves
            // exhausted true and generation and version at 1.
            invalidateRequests()
            val p = currentConfig
            if (p != null) {
                val n = findConfig(p.key)
                if (n == null || !isSameConfig(p, n)) {
                    val o1 = currentAdapter
                    val q = slotBannerContainer
                    currentAdapter = null
                    currentConfig = null
                    slotBannerContainer = null
                    b.values.removeAll(listOfNotNull(o1))
                    if (q != null && q.adapter === o1) {
                        clearBanner(q, "config_removed")
                    } else {
                        releaseAd("config_removed", o1)
                    }
                }
            }
            // Cached adapters whose config vanished or changed are released. Every old key that is
            // not identical, cacheSeconds included, has its preload pools torn down.
            for (n in a2) {
                val a3 = n.key
                val n1 = findConfig(a3)
                if (n1 == null || !isSameConfig(n, n1)) {
                    releaseAd("config_removed", b.remove(a3))
                }
                if (n1 != null && isSameConfig(n, n1) && n.cacheSeconds == n1.cacheSeconds) {
                    continue
                }
                AdCallbackMainThreadDispatcher.dispatch { AdmobPreloading.destroyPools(slot, n.source, a3) }
            }
        }
    }

    companion object {
        /**
         * Slot and source names registered in the companion init block below.
         */
        @JvmField
        val supportedSlots = HashSet<String>()
        /**
         * Main-looper handler that runs the delayed background release posted in onStop.
         */
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Weak reference to the activity last passed to init; it is cleared when that activity is
         * destroyed.
         */
        var activityRef = WeakReference<Activity?>(null)
        /**
         * One loader per slot, created lazily by getLoader.
         */
        val loaders = HashMap<String, MediaAdLoader>()
        val slotStates = HashMap<String, FailureStats>()
        /**
         * loadAt skips creating a banner-one adapter while an entry exists under the slot and
         * source joined with no separator.
         */
        val bannerOneRecords = HashMap<String, Any>()
        /**
         * Container last accepted by showBanner, and internalShowBanner attaches only to this
         * exact container. releaseAd and releaseExpiredAds empty it when it shows the released or
         * expired adapter.
         */
        var bannerContainer: AdContainer? = null
        /**
         * Set by showBanner when showOnLoad is true. The show paths of internalShowBanner log the
         * adapter then on the container through logAdShow and clear the flag.
         */
        var bannerRefreshPending = false
        var sdkReady = false
        /**
         * Set by init, and getLoader returns null while it is null. isSlotEnabled returning true
         * for a slot turns that slot's ads off throughout this class. onStart casts its value to
         * MainApplication.
         */
        var adConfig: AdLoaderCallback? = null
        /**
         * Source policy set by init. isSourceAllowed filters configs and loads, and the policy
         * also gates the DT and drainage sources.
         */
        var adPolicy: AdConfig? = null
        /** The application context, for the ad library's preferences. */
        @JvmField
        var mAppContext: Context? = null
        /**
         * getCachedAdapter returns nothing unless this is true.
         */
        var enabled = false
        var initialized = false
        @Volatile var adLoadingFlag = false
        /**
         * Foreground state kept by the process lifecycle observer. backgroundSince is the time of
         * the last onStop, or 0 after a start.
         */
        var inForeground = false
        /**
         * Count of started activities, clamped at 0. Reaching 0 clears resumedActivity.
         */
        var startedActivityCount = 0
        var backgroundSince = 0L
        /**
         * Activity from init, cleared when it is destroyed. getCurrentActivity falls back to it
         * after foregroundActivity.
         */
        @JvmField
        var lastActivity: Activity? = null
        /**
         * foregroundActivity follows resumes, init, showBanner and getLoader. resumedActivity
         * follows resumes and is cleared once no activity is started, which makes showBanner
         * return early.
         */
        var foregroundActivity: Activity? = null
        var resumedActivity: Activity? = null
        /**
         * Readiness per interstitial slot, read under a lock on the map itself.
         */
        val interstitialReady = HashMap<String, Boolean>()
        init {

            supportedSlots.add("adm_media")
            supportedSlots.add("adm_open")
            supportedSlots.add("adm_media_interstitial")
            supportedSlots.add("adm_media_banner")
            supportedSlots.add("adm_media_banner_h")
            supportedSlots.add("adm_media_banner_one")
            supportedSlots.add("adm_media_mrec")
            supportedSlots.add("adm_media_quick_banner")
            supportedSlots.add("adm_media_quick_mrec")
            supportedSlots.add("adm_media_norefresh_mrec")
            supportedSlots.add("adm_media_interstitial_hplus")
            supportedSlots.add("adm_media_interstitial_h")
            supportedSlots.add("adm_media_interstitial_m")
            supportedSlots.add("adm_media_h")
            supportedSlots.add("adm_media_m")
            supportedSlots.add("lovin_media")
            supportedSlots.add("lovin_media_interstitial")
            supportedSlots.add("lovin_media_banner")
            supportedSlots.add("lovin_media_mrec")
            supportedSlots.add("lovin_open")
            supportedSlots.add("dt_media_interstitial")
            supportedSlots.add("dt_media_banner")
            supportedSlots.add("dt_media_mrec")
            supportedSlots.add("drainage")
        }

        /**
         * Installs a process lifecycle observer for the 30-minute background release. It also
         * installs activity callbacks that track the current activities and free ad views hosted
         * by activities being destroyed. getCurrentActivity must be non-null when this runs, or
         * the !! below throws.
         */
        fun registerCallbacks() {

            ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onCreate(owner: LifecycleOwner) {}
                override fun onPause(owner: LifecycleOwner) {}
                override fun onResume(owner: LifecycleOwner) {}

                override fun onStart(owner: LifecycleOwner) {
                    val r = MediaAdLoader.backgroundSince
                    MediaAdLoader.inForeground = true
                    // Example: a stop at time T and a start at T + 31 minutes releases expired
                    // AdMob banners. backgroundSince is 0 on the first start, which skips the
                    // check.
                    if (r > 0L && System.currentTimeMillis() - r > 30 * 60 * 1000L) {
                        releaseExpiredAds("foreground_after_30m_background")
                    }
                    MediaAdLoader.backgroundSince = 0L
                    AdmobPreloading.refreshPools()
                    AnalyticsHelper.getInstance()
                    val w = MediaAdLoader.adConfig

                    if (w != null) {
                        // adConfig's value must be the MainApplication instance; the cast throws
                        // otherwise.
                        val s = w.value as MainApplication
                        s.mainHandler.post { s.updateAdState() }
                    }
                }

                override fun onStop(owner: LifecycleOwner) {
                    MediaAdLoader.inForeground = false
                    MediaAdLoader.backgroundSince = System.currentTimeMillis()
                    // The delayed task captures this timestamp. A start, which zeroes
                    // backgroundSince, or a later stop changes it, so only an uninterrupted
                    // 30-minute background releases expired ads.
                    val l = MediaAdLoader.backgroundSince
                    mainHandler.postDelayed({
                        if (!inForeground && backgroundSince == l) releaseExpiredAds("background_30m")
                    }, 30 * 60 * 1000L)
                }

                override fun onDestroy(owner: LifecycleOwner) {}
            })
            // Counting starts again at 0 here. Activities already started are not counted, and the
            // clamp in onActivityStopped keeps the count from going negative.
            startedActivityCount = 0
            (getCurrentActivity()!!.applicationContext as Application).registerActivityLifecycleCallbacks(object :
                Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {
                    startedActivityCount++
                }
                override fun onActivityResumed(activity: Activity) {
                    // The resumed activity is also made the foreground one; showBanner only
                    // proceeds for the activity recorded here.
                    MediaAdLoader.resumedActivity = activity
                    MediaAdLoader.foregroundActivity = activity
                }

                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {
                    startedActivityCount--
                    if (startedActivityCount <= 0) {
                        startedActivityCount = 0
                        MediaAdLoader.resumedActivity = null
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                // References to the destroyed activity are dropped. Any container, shared or per
                // loader, whose context leads back to it is emptied and hidden, and its adapter is
                // released.
                override fun onActivityDestroyed(activity: Activity) {

                    if (MediaAdLoader.lastActivity == activity) MediaAdLoader.lastActivity = null
                    if (MediaAdLoader.resumedActivity == activity) MediaAdLoader.resumedActivity = null
                    if (MediaAdLoader.foregroundActivity == activity) MediaAdLoader.foregroundActivity = null
                    val set = HashSet<AdContainer>()
                    val list = ArrayList(loaders.values)
                    val view = MediaAdLoader.bannerContainer

                    if (view != null) {
                        // Walk the context chain looking for the destroyed activity.
                        var context: Context? = view.context
                        // Unwraps ContextWrapper layers until the activity is found; a wrapper
                        // that is its own base context stops the loop instead of spinning.
                        while (context is ContextWrapper && context !== activity) {
                            val baseContext = context.baseContext
                            if (baseContext === context) break
                            context = baseContext
                        }
                        if (context === activity) {
                            set.add(view)
                            MediaAdLoader.bannerContainer = null
                            bannerRefreshPending = false
                        }
                    }
                    for (loader in list) {
                        val q = loader.slotBannerContainer ?: continue
                        var context: Context? = q.context
                        while (context is ContextWrapper && context !== activity) {
                            val baseContext = context.baseContext
                            if (baseContext === context) break
                            context = baseContext
                        }
                        if (context === activity) {
                            set.add(q)
                            // Clearing the loader's fields means later resetLoader calls no longer
                            // reach this container.
                            loader.slotBannerContainer = null
                            loader.currentAdapter = null
                            loader.currentConfig = null
                        }
                    }
                    // Adapters are gathered in a set, so one shown in both the shared and a
                    // loader's container is released once.
                    val set1 = HashSet<IAdMediationAdapter>()
                    for (container in set) {
                        container.adapter?.let { set1.add(it) }
                        container.adapter = null
                        container.removeAllViews()
                        container.visibility = View.GONE
                    }
                    // Removed from every cache before release, so getValidAdapter cannot hand out
                    // an adapter destroyed here.
                    for (loader in list) {
                        loader.adapterMap.values.removeAll(set1)
                    }
                    for (adapter in set1) {
                        releaseAd("host_destroyed", adapter)
                    }
                    if (activityRef.get() === activity) activityRef.clear()
                }
            })
        }

        /**
         * Unmutes the adapter, removes its view from wherever it sits, then destroys it. Each step
         * has its own catch, so a failure cannot skip the destroy. A null adapter is ignored.
         */
        fun releaseAd(reason: String, adapter: IAdMediationAdapter?) {
            if (adapter == null) return
            try {
                adapter.setMuted(false)
            } catch (e: Throwable) {
            }
            val container = bannerContainer
            // The shared container is emptied only when it shows this adapter.
            if (container != null && container.adapter === adapter) {
                container.removeAllViews()
                container.adapter = null
                container.visibility = View.GONE
            }
            try {
                var view: View? = null
                // Only banner adapters have their view looked up, through createView with the
                // current activity. With no current activity the !! throws, the catch swallows it,
                // and the detach step is skipped.
                if (isBannerAdapter(adapter)) view = adapter.createView(getCurrentActivity()!!)
                view?.let {
                    val parent = it.parent
                    // An AdContainer parent is emptied, unlinked and hidden; any other ViewGroup
                    // only loses this view.
                    if (parent is AdContainer) {
                        parent.removeAllViews()
                        parent.adapter = null
                        parent.visibility = View.GONE
                    } else if (parent is ViewGroup) {
                        parent.removeView(it)
                    }
                }
            } catch (e: Throwable) {
            }
            try {
                adapter.destroy()
            } catch (e: Throwable) {
            }
        }
        /**
         * cacheSeconds is not compared. The config-replacement code checks it separately to decide
         * whether preload pools are torn down.
         */
        fun isSameConfig(first: AdSourceConfig, second: AdSourceConfig): Boolean {
            return first.key == second.key && first.source == second.source && first.extra == second.extra
        }

        /**
         * Shows the home top banner in container, re-posted to the main thread when needed. A
         * valid cached ad is shown at once. Otherwise a burst load starts, and its
         * BannerLoadListener is called back once an ad is cached.
         */
        @JvmStatic
        fun showBanner(caller: Activity, container: AdContainer?, showOnLoad: Boolean) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AdCallbackMainThreadDispatcher.dispatch { showBanner(caller, container, showOnLoad) }
                return
            }
            val policy = adConfig
            // A null adConfig, or isSlotEnabled returning true for the slot, tears the loader and
            // banner down with reason ad_free and returns.
            if (policy == null || policy.isSlotEnabled("ob_home_top_banner")) {
                val loader = loaders["ob_home_top_banner"]
                if (loader != null) loader.resetLoader(container) else clearBanner(container, "ad_free")
                bannerRefreshPending = false
                return
            }
            // Set before the checks below, so the flag stays on even when this call returns
            // without showing.
            if (showOnLoad) bannerRefreshPending = true
            // Only the resumed, live activity may show; a paused, finishing or destroyed caller is
            // ignored.
            if (container == null || caller.isFinishing || caller.isDestroyed || caller != resumedActivity) return

            // Recorded before the loader lookup, so internalShowBanner's bannerContainer ===
            // container check passes for this container.
            MediaAdLoader.foregroundActivity = caller
            MediaAdLoader.bannerContainer = container

            val loader = getLoader(caller, "ob_home_top_banner") ?: return

            val current = container.adapter
            // A stale adapter on the container leaves the cache first, then clearBanner releases
            // it.
            if (current != null && (current as AbstractAdAdapter).isStale()) {
                loader.adapterMap.values.removeAll(listOfNotNull(container.adapter))
                clearBanner(container, "invalid_current")
            }

            // A valid cached ad is shown at once, with reShow false.
            if (loader.hasCachedAd()) {
                Log.e("iwisun2", "has cache")
                internalShowBanner(caller, container, showOnLoad, false)
                return
            }
            Log.e("iwisun2", "start load")
            // A non-AdMob banner on the container is removed, and destroyed when its placement is
            // the home top banner, before the new load.
            detachBanner(container, "show_banner_no_cache", true)
            val activityRef = WeakReference<Activity>(caller)
            val containerRef = WeakReference<AdContainer>(container)
            val listener = BannerLoadListener(activityRef, containerRef, showOnLoad)
            if (Looper.getMainLooper() != Looper.myLooper()) {
                throw IllegalStateException("Load ad not in main thread")
            }
            // Without an activity or a network the call ends here, before the listener is
            // installed.
            val activity = findActivity(caller) ?: foregroundActivity ?: return
            if (!NetworkUtils.isNetworkConnected(getCurrentActivity())) {
                return
            }
            val policyNow = adConfig
            if (policyNow == null || policyNow.isSlotEnabled(loader.slot)) {
                return
            }
            if (loader.adConfigs.size == 0) {
                return
            }
            val previousListener = loader.loadListener
            val pending = if (loader.adReturned || loader.exhausted) 0 else 1
            // For the first second, onLoadFinished holds a ready ad while an earlier index is
            // still loading, so earlier sources in the list get a chance to finish first.
            loader.nextLoadTime = System.currentTimeMillis() + 1000L
            // Replacing the listener and clearing adReturned and exhausted start a new reporting
            // round from index 0.
            loader.loadListener = listener
            loader.adReturned = false
            loader.exhausted = false
            loader.nextIndex = 0
            // The raised version makes the burst loops and retry scheduling of earlier calls stop.
            val version = loader.version + 1L
            loader.version = version
            val generation = loader.generation
            if (pending != 0 && previousListener != null && previousListener != listener && version != version) {
                return
            }
            // Run once on the main dispatcher after 1000 ms, with this call's version and
            // generation.
            val timeout = BurstTimeoutTask(loader, version, generation)
            CoroutineScope(Dispatchers.Main).launch {
                delay(1000L)
                timeout.run()
            }
            var burst = 0
            // Up to six loadAt calls at nextIndex; each raises nextIndex, so successive configs
            // start in turn. The loop stops early when loadAt finds a valid cached ad or the
            // version changes. Example: with three configs whose loads all start without finishing
            // at once, indexes 0, 1 and 2 start and the last three calls are out of range.
            while (burst < 6 && version == loader.version) {
                if (loader.loadAt(activity, loader.nextIndex)) {
                    break
                }
                burst++
            }
            // A retry is scheduled only if no newer showBanner or invalidation took over during
            // the burst.
            if (version == loader.version) {
                loader.scheduleRetry(activity)
            }
        }

        /**
         * The adapter is read before the views go, so the one that was shown is the one released.
         * A null container does nothing.
         */
        fun clearBanner(container: AdContainer?, reason: String) {
            if (container == null) return
            val adapter = container.adapter
            container.removeAllViews()
            container.adapter = null
            container.visibility = View.GONE
            releaseAd(reason, adapter)
        }

        /**
         * Expired means an AdMob banner loaded more than 30 minutes ago. Such adapters leave every
         * loader's cache and are released.
         */
        fun releaseExpiredAds(reason: String) {
            val list = ArrayList(loaders.values)
            for (loader in list) {
                val cache = loader.adapterMap
                for (config in loader.adConfigs) {
                    val adapter = cache[config.key]
                    if (isExpired(adapter)) {
                        cache.remove(config.key)
                        if (!isAdmobBanner(adapter)) continue
                        releaseAd(reason, adapter)
                    }
                }
            }
            val container = MediaAdLoader.bannerContainer

            // The shared container drops an expired adapter and is hidden, while its child views
            // stay in place.
            if (container != null && isExpired(container.adapter)) {
                val current = container.adapter
                if (isAdmobBanner(current)) releaseAd(reason, current)
                container.adapter = null
                container.visibility = View.GONE
            }
        }

        /**
         * Only non-Admob banner adapters are detached. The adapter is destroyed only when destroy
         * is set and it belongs to the home top banner.
         */
        fun detachBanner(container: AdContainer?, reason: String, destroy: Boolean) {
            // Because isBannerAdapter must also hold, only the lovin and dt banner and mrec names
            // qualify. Native and interstitial adapters stay attached, as does an empty container.
            container?.let { adContainer ->
                var adapter: IAdMediationAdapter = adContainer.adapter ?: return
                if (!isAdmobBanner(adapter) && isBannerAdapter(adContainer.adapter)) {
                    try {
                        adapter.setMuted(false)
                    } catch (e: Throwable) {}
                    adContainer.removeAllViews()
                    adContainer.adapter = null
                    adContainer.visibility = View.GONE
                    if (destroy && "ob_home_top_banner" == (adapter as AbstractAdAdapter).placementId) {
                        try {
                            adapter.destroy()
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            var ctx: Context? = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) return ctx
                val base = ctx.baseContext
                if (base === ctx) break
                ctx = base
            }
            return ctx as? Activity
        }

        /**
         * Returns the cached loader for the slot, creating it on first use. Nothing is returned
         * before init has set adConfig.
         */
        @JvmStatic
        @Synchronized
        fun getLoader(context: Context?, slot: String): MediaAdLoader? {
            // Synchronized on the companion, so two threads cannot create two loaders for one
            // slot. Even an existing loader is withheld while adConfig is null.
            val map = loaders
            var loader = map[slot]
            if (adConfig == null) return null
            val activity = findActivity(context)
            // Any activity passing through here becomes foregroundActivity, even when the loader
            // already exists.
            if (activity != null) foregroundActivity = activity
            if (loader == null) {
                // A new loader needs some activity, from the context or from getCurrentActivity.
                // Creating it parses the slot's config string in the constructor.
                if ((if (activity == null) getCurrentActivity() else activity) == null) return null
                loader = MediaAdLoader(slot)
                map[slot] = loader
            }
            return loader
        }
        /**
         * foregroundActivity wins and lastActivity is the fallback; null when both are null.
         */
        @JvmStatic
        fun getCurrentActivity(): Activity? {
            foregroundActivity?.let { return it }
            return lastActivity
        }

        /**
         * Records the activity, registers lifecycle callbacks once, and stores config and policy.
         * It then copies the policy's excluded events into AnalyticsHelper and starts initAsync
         * with the callback wrapped in OnInitForwarder.
         */
        @JvmStatic
        fun init(config: AdLoaderCallback, activity: Activity, policy: AdConfig, callback: OnInitListener) {
            // Set before registerCallbacks, which needs getCurrentActivity to be non-null.
            foregroundActivity = activity
            lastActivity = activity
            mAppContext = activity.applicationContext

            val g1 = OnInitForwarder(callback)
            MediaAdLoader.activityRef = WeakReference(activity)
            // If registration throws, initialized stays false and the next init tries again.
            if (!initialized) {
                try {
                    registerCallbacks()
                    initialized = true
                } catch (e: Exception) {
                }
            }
            MediaAdLoader.adConfig = config
            MediaAdLoader.adPolicy = policy

            val d = policy.excludedEvents
            val d1 = AnalyticsHelper.excludedEvents
            // Cleared first, so each init replaces the excluded set. Entries are trimmed, and null
            // or blank ones are skipped.
            d1.clear()

            if (d != null && !d.isEmpty()) {
                for (s in d as HashSet<String?>) {
                    if (s != null && s.isNotBlank()) {
                        d1.add(s.trim())
                    }
                }
            }

            MediaAdLoaderKt.initAsync(activity, policy, config, g1)

        }

        /**
         * Attaches the best cached adapter of the home top banner loader to container, which must
         * still be the shared bannerContainer.
         */
        @JvmStatic
        fun internalShowBanner(
            activity: Activity,
            container: AdContainer,
            showOnLoad: Boolean,
            reShow: Boolean
        ) {
            Log.e("iwisun2", "internalShowBanner")
            // Same ad-free teardown as in showBanner.
            val policy = adConfig
            if (policy == null || policy.isSlotEnabled("ob_home_top_banner")) {
                val loader = loaders["ob_home_top_banner"]

                if (loader != null) loader.resetLoader(container)
                else clearBanner(container, "ad_free")

                bannerRefreshPending = false
                return
            }
            // A call for a finishing or destroyed activity, or for a container that is no longer
            // the shared one, does nothing.
            if (activity.isFinishing || activity.isDestroyed || bannerContainer !== container) return

            val loader = getLoader(activity, "ob_home_top_banner") ?: return

            var hasValidAdapter = false
            // Every config is checked, so getValidAdapter evicts invalid cache entries even after
            // a valid one is found.
            for (config in loader.adConfigs) {
                if (loader.getValidAdapter(config) != null) hasValidAdapter = true
            }
            // A fresh burst from index 0 runs on every call, whether or not an ad is cached.
            loader.preloadBurst(activity)

            // In the background an expired AdMob banner is released and the container emptied; in
            // the foreground only a stale adapter is cleared.
            if (!inForeground && isExpired(container.adapter)) {
                val current = container.adapter
                if (isAdmobBanner(current)) releaseAd("background_stale_current", current)
                container.removeAllViews()
                container.adapter = null
                container.visibility = View.GONE
            } else {
                val current = container.adapter

                if (current != null && (current as AbstractAdAdapter).isStale()) clearBanner(container, "expired_current")
            }

            // With no valid ad, a non-AdMob banner is removed. Whatever stays on the shared
            // container counts as the refreshed show if one was pending.
            if (!hasValidAdapter) {
                Log.e("iwisun2", "no ads")
                detachBanner(container, "show_banner_no_fill", true)
                if (bannerRefreshPending && bannerContainer!!.adapter != null) {
                    val current = bannerContainer!!.adapter!!
                    AbstractAdAdapter.logAdShow("ob_home_top_banner", current)
                    bannerRefreshPending = false
                    return
                }
            } else {
                // A container with no child views is treated as having no adapter, so an attach
                // follows.
                if (container.childCount == 0) container.adapter = null
                // An AdMob banner already on the container is kept unless reShow asks for a new
                // attach.
                if (!isAdmobBanner(container.adapter) || reShow) {
                    val current = container.adapter
                    // A native adapter of adm_media, adm_media_h or adm_media_m whose isReady is
                    // false stays shown, and nothing new is attached.
                    if (current != null && (current.getName2() == "adm_media" || current.getName2() == "adm_media_h" || current.getName2() == "adm_media_m")) {
                        if (!current.isReady()) {
                            Log.e("iwisun2", "admob native show time less")
                            if (bannerRefreshPending && bannerContainer!!.adapter != null) {
                                val shown = bannerContainer!!.adapter!!
                                AbstractAdAdapter.logAdShow("ob_home_top_banner", shown)
                                bannerRefreshPending = false
                            }
                            container.visibility = View.VISIBLE
                            return
                        }
                    }
                    val bannerLoader: MediaAdLoader? = getLoader(activity, "ob_home_top_banner")
                    var adapter: IAdMediationAdapter? = null
                    if (bannerLoader != null) {
                        val configs = bannerLoader.adConfigs
                        var chosenConfig: AdSourceConfig? = null
                        // The first valid adapter flagged prioritized wins; otherwise the first
                        // valid one in config order. Example: A valid and B valid and prioritized
                        // picks B; A valid and B invalid picks A.
                        for (config: AdSourceConfig in configs) {
                            val candidate = bannerLoader.getValidAdapter(config)
                            if (candidate != null) {
                                if ((candidate as AbstractAdAdapter).prioritized) {
                                    chosenConfig = config
                                    adapter = candidate
                                    break
                                }
                                if (adapter == null) {
                                    chosenConfig = config
                                    adapter = candidate
                                }
                            }
                        }
                        // Only the chosen non-banner adapter leaves the cache. Banner adapters stay
                        // cached.
                        if (adapter != null && chosenConfig != null && !isBannerAdapter(adapter)) bannerLoader.adapterMap.remove(chosenConfig.key)
                        // currentAdapter and currentConfig record the pick even when the attach
                        // below later fails.
                        bannerLoader.currentAdapter = adapter
                        bannerLoader.currentConfig = chosenConfig
                    }
                    // Nothing valid was picked, so this is handled like the no-fill case above.
                    if (adapter == null) {
                        detachBanner(container, "show_banner_no_recent_ad", true)
                        if (bannerRefreshPending && bannerContainer!!.adapter != null) {
                            val shown = bannerContainer!!.adapter!!
                            AbstractAdAdapter.logAdShow("ob_home_top_banner", shown)
                            bannerRefreshPending = false
                            return
                        }
                    } else {
                        val ad: IAdMediationAdapter = adapter
                        val activityRef = WeakReference<Activity?>(activity)
                        val containerRef = WeakReference<AdContainer?>(container)
                        val listener = BannerErrorListener(activityRef, containerRef, showOnLoad)
                        (ad as AbstractAdAdapter).errorListener = listener
                        Log.e("iwisun2", "show " + ad.getSource())
                        // A different non-AdMob banner on the container is removed but not
                        // destroyed, since banner adapters stay in the cache.
                        if (container.adapter !== ad) detachBanner(container, "show_banner_replace", false)
                        // Lets resetLoader and activity destruction find and empty this container.
                        loader.slotBannerContainer = container
                        // Read before the attach, so the show is logged only if a refresh was
                        // pending on entry. The flag is cleared after the attempt, whatever its
                        // outcome.
                        val refreshPending = bannerRefreshPending
                        try {
                            run attach@{
                                if (ad is AbstractAdAdapter) ad.adTag = "ob_home_top_banner"
                                // A null view leaves the container as it was, but the pending flag
                                // is still cleared.
                                val view = ad.createView(activity) ?: return@attach
                                // Already attached to container: only its fields and mute state
                                // are refreshed.
                                if (view.parent == container) {
                                    container.adapter = ad
                                    container.visibility = View.VISIBLE
                                    ad.setMuted(true)
                                } else {
                                    if (view.parent != null) {
                                        // A view still hosted elsewhere is only moved when that host may give it up.
                                        if (!isBannerAdapter(ad)) return@attach
                                        // A parent that is not an AdContainer makes this cast
                                        // throw, and the outer catch then abandons the attach.
                                        val host = view.parent as AdContainer
                                        // A pinned host of another activity keeps the view,
                                        // and nothing is attached to container.
                                        if (AdContainer.isPinned(host) && host.context != activity) return@attach
                                        host.removeView(view)
                                        host.adapter = null
                                        val name = ad.getName2()
                                        // For the mrec names the old host is hidden; for other
                                        // banners it receives the view returned by
                                        // container.wrapView instead.
                                        if (name == "adm_media_mrec"
                                            || name == "adm_media_quick_mrec"
                                            || name == "adm_media_norefresh_mrec"
                                            || name == "lovin_media_mrec" || name == "dt_media_mrec"
                                        ) {
                                            host.visibility = View.GONE
                                        } else {
                                            val layout: FrameLayout = container.wrapView(view)
                                            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                                            params.gravity = Gravity.CENTER
                                            host.addView(layout, params)
                                        }
                                    }
                                    // Replacing the shown adapter releases the old one only when
                                    // it is not a banner, since banner adapters remain cached.
                                    val old = container.adapter
                                    container.removeAllViews()
                                    val params2 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                                    params2.gravity = Gravity.CENTER
                                    container.addView(view, params2)
                                    container.adapter = ad
                                    if (old != null && old !== ad && !isBannerAdapter(old)) releaseAd("show_banner_replace", old)
                                    container.visibility = View.VISIBLE
                                    if (refreshPending) AbstractAdAdapter.logAdShow("ob_home_top_banner", ad)
                                    ad.setMuted(true)
                                    val layoutParams = container.layoutParams
                                    val displayMetrics = container.context.resources.displayMetrics
                                    // Height in dp is the screen width in dp divided by 320, times
                                    // 50, clamped to 50..64. Example: 1080 px at density 3.0 is
                                    // 360 dp, giving 56.25, so 56 dp or 168 px. A 411 dp screen
                                    // reaches 64.2 and is capped at 64.
                                    var bannerHeight = (displayMetrics.widthPixels / displayMetrics.density).toInt() * 1.0f / 320 * 50
                                    if (bannerHeight < 50.0f) {
                                        bannerHeight = 50.0f
                                    }
                                    if (bannerHeight > 64.0f) bannerHeight = 64.0f
                                    // Converted with the system density, not the container's resources.
                                    layoutParams.height = (Resources.getSystem().displayMetrics.density
                                            * bannerHeight.toInt()).toInt()
                                    // Setting layoutParams again makes the view apply the changed
                                    // height.
                                    container.layoutParams = container.layoutParams
                                }
                            }
                        } catch (_: Exception) {}
                        bannerRefreshPending = false
                    }
                } else {
                    // An AdMob banner already shown stays. A pending refresh is logged against it,
                    // and the container is made visible.
                    Log.e("iwisun2", "admob already show and can fill")
                    if (bannerRefreshPending && bannerContainer!!.adapter != null) {
                        val shown = bannerContainer!!.adapter!!
                        AbstractAdAdapter.logAdShow("ob_home_top_banner", shown)
                        bannerRefreshPending = false
                    }
                    container.visibility = View.VISIBLE
                }
            }
        }
        /**
         * Logs the funnel events for the slot. Returns false with no activity, when
         * isSlotEnabled(slot) is true, or when allowed is false. A missing network is only logged.
         */
        @JvmStatic
        fun checkAdAllowed(slot: String, allowed: Boolean): Boolean {
            // Event names embed the slot; for example, slot "home" gives "ad_home_come". Both sdk
            // events can fire in one call, since sdk_ready is logged either way.
            if (getCurrentActivity() == null) return false
            AnalyticsHelper.getInstance().logEventName("ad_${slot}_come")
            if (!sdkReady) AnalyticsHelper.getInstance().logEventName("ad_${slot}_sdk_notready")
            AnalyticsHelper.getInstance().logEventName("ad_${slot}_sdk_ready")
            // Needs init to have set adConfig; otherwise the !! throws even though an activity
            // exists.
            if (adConfig!!.isSlotEnabled(slot)) {
                AnalyticsHelper.getInstance().logEventName("ad_${slot}_ad_close_vip")
                AnalyticsHelper.getInstance().logEventName("ad_${slot}_ad_close")
                return false
            }
            if (!allowed) {
                AnalyticsHelper.getInstance().logEventName("ad_${slot}_ad_close_rule")
                AnalyticsHelper.getInstance().logEventName("ad_${slot}_ad_close")
                return false
            }
            // ad_open and with_network are logged before the network check. A missing network adds
            // no_network but the call still returns true.
            AnalyticsHelper.getInstance().logEventName("ad_${slot}_ad_open")
            AnalyticsHelper.getInstance().logEventName("ad_${slot}_with_network")
            if (!NetworkUtils.isNetworkConnected(getCurrentActivity())) {
                AnalyticsHelper.getInstance().logEventName("ad_${slot}_no_network")
            }
            return true
        }

        /**
         * True for each of the fifteen adm_ names registered in supportedSlots, banners,
         * interstitials and open ads included. An empty or null name is false.
         */
        fun isAdmobNativeSlot(source: String?): Boolean {
            if (TextUtils.isEmpty(source)) return false
            return ("adm_media" == source
                    || "adm_media_m" == source
                    || "adm_media_h" == source
                    || "adm_media_banner" == source
                    || "adm_media_banner_h" == source
                    || "adm_media_banner_one" == source
                    || "adm_media_mrec" == source
                    || "adm_media_norefresh_mrec" == source
                    || "adm_media_quick_banner" == source
                    || "adm_media_quick_mrec" == source
                    || "adm_media_interstitial_hplus" == source
                    || "adm_media_interstitial_h" == source
                    || "adm_media_interstitial_m" == source
                    || "adm_media_interstitial" == source
                    || "adm_open" == source)
        }
        /**
         * The seven AdMob banner and mrec names; isBannerAdapter accepts each of them too.
         */
        fun isAdmobBanner(adapter: IAdMediationAdapter?): Boolean {
            return adapter != null && ("adm_media_banner" == adapter.getName2() || "adm_media_banner_h" == adapter.getName2() || "adm_media_banner_one" == adapter.getName2() || "adm_media_mrec" == adapter.getName2() || "adm_media_quick_banner" == adapter.getName2() || "adm_media_quick_mrec" == adapter.getName2() || "adm_media_norefresh_mrec" == adapter.getName2())
        }
        /**
         * Only adm_media_interstitial_h and adm_open are tracked, and any other slot reports not
         * ready. A tracked slot with no entry counts as ready.
         */
        @JvmStatic
        fun isInterstitialReady(slot: String): Boolean {
            if ("adm_media_interstitial_h" != slot && "adm_open" != slot) return false
            synchronized(interstitialReady) {
                val ready = interstitialReady[slot]
                return ready == null || ready
            }
        }

        /**
         * The source must pass the policy, and the slot must not report isSlotEnabled.
         */
        fun canLoadSource(slot: String?, source: String?): Boolean {
            // A null policy allows every source, and a null slot or null adConfig skips the slot
            // check.
            val policy = adPolicy
            if (policy != null && !policy.isSourceAllowed(source)) return false

            if (slot != null) {
                val config = adConfig
                if (config != null) {
                    if (config.isSlotEnabled(slot)) return false
                }
            }
            return true
        }

        /**
         * The seven AdMob banner names plus the lovin and dt banner and mrec names, eleven in all.
         */
        fun isBannerAdapter(adapter: IAdMediationAdapter?): Boolean {
            if (adapter == null) return false

            val name: String = adapter.getName2()

            return name == "adm_media_banner" || name == "adm_media_banner_h" || name == "adm_media_banner_one" || name == "adm_media_mrec" || name == "adm_media_quick_banner" || name == "adm_media_quick_mrec" || name == "adm_media_norefresh_mrec" || name == "lovin_media_banner" || name == "lovin_media_mrec" || name == "dt_media_banner" || name == "dt_media_mrec"
        }

        /**
         * Only AdMob banners can expire. A loadTime of 0 never expires; one loaded 31 minutes ago
         * does.
         */
        fun isExpired(adapter: IAdMediationAdapter?): Boolean {
            if (!isAdmobBanner(adapter)) return false
            val f1 = (adapter as AbstractAdAdapter).loadTime
            return f1 > 0L && System.currentTimeMillis() - f1 > 30 * 60 * 1000L

        }
    }

    interface OnInitListener {
        fun onInitialized(source: IAdMediationAdapter.AdSource, ready: Boolean)
    }

    /**
     * Starts a single load at index 0, with no burst, retry or listener. It does nothing offline
     * or when any config already has a valid ad. The main-thread check comes after those, so an
     * off-thread call only throws when online without a cache.
     */
    fun preloadAd(application: MainApplication) {
        val e = slot
        if (!NetworkUtils.isNetworkConnected(application)) {
            return
        }
        if (hasCachedAd()) {
            return
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("Load ad not from main thread")
        }
        if (adConfig!!.isSlotEnabled(e)) {
            return
        }
        if (adConfigs.size == 0) {
            return
        }
        loadAt(application, 0)
    }

    /**
     * First config whose key equals s. Keys are unique and non-empty after the constructor's
     * filtering, so a null s matches none.
     */
    fun findConfig(s: String?): AdSourceConfig? {
        for (n in adConfigs) {
            if (s == n.key) return n
        }
        return null
    }

    /**
     * Called once per finished index, from a listener or from loadAt's early exits. It frees that
     * index, then either starts the next index or reports a cached ad to loadListener.
     */
    fun onLoadFinished(activity: Activity, i: Int) {
        loadingIndexes.remove(i)
        pendingAdapters.remove(i)
        if (adReturned) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // No ad yet, so the next index is tried. When none is left and nothing is loading,
        // exhausted is set, but only if a listener is installed, and the listener itself is not
        // called. Example: with a listener, two configs that both fail end with index 1 finishing
        // and exhausted true.
        if (!hasCachedAd()) {
            // loadAt may finish synchronously and reset the loader, so the captured version shows
            // whether this round is still current.
            val l = version

            if (nextIndex < adConfigs.size) loadAt(activity, nextIndex)
            if (l == version && nextIndex >= adConfigs.size && loadingIndexes.isEmpty() && !hasCachedAd() && !adReturned && !exhausted) {
                val c = loadListener ?: return

                exhausted = true

                return
            }
            return
        } else {
            // Wait for an earlier, still loading source until the initial wait time has passed.
            var i1 = i - 1
            while (i1 >= 0 && !loadingIndexes.contains(i1)) {
                i1--
            }

            // Example: index 2 has an ad 400 ms after showBanner set nextLoadTime one second
            // ahead, while index 0 is still loading, so nothing is reported until a later finish.
            if (currentTimeMillis < nextLoadTime && i1 >= 0) {
                return
            }

            // adReturned makes this report happen once per round.
            if (loadListener != null && hasCachedAd()) {
                adReturned = true

                loadListener!!.onAdShown(null)
            }
        }
    }
    /**
     * Hands out the first valid cached adapter that matches. It returns null when adConfig is
     * null, when the slot's ads are off, or when enabled is false.
     */
    fun getCachedAdapter(source: IAdMediationAdapter.AdSource?, s: String): IAdMediationAdapter? {
        val w = adConfig
        val e = slot

        if (w != null && !w.isSlotEnabled(e) && enabled) {
            for (o1 in adConfigs) {
                val adapter = getValidAdapter(o1)

                // A candidate matches when source is null or equals the adapter's source. It also
                // matches when an admobh request meets an admob adapter named
                // adm_media_interstitial_h, adm_media_interstitial_hplus or adm_media_h whose name
                // passes the s filter; an empty s passes all.
                val matches = (adapter == null || s.isEmpty() || adapter.getName2() == s) &&
                        (adapter != null && source == IAdMediationAdapter.AdSource.admobh && adapter.getSource() == IAdMediationAdapter.AdSource.admob && (adapter.getName2() == "adm_media_interstitial_h" || adapter.getName2() == "adm_media_interstitial_hplus" || adapter.getName2() == "adm_media_h") || (source == null || adapter == null || source == adapter.getSource()))
                if (!matches) {
                    continue
                }
                if (adapter == null) {
                    continue
                }

                // Non-banner adapters leave the cache when handed out, so each is used once;
                // banner adapters stay for re-showing.
                if (!isBannerAdapter(adapter)) adapterMap.remove(o1.key)
                return adapter
            }
        }
        return null
    }

    /**
     * Checking also evicts and releases invalid entries through getValidAdapter.
     */
    fun hasCachedAd(): Boolean {
        for (o1 in adConfigs) {
            if (getValidAdapter(o1) != null) {
                return true
            }
        }
        return false
    }
    /**
     * Ends the current round: drops the listener, marks the round exhausted, raises generation and
     * version, clears in-flight state and releases adapters still loading. It returns the old
     * listener only if that listener was still waiting for a result.
     */
    fun invalidateRequests(): IAdLoadListener? {
        val c = loadListener
        val i1 = c != null && !adReturned && !exhausted
        loadListener = null
        exhausted = true
        generation++
        version++
        nextIndex = 0
        loadingIndexes.clear()
        requestIds.clear()
        val list = ArrayList(pendingAdapters.values)
        pendingAdapters.clear()
        for (o1 in list) {
            releaseAd("request_invalidated", o1)
        }


        return c.takeIf { i1 }
    }

    /**
     * True when init has not set adConfig or isSlotEnabled reports the slot's ads off.
     */
    fun isSlotDisabled(): Boolean {
        val w = adConfig
        return w == null
                || w.isSlotEnabled(slot)
    }

    /**
     * RetryLoadTask runs after 3000 ms on the main dispatcher with the current version and
     * generation. Nothing is scheduled when every index has been tried or an ad is cached; for
     * example, three configs with nextIndex 3 schedule nothing.
     */
    fun scheduleRetry(context: Context) {
        val l2 = version
        val k = generation

        if (nextIndex < adConfigs.size && !hasCachedAd()) {
            val p = RetryLoadTask(this, l2, k, context)
            CoroutineScope(Dispatchers.Main).launch {
                delay(3000L)
                p.invoke()
            }
        }
    }

    /**
     * Tears down everything this slot shows or holds. Cached, shown and loading adapters are
     * gathered into one set, requests are invalidated and the fields cleared, then each adapter is
     * released once.
     */
    fun resetLoader(container: AdContainer?) {
        val e = slot
        AdCallbackMainThreadDispatcher.dispatch { AdmobPreloading.destroyPools(e, null, null) }

        val b = adapterMap
        val set = HashSet<IAdMediationAdapter>(b.values)

        if (container != null) {
            container.adapter?.let { set.add(it) }
            container.removeAllViews()
            container.adapter = null
            container.visibility = View.GONE
        }

        // The shared container's adapter counts only when its placementId is this slot.
        val bannerAdapter = bannerContainer?.adapter
        if (bannerAdapter != null && e == (bannerAdapter as AbstractAdAdapter).placementId) {
            set.add(bannerAdapter)
        }

        // slotBannerContainer is emptied only if it still shows currentAdapter.
        slotBannerContainer?.let { q ->
            if (q.adapter === currentAdapter) {
                currentAdapter?.let { set.add(it) }
                q.removeAllViews()
                q.adapter = null
                q.visibility = View.GONE
            }
        }

        val h = pendingAdapters
        set.addAll(h.values)
        // Pending adapters move into the set, and the map is cleared before invalidateRequests,
        // which would otherwise release them a second time.
        h.clear()

        invalidateRequests()

        b.clear()
        currentAdapter = null
        currentConfig = null
        slotBannerContainer = null

        for (adapter in set) releaseAd("ad_free", adapter)
    }

    /**
     * Starts loading the config at index i. It returns true only when a valid cached adapter
     * already exists there; a started request returns false and reports later through
     * IndexAdListener. Skipped, cached or unbuildable configs call onLoadFinished, which may start
     * the next index, so one call can chain through several configs.
     */
    fun loadAt(context: Context, i: Int): Boolean {
        val e = slot
        if (i < 0 || i >= adConfigs.size) {
            return false
        }
        val n = adConfigs[i]
        var activity1 = findActivity(context)
        if (activity1 == null) {
            activity1 = foregroundActivity
        }
        if (activity1 == null) {
            return false
        }

        // nextIndex moves past i before the in-flight check, so a burst advances even over an
        // index already loading.
        nextIndex = Math.max(nextIndex, i + 1)
        if (loadingIndexes.contains(i)) {
            return false
        }
        loadingIndexes.add(i)
        // Each start gets a new id, so callbacks carrying an older id for this index are ignored.
        requestCounter += 1L
        requestIds[i] = requestCounter
        // With the slot's ads off, pools are destroyed and the index counts as finished.
        if (isSlotDisabled()) {
            AdCallbackMainThreadDispatcher.dispatch { AdmobPreloading.destroyPools(e, null, null) }
            onLoadFinished(activity1, i)
            return false
        }
        val b = n.source
        val a1 = n.key

        if (isAdmobNativeSlot(b) && !canLoadSource(e, b)) {
            AdCallbackMainThreadDispatcher.dispatch { AdmobPreloading.destroyPools(e, b, a1) }
            onLoadFinished(activity1, i)
            return false
        }
        if (isAdmobNativeSlot(b)) {
            // AdMob sources wait for AdmobInitState.ready, read under its lock. Until it is set,
            // the index counts as finished without loading.
            val ready = synchronized(AdmobInitState.lock) {
                AdmobInitState.ready
            }
            if (!ready) {
                onLoadFinished(activity1, i)
                return false
            }
        }
        // An unexpired cached adapter counts as an immediate finish, and this is the only true
        // result.
        if (getValidAdapter(n) != null) {
            onLoadFinished(activity1, i)
            return true
        }

        val d = n.extra
        var adapter: AbstractAdAdapter? = null
        // An adapter is built only online, for a source the policy allows, while the slot's ads
        // are on. DT sources also need isDtEnabled, and drainage needs isDrainageEnabled. adPolicy
        // must be set, or the !! throws.
        if (b != null && NetworkUtils.isNetworkConnected(getCurrentActivity()) && adPolicy!!.isSourceAllowed(b) && !adConfig!!.isSlotEnabled(
                e
            ) && (adPolicy!!.isDtEnabled() || "dt_media_interstitial" != b && "dt_media_banner" != b && "dt_media_mrec" != b) && (("drainage" != b) || adPolicy!!.isDrainageEnabled())
        ) {
            try {
                // Unknown, lovin, DT and drainage sources give no adapter, and neither does a
                // constructor that throws; all of these finish the index at once. For the quick
                // banner and quick mrec, the unit id comes from the config's extra field.
                when (b) {
                    "adm_media_h" -> adapter = AdmobNativeHAdapter(a1, e)
                    "adm_media_interstitial_h" -> {
                        val admobInterstitialHAdapter = AdmobInterstitialHAdapter(a1, e)
                        admobInterstitialHAdapter.loadTimeout = TimeUnit.SECONDS.toMillis(20L)
                        adapter = admobInterstitialHAdapter
                    }

                    "adm_open" -> {
                        val admobOpenAdsAdapter = AdmobOpenAdsAdapter(a1, e)
                        admobOpenAdsAdapter.adUnitId = a1
                        admobOpenAdsAdapter.loadTimeout = TimeUnit.SECONDS.toMillis(20L)
                        adapter = admobOpenAdsAdapter
                    }

                    "adm_media" -> adapter = AdmobNativeAdapter(a1, e)
                    "adm_media_m" -> adapter = AdmobNativeMAdapter(a1, e)
                    "adm_media_interstitial" -> adapter = AdmobInterstitialAdapter(a1, e)
                    "adm_media_banner" -> adapter = AdmobBannerAdapter(activity1, a1, e, d)
                    "adm_media_banner_h" -> adapter = AdmobBannerHAdapter(activity1, a1, e, d)
                    "adm_media_banner_one" -> adapter =
                        if (bannerOneRecords[e + b] === null) AdmobBannerOneAdapter(
                            activity1, a1, e, d
                        ) else null

                    "adm_media_mrec" -> adapter = AdmobMRECAdapter(activity1, a1, e, d)
                    "adm_media_norefresh_mrec" -> adapter =
                        AdmobMRECNoRefreshAdapter(activity1, a1, e, d)

                    "adm_media_quick_mrec" -> {
                        val admobMRECQuickAdapter = AdmobMRECQuickAdapter(a1, e)
                        val requestAdConfig = adPolicy!!.quickMrecInterval
                        admobMRECQuickAdapter.adUnitId = d
                        admobMRECQuickAdapter.activity =
                            findActivity(activity1)
                        System.currentTimeMillis()
                        adapter = admobMRECQuickAdapter
                    }

                    "adm_media_quick_banner" -> {
                        val admobBannerQuickAdapter = AdmobBannerQuickAdapter(a1, e)
                        val requestAdConfig2 = adPolicy!!.quickBannerInterval
                        admobBannerQuickAdapter.unitId = d
                        admobBannerQuickAdapter.activity =
                            findActivity(activity1)
                        adapter = admobBannerQuickAdapter
                    }

                    "adm_media_interstitial_hplus" -> {
                        val admobInterstitialHPLUSAdapter =
                            AdmobInterstitialHPLUSAdapter(a1, e)
                        admobInterstitialHPLUSAdapter.loadTimeout = TimeUnit.SECONDS.toMillis(20L)
                        adapter = admobInterstitialHPLUSAdapter
                    }

                    "adm_media_interstitial_m" -> {
                        val admobInterstitialMAdapter = AdmobInterstitialMAdapter(a1, e)
                        admobInterstitialMAdapter.loadTimeout = TimeUnit.SECONDS.toMillis(20L)
                        adapter = admobInterstitialMAdapter
                    }

                    "lovin_media_interstitial" -> adapter = null
                    "lovin_media" -> adapter = null
                    "lovin_open" -> adapter = null
                    "lovin_media_mrec" -> adapter = null
                    "lovin_media_banner" -> adapter = null
                    // Drainage and DT adapters are not in this build.
                    "drainage" -> adapter = null
                    "dt_media_interstitial", "dt_media_banner", "dt_media_mrec" -> adapter = null

                    else -> adapter = null
                }
            } catch (th: Throwable) {
                adapter = null
            }
        }

        if (adapter == null) {
            onLoadFinished(activity1, i)
            return false
        }

        // For these two sources timeoutAt is cacheSeconds in milliseconds plus 999. The cap is
        // Long.MAX_VALUE minus 999, so the sum cannot overflow. Example: cacheSeconds 3600 gives
        // 3,600,999.
        if ("adm_media_interstitial_h" == b || "adm_open" == b) {
            adapter.timeoutAt = 999L + Math.min(
                TimeUnit.SECONDS.toMillis(n.cacheSeconds),
                9223372036854774808L
            )
        }
        // Created after requestIds[i] is set, since the listener captures the id and the
        // generation in its constructor.
        val f = IndexAdListener(activity1, i)
        // Registered before load, so an adapter that calls back synchronously still has its
        // pending entry removed by onLoadFinished.
        pendingAdapters[i] = adapter
        try {
            adapter.load(activity1, f)
        } catch (e2: Exception) {
            // A throwing load is reported as an error, which finishes the index.
            f.onError("LOAD_EXCEPTION: " + e2.javaClass.simpleName)
        }
        return false
    }
    /**
     * Returns the cached adapter for the config if it is usable; otherwise it evicts and releases
     * it. Usable means the slot's ads are on, the adapter is not stale, and it is either an AdMob
     * banner or no older than cacheSeconds in whole seconds. Example: cacheSeconds 3600 accepts an
     * adapter 3600.9 s old and drops one 3601 s old.
     */
    fun getValidAdapter(n: AdSourceConfig): IAdMediationAdapter? {
        val a1 = n.key
        val b = adapterMap
        val adapter: IAdMediationAdapter? = b[a1]

        if (adapter != null) {
            if (!isSlotDisabled()) {

                if (!(adapter as AbstractAdAdapter).isStale() && (isAdmobBanner(adapter) || (System.currentTimeMillis() - adapter.loadTime) / 1000 <= n.cacheSeconds)) {
                    return adapter
                }
            }
            b.remove(n.key)
            releaseAd("invalid_cache", adapter)
        }
        return null
    }
    /**
     * Listener for one request at one index. It captures the config, generation and request id at
     * creation, so callbacks from a superseded request are recognised and dropped.
     */
    inner class IndexAdListener(activity: Activity, a1: Int) : IAdLoadListener {
        val index: Int = a1
        val config: AdSourceConfig
        val activity: Activity
        val loaderGeneration: Int
        val requestId: Long?
        var adapter: IAdMediationAdapter? = null
        var handled = false
        var parentListener: IAdLoadListener? = null


        init {
            // The config is read at creation, so the key used for caching stays that of this
            // request even if adConfigs later changes.
            this.config = adConfigs.get(a1)
            this.activity = activity
            this.loaderGeneration = generation
            this.requestId = requestIds.get(a1)
        }

        override fun onAdShown(g1: IAdMediationAdapter?) {

            val e = slot
            // Off the main thread the callback is re-dispatched as a MediationTask and handled
            // there.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AdCallbackMainThreadDispatcher.dispatch(MediationTask(this, 6, g1))
                return
            }

            // A success without an adapter is treated as an error.
            if (g1 == null) {
                onError("EMPTY_AD")
                return
            }

            // Only the first success counts; a different adapter from a repeat callback is
            // released.
            if (adapter != null) {
                if (adapter !== g1) {
                    releaseAd("duplicate_load", g1)
                }
                return
            }

            // A request superseded by invalidation, or by a newer start at this index, releases
            // its adapter.
            if (!isCurrent()) {
                releaseAd("stale_load", g1)
                return
            }
            // If the slot's ads went off meanwhile, the adapter is released and the whole loader
            // is reset.
            if (isSlotDisabled()) {
                pendingAdapters.remove(index, g1)
                releaseAd("ad_free", g1)
                resetLoader(null)
                return
            }
            // handled stops a later onError for this request from finishing the index twice.
            adapter = g1
            parentListener = loadListener
            this.handled = true
            // The adapter stays in pendingAdapters until onLoadFinished removes it right after. A
            // different adapter already cached under the key is released.
            val previous = adapterMap.put(config.key, g1)

            if (previous !== g1) releaseAd("cache_replaced", previous)

            onLoadFinished(activity, index)
        }

        override fun onAdLoaded(adapter: IAdMediationAdapter) {

            val c = config

            val a1 = config.key
            val s = lastActivity
            val n = findConfig(a1)

            if (this.adapter === adapter && parentListener != null && n != null && isSameConfig(c, n) && !(adapter as AbstractAdAdapter).isStale() && !isSlotDisabled()) {
                // The parent listener has nothing to be told for this event.
            }
        }

        /**
         * Finishes the index once for a current, unhandled request; off the main thread it is
         * re-dispatched first.
         */
        override fun onError(s: String) {

            if (Looper.myLooper() != Looper.getMainLooper()) {
                AdCallbackMainThreadDispatcher.dispatch(MediationTask(this, 5, s))
                return
            }
            if (!isCurrent() || handled) {
                return
            }

            handled = true
                onLoadFinished(activity, index)
        }

        /**
         * False after invalidateRequests, which raises generation and clears the ids, or once a
         * newer request at this index has taken a new id.
         */
        fun isCurrent(): Boolean {
            val k = generation
            if (this.loaderGeneration != k) return false
            val e = this.requestId ?: return false
            return e == requestIds.get(index)
        }
    }
    /**
     * Restarts loading from index 0 with up to six loadAt calls and a retry, like showBanner but
     * without installing a listener or raising version. Offline or for a slot whose ads are off it
     * does nothing.
     */
    fun preloadBurst(activity: Activity) {
        val e = slot
        val builder = StringBuilder("MediationAdLoader preLoadAd :")

        builder.append(e).append(" load ad: 6")

        if (!NetworkUtils.isNetworkConnected(activity)) {
            return
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw IllegalStateException("Load ad not from main thread")
        }
        if (adConfig!!.isSlotEnabled(e)) {
            return
        }

        if (adConfigs.size == 0) {
            return
        }
        nextIndex = 0
        val l = version
        var i = 0
        // Stops early at a cached ad, or when a reset raises version during the burst.
        while (i < 6 && l == version) {
            if (loadAt(activity, nextIndex)) {
                break
            }
            i++
        }

        if (l == version) {
            scheduleRetry(activity)
        }
    }
}
