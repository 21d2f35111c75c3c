// Stand-in for UMP consent information: the status is stored in the app's preferences. A request
// update marks consent as required until the user has answered the form.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    final Context context;
    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("ump_consent", Context.MODE_PRIVATE);
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener success, OnConsentInfoUpdateFailureListener failure) {
        // The UMP SDK asks its server and may answer NOT_REQUIRED or fail; this stub ignores the
        // parameters and the failure listener and sets REQUIRED unless consent is OBTAINED.
        if (getConsentStatus() != ConsentStatus.OBTAINED) setConsentStatus(ConsentStatus.REQUIRED);
        MAIN.post(success::onConsentInfoUpdateSuccess);
    }

    public int getConsentStatus() {
        return prefs.getInt("consent_status", ConsentStatus.UNKNOWN);
    }

    void setConsentStatus(int status) {
        prefs.edit().putInt("consent_status", status).apply();
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.OBTAINED || status == ConsentStatus.NOT_REQUIRED;
    }
}
