/*
 * Runs one deferred step of ad mediation, picked by kind, with its two operands kept in first and
 * second. A failure can go to a single preload waiter or to every waiter of an active pool. A DT
 * interstitial load registers with its event router, then arms a timeout. The default case posts
 * DT initialization to the main thread when the ad policy enables DT. The constructor shown makes
 * a kind 1 task that holds a fallback runnable and a loader runnable.
 */
package mediation.ad.adapter;

// Cases of MediationTask.java that the app does not reach (preload pool failures, DT), moved here
// unchanged; this file stays out of the build.
final class MediationTaskRest {
    /**
     * A kind 1 task keeps the fallback runnable in first and the loader in second.
     */
    public MediationTask(Dispatcher guard, Runnable fallback, Runnable loader) {
        this.kind = 1;
        this.first = fallback;
        this.second = loader;
    }

    public final void run() {
        switch (this.kind) {
            // Fails a single waiter. Its result handler gets a null code and the message stored in
            // second.
            case 2: {
                AdmobPreloading.Waiter waiter = (AdmobPreloading.Waiter) this.first;
                String message = (String) this.second;
                AdmobPreloading preloading = AdmobPreloading.instance;
                ((AdLoadFailHandler) waiter.resultHandler).invoke(null, message);
                return;
            }
            // Fails every waiter of a pool with one cause. The handler gets the error code and the
            // message of the PreloadFailure.
            case 3: {
                AdmobPreloading.Pool pool = (AdmobPreloading.Pool) this.first;
                PreloadFailure cause = (PreloadFailure) this.second;
                boolean active = pool.isActive();
                Map waiters = pool.waiters;
                // Only an active pool notifies its waiters. For an inactive pool the failure is
                // dropped and waiters is left untouched.
                if (active) {
                    // The loop walks a copy of the map, so entries can be removed from the live
                    // map inside it. pollReady runs before any handler is invoked.
                    Map snapshot = MapUtils.toMap(waiters);
                    pool.pollReady();
                    for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
                        AbstractAdAdapter key = (AbstractAdAdapter) entry.getKey();
                        AdmobPreloading.Waiter value = (AdmobPreloading.Waiter) entry.getValue();
                        // remove(key, value) succeeds only while that adapter still maps to this
                        // same waiter. A waiter that was served or replaced in the meantime is
                        // therefore not failed a second time.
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
                // A destroyed adapter ignores the load. An adapter that already holds a
                // registration fails at once with DT_PLACEMENT_BUSY and does not register again.
                if (!adapter.destroyed) {
                    if (adapter.registration != null) {
                        ((MediaAdLoader.IndexAdListener) listener).onError("DT_PLACEMENT_BUSY");
                    } else {
                        // The listener is stored before the router is called, so it is already set
                        // when any of the calls below run.
                        adapter.loadListener = listener;
                        try {
                            DTInterstitialEventRouter.Registration acquired = adapter.router.register(adapter.key, adapter.callbacks);
                            // A null registration means the router refused the key. The request is
                            // still logged, then reported as busy.
                            if (acquired == null) {
                                adapter.logAdRequest();
                                adapter.reportFailure("DT_PLACEMENT_BUSY");
                            } else {
                                adapter.registration = acquired;
                                adapter.logAdRequest();
                                // destroyed is checked again after registering. The timeout and
                                // onAdDismissed start only while the adapter is still live.
                                if (!adapter.destroyed) {
                                    adapter.scheduleTimeout();
                                    adapter.router.onAdDismissed(acquired);
                                }
                            }
                        } catch (Exception e) {
                            // On any exception, a registration that was already stored is
                            // unregistered and cleared, so the next load is not refused as busy.
                            // The failure reason is the exception's message, or DT_REQUEST_FAILED
                            // when it has none.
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
            default: {
                Activity activity = (Activity) this.first;
                MediaAdLoader.OnInitListener listener = (MediaAdLoader.OnInitListener) this.second;
                // DT initialization happens only when the policy enables DT. The InitTask is
                // always queued on the main thread, never run inline, even when this already runs
                // there.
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
