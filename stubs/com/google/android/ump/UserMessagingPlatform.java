// Stand-in for Google's User Messaging Platform (UMP), not the real SDK: consent information kept
// in the app's preferences and a plain consent dialog in place of the hosted form.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public final class UserMessagingPlatform {
    private static ConsentInformation information;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        if (information == null || information.context != app) information = new ConsentInformation(app);
        return information;
    }

    /** Shows the form only while consent is required; otherwise reports dismissal at once. */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            showForm(activity, info, listener);
        } else {
            ConsentInformation.MAIN.post(() -> listener.onConsentFormDismissed(null));
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        showForm(activity, getConsentInformation(activity), listener);
    }

    /** Either answer is the user's choice, so consent then counts as obtained. */
    private static void showForm(Activity activity, ConsentInformation info, ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity.isFinishing()) {
            listener.onConsentFormDismissed(new FormError(1, "Activity is finishing"));
            return;
        }
        boolean[] answered = new boolean[1];
        new AlertDialog.Builder(activity)
                .setMessage("Allow personalised ads?")
                .setPositiveButton("Consent", (d, w) -> answered[0] = true)
                .setNegativeButton("Do not consent", (d, w) -> answered[0] = true)
                .setOnDismissListener(d -> {
                    if (answered[0]) info.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
                    listener.onConsentFormDismissed(null);
                })
                .show();
    }
}
