package unnamed;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * The answer to the start-up consent request. kind 7 (success): the status is logged and the form
 * loads when consent is required; kind 8 (failure): the error is logged and the flow ends.
 */
public final class ConsentErrorCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;

    public ConsentErrorCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentManager.logEvent("ump_dialog_request_success");
        Activity activity = ConsentManager.activityRef.get();
        if (!ConsentManager.isUsable(activity)) {
            ConsentManager.finishFlow();
            return;
        }
        int status = ConsentManager.getConsentInformation(activity).getConsentStatus();
        ConsentManager.logEvent(status == 1 ? "ump_dialog_not_required" : status == 2 ? "ump_dialog_required" : status == 3 ? "ump_dialog_obtained" : "ump_dialog_unknow");
        if (status == ConsentInformation.ConsentStatus.REQUIRED) {
            ConsentManager.loadForm(activity);
        } else {
            ConsentManager.finishFlow();
        }
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        ConsentManager.logEvent("ump_dialog_request_error");
        ConsentManager.finishFlow();
    }
}
