package mediation.ad.adapter;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import unnamed.AdVisibilityCallback;
import unnamed.AdmobInitState;
import unnamed.FailureStats;

/**
 * Runnable that picks its job by kind. Kind 0 handles an adapter's load failure: it calls the load
 * listener, posts an AdVisibilityCallback for the banner, and counts the failure in
 * MediaAdLoader's slot stats. Kind 1 is the guarded AdMob load that AdmobLoadGuard.postGuarded
 * posts: it runs the loader only if AdmobInitState.ready is set. Kinds 5 and 6 pass an error or a
 * shown adapter to an IndexAdListener. Any other kind does nothing.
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

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AbstractAdAdapter owner = (AbstractAdAdapter) this.first;
                String message = (String) this.second;
                // A destroyed adapter gets no callbacks and adds nothing to the failure stats.
                if (owner.destroyed) {
                    return;
                }
                IAdLoadListener adLoadListener = owner.loadListener;
                if (adLoadListener != null) {
                    adLoadListener.onError(message);
                }
                AdErrorListener adErrorListener = owner.errorListener;
                if (adErrorListener != null) {
                    // errorListener must be a BannerErrorListener here, or this cast throws.
                    BannerErrorListener obj = (BannerErrorListener) adErrorListener;
                    WeakReference ref = obj.getActivityRef();
                    WeakReference ref2 = obj.getContainerRef();
                    boolean afterContent = obj.getShowOnLoad();
                    Activity activity = MediaAdLoader.getCurrentActivity();
                    // The activity and container weak references and the showOnLoad flag are
                    // passed on from the banner error listener.
                    AdCallbackMainThreadDispatcher.post(new AdVisibilityCallback(ref, ref2, afterContent, true));
                }
                HashMap slotStates = MediaAdLoader.Companion.getSlotStates();
                String cacheKey = owner.cacheKey;
                FailureStats state = (FailureStats) slotStates.get(cacheKey);
                // The first failure for a cache key creates its stats entry, stamped with the
                // current time, and that entry is then incremented like any existing one.
                if (state == null) {
                    state = new FailureStats();
                    state.lastTime = System.currentTimeMillis();
                    slotStates.put(cacheKey, state);
                }
                // Each failure adds one to the count and resets lastTime; two failures on one key
                // raise its count by two.
                state.count++;
                state.lastTime = System.currentTimeMillis();
                                String placementId = owner.placementId;
                IAdMediationAdapter.AdSource source = owner.getSource();
                new StringBuilder().append(placementId).append("__").append(source).append("_adFail_").append(message);
                return;
            }
            case 1: {
                Runnable onUninitialized = (Runnable) this.first;
                Runnable loader = (Runnable) this.second;
                Handler handlerS = AdmobLoadGuard.mainHandler;
                Object lock = AdmobInitState.lock;
                boolean initialized;
                // The ready flag is read under AdmobInitState.lock, so it matches whatever an
                // initializer last wrote under the same lock.
                synchronized (lock) {
                    initialized = AdmobInitState.ready;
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
                    synchronized (lock) {
                        stillInitialized = AdmobInitState.ready;
                    }
                    // Only a failure caused by missing SDK initialization falls back
                    if (stillInitialized && (e == null || !e.contains("MobileAds.initialize"))) {
                        // Example: ready is true and the message mentions MobileAds.initialize, so
                        // the fallback runs. Ready is true and the message is null or names
                        // something else, so the exception is rethrown. Ready is false, so the
                        // fallback runs whatever the message says.
                        throw e13;
                    }
                    onUninitialized.run();
                }
                return;
            }
            case 5:
                ((MediaAdLoader.IndexAdListener) this.first).onError((String) this.second);
                return;
            case 6:
                ((MediaAdLoader.IndexAdListener) this.first).onAdShown((IAdMediationAdapter) this.second);
                return;
            default:
                return;
        }
    }
}
