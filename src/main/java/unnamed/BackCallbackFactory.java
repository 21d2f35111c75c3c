/*
 * Stateless factory that passes each of four back-gesture callbacks to Checks.checkParameter and
 * wraps them in a new BackCallbackAdapter, returned as the platform OnBackInvokedCallback.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackCallbackFactory {
    public static final BackCallbackFactory INSTANCE = new BackCallbackFactory();

    public final OnBackInvokedCallback createBackCallback(AdLoadSuccessHandler onBackStarted, AdLoadSuccessHandler onBackProgressed, ActionCallback onBackInvoked, ActionCallback onBackCancelled) {
        Checks.checkParameter(onBackStarted, "onBackStarted");
        Checks.checkParameter(onBackProgressed, "onBackProgressed");
        Checks.checkParameter(onBackInvoked, "onBackInvoked");
        Checks.checkParameter(onBackCancelled, "onBackCancelled");
        // Each call builds its own adapter, so two callbacks never share the wrapped functions by
        // accident.
        return new BackCallbackAdapter(onBackStarted, onBackProgressed, onBackInvoked, onBackCancelled);
    }
}
