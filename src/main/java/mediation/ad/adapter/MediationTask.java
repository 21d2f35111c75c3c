package mediation.ad.adapter;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import unnamed.AdLoadFailHandler;
import unnamed.AdVisibilityCallback;
import unnamed.AppModuleBase;
import unnamed.Dispatcher;
import unnamed.FailureStats;
import unnamed.MapUtils;
import unnamed.PreloadFailure;

/**
 * One Runnable for several posted actions. kind selects the action, and first and second are cast
 * to that action's argument types.
 */
public final class MediationTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MediationTask(Object obj, int i, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Always builds kind 1 with fallback as first and loader as second; the dispatcher argument is
     * not stored.
     */
    public MediationTask(Dispatcher guard, Runnable fallback, Runnable loader) {
        this.kind = 1;
        this.first = fallback;
        this.second = loader;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AbstractAdAdapter owner = (AbstractAdAdapter) this.first;
                String message = (String) this.second;
                // A destroyed adapter reports nothing and its failure is not counted.
                if (owner.destroyed) {
                    return;
                }
                IAdLoadListener adLoadListener = owner.loadListener;
                if (adLoadListener != null) {
                    adLoadListener.onError(message);
                }
                AdErrorListener adErrorListener = owner.errorListener;
                if (adErrorListener != null) {
                    // errorListener must be a MediaAdLoader$4 here, or this cast throws.
                    MediaAdLoader$4 obj = (MediaAdLoader$4) adErrorListener;
                    WeakReference ref = obj.activityRef;
                    WeakReference ref2 = obj.containerRef;
                    boolean afterContent = obj.afterContent;
                    Activity activity = MediaAdLoader.lastActivity;
                    AdCallbackMainThreadDispatcher.post(new AdVisibilityCallback(ref, ref2, afterContent, true));
                }
                HashMap slotStates = MediaAdLoader.slotStates;
                String cacheKey = owner.cacheKey;
                FailureStats state = (FailureStats) slotStates.get(cacheKey);
                // The first failure for a cache key creates its record. Every failure then
                // increments count and refreshes lastTime.
                if (state == null) {
                    state = new FailureStats();
                    state.lastTime = System.currentTimeMillis();
                    slotStates.put(cacheKey, state);
                }
                state.count++;
                state.lastTime = System.currentTimeMillis();
                AbstractAdAdapter.companion.getClass();
                String placementId = owner.placementId;
                IAdMediationAdapter.AdSource source = owner.getSource();
                new StringBuilder().append(placementId).append("__").append(source).append("_adFail_").append(message);
                return;
            }
            case 1: {
                Runnable onUninitialized = (Runnable) this.first;
                Runnable loader = (Runnable) this.second;
                Handler handlerS = AdmobLoadGuard.mainHandler;
                Object lock = AppModuleBase.lock;
                boolean initialized;
                // The flag is read only under AppModuleBase.lock, here and after a failure.
                synchronized (lock) {
                    initialized = AppModuleBase.initialized;
                }
                if (!initialized) {
                    onUninitialized.run();
                    return;
                }
                try {
                    loader.run();
                } catch (IllegalStateException e13) {
                    String e = e13.getMessage();
                    boolean stillInitialized;
                    // After an IllegalStateException, fallback runs when the module is no longer
                    // initialized or the message mentions MobileAds.initialize. Otherwise,
                    // including a null message, it is rethrown; other exception types always
                    // propagate.
                    synchronized (lock) {
                        stillInitialized = AppModuleBase.initialized;
                    }
                    // Only a failure caused by missing SDK initialization falls back
                    if (stillInitialized && (e == null || !e.contains("MobileAds.initialize"))) {
                        throw e13;
                    }
                    onUninitialized.run();
                }
                return;
            }
            case 2: {
                // Fails a single waiter with a null error code and the given message.
                AdmobPreloading.Waiter waiter = (AdmobPreloading.Waiter) this.first;
                String message = (String) this.second;
                AdmobPreloading preloading = AdmobPreloading.instance;
                ((AdLoadFailHandler) waiter.resultHandler).invoke(null, message);
                return;
            }
            case 3: {
                AdmobPreloading.Pool pool = (AdmobPreloading.Pool) this.first;
                PreloadFailure cause = (PreloadFailure) this.second;
                // An inactive pool leaves its waiters untouched.
                boolean active = pool.isActive();
                Map waiters = pool.waiters;
                if (active) {
                    // Iterating a copy lets waiters be removed inside the loop.
                    Map snapshot = MapUtils.toMap(waiters);
                    pool.pollReady();
                    for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
                        AbstractAdAdapter key = (AbstractAdAdapter) entry.getKey();
                        AdmobPreloading.Waiter value = (AdmobPreloading.Waiter) entry.getValue();
                        // Remove with the value fails only this exact waiter. A waiter already
                        // removed or replaced for that adapter is skipped, so none is failed
                        // twice.
                        if (waiters.remove(key, value)) {
                            ((AdLoadFailHandler) value.resultHandler).invoke(cause.getError().code, cause.getMessage());
                        }
                    }
                }
                return;
            }
            case 4: {
                DTInterstitialAdapter adapter = (DTInterstitialAdapter) this.first;
                IAdLoadListener listener = (IAdLoadListener) this.second;
                DTInterstitialAdapter.Companion companion = DTInterstitialAdapter.companion;
                if (!adapter.destroyed) {
                    // An adapter already holding a registration rejects the new load as busy, and
                    // its loadListener is kept.
                    if (adapter.registration != null) {
                        ((MediaAdLoader.IndexAdListener) listener).onError("DT_PLACEMENT_BUSY");
                    } else {
                        adapter.loadListener = listener;
                        try {
                            DTInterstitialEventRouter.Registration acquired = adapter.router.register(adapter.key, adapter.callbacks);
                            // A null registration means the router refused the placement; it is
                            // reported as busy.
                            if (acquired == null) {
                                adapter.logAdRequest();
                                adapter.reportFailure("DT_PLACEMENT_BUSY");
                            } else {
                                adapter.registration = acquired;
                                adapter.logAdRequest();
                                if (!adapter.destroyed) {
                                    adapter.scheduleTimeout();
                                    adapter.router.onAdDismissed(acquired);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception releases a registration that may have been stored. It
                            // then reports the message, or DT_REQUEST_FAILED when there is none.
                            DTInterstitialEventRouter.Registration acquired = adapter.registration;
                            if (acquired != null) {
                                adapter.router.unregister(acquired);
                            }
                            adapter.registration = null;
                            String message = e.getMessage();
                            adapter.reportFailure(message != null ? message : "DT_REQUEST_FAILED");
                        }
                    }
                }
                return;
            }
            // first must be a MediaAdLoader.IndexAdListener for kinds 5 and 6.
            case 5:
                ((MediaAdLoader.IndexAdListener) this.first).onError((String) this.second);
                return;
            case 6:
                ((MediaAdLoader.IndexAdListener) this.first).onAdShown((IAdMediationAdapter) this.second);
                return;
            // Any other kind starts DT initialization. With DT disabled by policy, the listener is
            // never called.
            default: {
                Activity activity = (Activity) this.first;
                MediaAdLoader.OnInitListener listener = (MediaAdLoader.OnInitListener) this.second;
                if (MediaAdLoader.adPolicy.isDtEnabled()) {
                    DTManager manager = new DTManager();
                    MediaAdLoader.adPolicy.getClass();
                    AdCallbackMainThreadDispatcher.post(new InitTask(manager, activity, listener));
                    return;
                }
                return;
            }
        }
    }
}
