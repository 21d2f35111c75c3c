package mediation.ad.adapter;

import android.app.Activity;

import unnamed.InitCallback;
import unnamed.InitResultTask;

public final class OnInitForwarder implements MediaAdLoader.OnInitListener {
    public final InitCallback callback;

    public OnInitForwarder(InitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onInit(IAdMediationAdapter.AdSource adSource, boolean success) {
        Activity activity = MediaAdLoader.lastActivity;
        AdCallbackMainThreadDispatcher.post(new InitResultTask(this.callback, adSource, success, 5));
    }
}
