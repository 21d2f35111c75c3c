package mediation.ad.adapter;

import dramerex.tq1;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.InterstitialAdTask;

/**
 * kind selects the action, and target is cast to that action's type.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AdmobInterstitialAdapter adapter = (AdmobInterstitialAdapter) this.target;
                tq1 interstitialAd = adapter.interstitialAd;
                // If no interstitial is loaded, nothing is posted.
                if (interstitialAd != null) {
                    AdCallbackMainThreadDispatcher.post(new InterstitialAdTask(adapter, interstitialAd, 0));
                    return;
                }
                return;
            }
            case 1: {
                AbstractAdAdapter adapter = (AbstractAdAdapter) this.target;
                // Drops this adapter's waiter from every preload pool, so later pool failures no
                // longer reach it.
                for (AdmobPreloading.Pool pool : (Collection<AdmobPreloading.Pool>) AdmobPreloading.pools.values()) {
                    pool.waiters.remove(adapter);
                }
                return;
            }
            default: {
                DTManager.Initialization initialization = (DTManager.Initialization) this.target;
                ArrayList arrayList = initialization.pendingListeners;
                // Acts only while no result is known, so a result already set is never
                // overwritten.
                if (initialization.initResult == null) {
                    initialization.initResult = Boolean.FALSE;
                    // initResult is set and the queue copied and cleared before the callbacks.
                    // Each queued listener is told false once, and one arriving meanwhile is
                    // answered from initResult.
                    ArrayList arrayList2 = new ArrayList(arrayList);
                    arrayList.clear();
                    int size = arrayList2.size();
                    for (int i = 0; i < size; i++) {
                        ((MediaAdLoader.OnInitListener) arrayList2.get(i)).onInit(IAdMediationAdapter.AdSource.dt, false);
                    }
                }
                return;
            }
        }
    }
}
