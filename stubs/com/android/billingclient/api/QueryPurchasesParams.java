// Stand-in for Google Play Billing Library 8 (not served here); see BillingClient.java.
package com.android.billingclient.api;

/**
 * Unlike the library, build() here accepts a missing product type.
 */
public final class QueryPurchasesParams {
    String productType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final QueryPurchasesParams params = new QueryPurchasesParams();

        public Builder setProductType(String productType) {
            params.productType = productType;
            return this;
        }

        public QueryPurchasesParams build() {
            return params;
        }
    }
}
