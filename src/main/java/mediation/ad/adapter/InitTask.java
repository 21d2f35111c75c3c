/*
 * Starts FairBid once and answers init listeners from the state shared in
 * DTManager.Initialization. When a result already exists, the listener is told at once with
 * AdSource.dt. Otherwise the listener is queued in pendingListeners, and only the first task to
 * find initialization not yet started calls startFairBid. Later tasks only queue their listener.
 * If the start throws, the error is logged and DispatchTask kind 2 is posted to the main thread
 * with the shared state.
 */
package mediation.ad.adapter;

import android.app.Activity;
import android.util.Log;

import com.fyber.fairbid.ads.FairBidListener;

import unnamed.Dispatcher;

public final class InitTask implements Runnable {
    public final DTManager manager;
    public final Activity activity;
    public final MediaAdLoader.OnInitListener listener;

    public InitTask(DTManager manager, Activity activity, MediaAdLoader.OnInitListener onInitListener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = onInitListener;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        DTManager.Initialization initialization = this.manager.initialization;
        Boolean initResult = initialization.initResult;
        MediaAdLoader.OnInitListener onInitListener = this.listener;
        if (initResult != null) {
            // A null listener is allowed; it is neither notified nor queued.
            if (onInitListener != null) {
                onInitListener.onInit(IAdMediationAdapter.AdSource.dt, initResult.booleanValue());
                return;
            }
            return;
        }
        if (onInitListener != null) {
            initialization.pendingListeners.add(onInitListener);
        }
        if (!initialization.initStarted) {
            // The flag is set before the start call, so a task that runs later, or one started
            // after a throw, never starts FairBid a second time.
            initialization.initStarted = true;
            try {
                Dispatcher dispatcher = initialization.dispatcher;
                dispatcher.getClass();
                DTManager.startFairBid(activity, new FairBidListener() {
                });
            } catch (RuntimeException e) {
                Log.e("DTManager", "FairBid initialization threw", e);
                AdCallbackMainThreadDispatcher.post(new DispatchTask(2, initialization));
            }
        }
    }
}
