package com.lorberio.googlebilling;

import com.android.billingclient.api.BillingResult;

/**
 * Slot 0 reports the owned purchases of a product type, slot 1 its product details.
 */
interface ResultListener {
    void onSuccess(int slot);

    void onFail(int slot, BillingResult billingResult);
}
