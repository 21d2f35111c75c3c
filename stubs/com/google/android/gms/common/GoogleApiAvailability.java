// Stand-in for Google Play services' GoogleApiAvailability (play-services-base), as the billing
// code asks it: only the members it calls. The Play services that billing talks to here are the
// Play Billing stand-in (stubs/com/android/billingclient), which is always present, so the answer
// is SUCCESS (0) and there is never an error to resolve.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    public boolean isUserResolvableError(int errorCode) {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
