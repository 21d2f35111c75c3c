/*
 * Attaches one adapter's load request to an AdMob preload pool and starts that pool if needed.
 * Pools live in the shared AdmobPreloading.pools map, keyed by placement id, adapter name and
 * lookup key. A destroyed adapter is skipped. A source barred for the placement fails with
 * ADMOB_AD_FREE. If interstitials are not ready, or the pool refuses to start, the fallback runs
 * instead. Otherwise the adapter is added as a waiter, and the shared poll is scheduled again
 * whenever a new pool starts.
 */
package mediation.ad.adapter;

import android.os.Handler;

import java.util.LinkedHashMap;

import unnamed.AdLoadFailHandler;
import unnamed.AdLoadSuccessHandler;
import unnamed.AdOpenRequestConfig;
import unnamed.AppOpenAdPostTask;
import unnamed.AppOpenFormat;
import unnamed.BuilderUtils;
import unnamed.DefaultFormat;
import unnamed.FallbackHandler;
import unnamed.FunctionReferenceBase;
import unnamed.ObjectUtils;
import unnamed.PreloadFormat;
import unnamed.PreloadSuccessCallback;

public final class AdmobPreloadTask implements Runnable {
    public final AbstractAdAdapter adapter;
    public final AdOpenRequestConfig request;
    /**
     * Holds the fail handler; errorListener holds the success handler, and run casts each back to
     * its own type.
     */
    public final FunctionReferenceBase listener;
    public final FallbackHandler fallback;
    public final Class adClass;
    public final FunctionReferenceBase errorListener;

    public AdmobPreloadTask(AbstractAdAdapter adapter, AdOpenRequestConfig request, AdLoadFailHandler failHandler, FallbackHandler poolLimitToLive, Class cls, AdLoadSuccessHandler successHandler) {
        this.adapter = adapter;
        this.request = request;
        this.listener = (FunctionReferenceBase) failHandler;
        this.fallback = poolLimitToLive;
        this.adClass = cls;
        this.errorListener = (FunctionReferenceBase) successHandler;
    }

    @Override
    public final void run() {
        AbstractAdAdapter adapter = this.adapter;

        AdOpenRequestConfig request = this.request;

        FunctionReferenceBase listener = this.listener;

        FallbackHandler fallback = this.fallback;

        Class adClass = this.adClass;

        FunctionReferenceBase errorListener = this.errorListener;

        if (adapter.destroyed) {
            return;
        }
        AdmobPreloading companion = AdmobPreloading.INSTANCE;
        String placementId = adapter.placementId;
        String name = adapter.getName2();
        String lookupKey = adapter.lookupKey;
        AdmobPreloading.Placement placement = new AdmobPreloading.Placement(placementId, name, lookupKey);
        // Caps the waiter's value at 2,700,000: a timeoutAt of 3,600,000 gives 2,700,000, and
        // 60,000 stays 60,000.
        long remaining = Math.min(adapter.timeoutAt, 2700000L);
        PreloadSuccessCallback successCallback = new PreloadSuccessCallback(adClass, adapter, (AdLoadSuccessHandler) errorListener, (AdLoadFailHandler) listener);
        companion.getClass();
        String unit = request.unit;

        // A source barred for this placement posts AppOpenAdPostTask kind 11 to the main thread
        // and fails the load at once, without touching any pool.
        if (!MediaAdLoader.canLoadSource(placementId, name)) {
            AdCallbackMainThreadDispatcher.post(new AppOpenAdPostTask(11, placementId, name, lookupKey));
            ((AdLoadFailHandler) listener).invoke(null, "ADMOB_AD_FREE");
            return;
        }
        // When interstitials are not ready the fallback runs and no pool is created or joined.
        if (!MediaAdLoader.isInterstitialReady(name)) {
            fallback.invoke();
            return;
        }
        LinkedHashMap pools = AdmobPreloading.pools;
        AdmobPreloading.Pool pool = (AdmobPreloading.Pool) pools.get(placement);
        // Start a new pool when none exists or the ad unit changed
        if (pool == null || !ObjectUtils.areEqual(pool.unit, unit)) {
            // Any pool already held for this placement is destroyed before it is replaced, so two
            // pools never share one key.
            companion.destroyPool(placement, "PRELOAD_CONFIG_CHANGED");
            // Only the adm_open name uses the app-open format; every other name uses the default
            // format.
            PreloadFormat format = name.equals("adm_open") ? AppOpenFormat.INSTANCE : DefaultFormat.INSTANCE;
            // The shared counter lastPollMillis is incremented before use, so each new pool is
            // built with a different value.
            pool = new AdmobPreloading.Pool(placement, format, unit, BuilderUtils.concat(AdmobPreloading.lastPollMillis += 1L, "exampleapp-"));
            // The pool is registered before it starts, so destroyPool can find and remove it if
            // the start fails.
            pools.put(placement, pool);
            boolean started;
            // A RuntimeException from start counts as a rejected start rather than escaping the
            // handler.
            try {
                started = pool.start(request);
            } catch (RuntimeException e1) {
                "AdMob preload start failed: ".concat(e1.getClass().getSimpleName());
                started = false;
            }
            // On a rejected start the pool is removed and the fallback runs; no waiter is added.
            if (!started) {
                companion.destroyPool(placement, "PRELOAD_START_REJECTED");
                fallback.invoke();
                return;
            }
            Handler uiHandler = AdmobPreloading.mainHandler;
            Runnable pollTask = AdmobPreloading.pollRunnable;
            // Removing the pending poll before posting it again keeps at most one poll queued, now
            // due 15000 ms later.
            uiHandler.removeCallbacks(pollTask);
            if (!AdmobPreloading.pools.isEmpty()) {
                uiHandler.postDelayed(pollTask, 15000L);
            }
        }
        // Waiters are keyed by adapter; DispatchTask kind 1 later uses that key to remove the
        // adapter from every pool.
        pool.waiters.put(adapter, new AdmobPreloading.Waiter(remaining, successCallback, (AdLoadFailHandler) listener));
        // The readiness check runs at once after the waiter is added, for a new pool and for an
        // existing one.
        pool.pollReady();
    }
}
