// Stand-in for Google Play Billing Library 8 (not served here); see BillingClient.java.
package com.android.billingclient.api;

/**
 * setDebugMessage is ignored here; the library keeps the message for getDebugMessage.
 */
public final class BillingResult {
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public Builder setDebugMessage(String debugMessage) {
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
