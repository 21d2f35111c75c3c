/*
 * Wraps an AndroidX activity-result registration so the result handler can be chosen at launch
 * time instead of at registration. onCreate registers once and keeps the launcher, getLauncher
 * stores the handler that results are forwarded to, and onDestroy unregisters.
 */
package com.lorberio.libbase.activity;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityCallback<I, O> {

    public ActivityResultCallback<O> resultCallback;
    public ActivityResultLauncher<I> launcher;

    /**
     * registerForActivityResult must run before the activity reaches STARTED, so this belongs in
     * the activity's creation path.
     */
    public void onCreate(AppCompatActivity context, ActivityResultContract<I, O> contract) {
        launcher = context.registerForActivityResult(contract, result -> {
            // The handler field is read when the result arrives, so only the handler passed to the
            // latest getLauncher call receives it.
            if (resultCallback != null) {
                resultCallback.onActivityResult(result);
            }
        });
    }

    public ActivityResultLauncher<I> getLauncher(ActivityResultCallback<O> callback) {
        this.resultCallback = callback;
        return launcher;
    }

    public boolean isAvailable() {
        return launcher != null;
    }

    public void onDestroy() {
        try {
            if (null != launcher) {
                launcher.unregister();
                launcher = null;
            }
        } catch (Exception ignored) {
        }
    }
}
