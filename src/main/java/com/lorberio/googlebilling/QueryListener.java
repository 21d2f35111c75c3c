package com.lorberio.googlebilling;

import com.android.billingclient.api.BillingResult;

/**
 * Hears one query of purchases and product details. A null result in onQueryFinish means that
 * every part of that product type succeeded.
 */
public abstract class QueryListener {
    public final boolean restore;

    public QueryListener(boolean restore) {
        this.restore = restore;
    }

    public abstract void onConnectStart();

    public abstract void onConnectError(BillingResult billingResult);

    public abstract void onQueryStart();

    public abstract void onQueryFinish(BillingResult subsResult, BillingResult inAppResult);
}
