package mediation.ad.adapter;

// Cases of DispatchTask.java that the app does not reach (an interstitial hop nothing posts, DT
// init failure), moved here unchanged; this file stays out of the build.
final class DispatchTaskRest {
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
