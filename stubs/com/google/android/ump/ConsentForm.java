// Stand-in for the UMP consent form callback type.
package com.google.android.ump;

public final class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
