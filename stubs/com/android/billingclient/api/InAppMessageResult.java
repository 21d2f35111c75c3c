// Stand-in for Google Play Billing Library 8 (not served here); see BillingClient.java.
package com.android.billingclient.api;

public final class InAppMessageResult {
    public interface InAppMessageResponseCode {
        int NO_ACTION_NEEDED = 0;
    }

    private final int responseCode;

    InAppMessageResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
