package unnamed;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mediation.ad.NetworkUtils;

/**
 * The consent flow on the User Messaging Platform: the status request at start-up, the consent
 * form when it is required, and the privacy options form from Settings. The form's result is
 * handled by SwitchLambda kind 2.
 */
public final class ConsentManager {
    public static final ConsentState state = new ConsentState();
    /** Work waiting on the current form's result; dropped when the result comes. */
    public static final List<Runnable> callbacks = new ArrayList<>();
    /** The screen the flow runs on. */
    public static WeakReference<Activity> activityRef = new WeakReference<>(null);

    public enum Status {
        UNKNOWN(0), NOT_REQUIRED(1), REQUIRED(2), OBTAINED(3);

        private final int code;

        Status(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return UserMessagingPlatform.getConsentInformation(context);
    }

    public static void logEvent(String name) {
        AnalyticsQrHelper.getInstance();
        AnalyticsQrHelper.logEvent(null, name);
    }

    /** The stored status; asking from a screen makes it the flow's screen. */
    public static Status getStatus(Activity activity) {
        activityRef = new WeakReference<>(activity);
        int code = getConsentInformation(activity).getConsentStatus();
        return code >= 0 && code < Status.values().length ? Status.values()[code] : Status.UNKNOWN;
    }

    /** The forms load over the network. */
    public static boolean isAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    public static boolean isUsable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The start-up request: the status is asked for, then ConsentErrorCallback 7 or 8 follows. */
    public static void requestConsentInfoUpdate(Activity activity) {
        activityRef = new WeakReference<>(activity);
        getConsentInformation(activity).requestConsentInfoUpdate(activity,
                new ConsentRequestParameters.Builder().build(), new ConsentErrorCallback(7), new ConsentErrorCallback(8));
    }

    /** Settings asked for the privacy options: that request becomes the active one. */
    public static void requestConsent() {
        synchronized (state) {
            state.activeRequest = new ConsentRequest(true);
        }
    }

    public static void showForm() {
        Activity activity = activityRef.get();
        ConsentRequest request = state.activeRequest;
        if (!isUsable(activity) || request == null) {
            finishFlow();
            return;
        }
        UserMessagingPlatform.showPrivacyOptionsForm(activity, error -> new SwitchLambda(2, request).invoke(error));
    }

    /** The start-up status is known: the consent form shows if consent is required. */
    public static void loadForm(Activity activity) {
        ConsentRequest request = new ConsentRequest(false);
        synchronized (state) {
            state.requestPending = false;
            state.activeRequest = request;
        }
        logEvent(isAvailable(activity) ? "ump_dialog_load_with_net" : "ump_dialog_load_no_net");
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> new SwitchLambda(2, request).invoke(error));
    }

    public static void finishFlow() {
        synchronized (state) {
            state.requestPending = false;
            state.loading = false;
            state.activeRequest = null;
        }
    }

    /** Reports whether the user's answer allows the first TCF purpose (storing on the device). */
    public static void updateConsentStatus(Context context, boolean report) {
        String purposes = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "");
        if (report) {
            logEvent(purposes.startsWith("1") ? "iab_tcf_purposeconsents_true" : "iab_tcf_purposeconsents_false");
        }
    }
}
