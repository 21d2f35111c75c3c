/*
 * Wraps an init listener and posts each onInitialized call to the main thread through
 * AdCallbackMainThreadDispatcher, passing the same source and success values.
 */
package mediation.ad.adapter;

import android.app.Activity;

public final class OnInitForwarder implements MediaAdLoader.OnInitListener {
    public final MediaAdLoader.OnInitListener callback;

    public OnInitForwarder(MediaAdLoader.OnInitListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onInitialized(IAdMediationAdapter.AdSource adSource, boolean success) {
        Activity activity = MediaAdLoader.lastActivity;
        AdCallbackMainThreadDispatcher.post(() -> this.callback.onInitialized(adSource, success));
    }
}
