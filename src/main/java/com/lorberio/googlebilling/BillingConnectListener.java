/*
 * Callbacks for a Google Play connection attempt: success, or any other result.
 */
package com.lorberio.googlebilling;

import com.android.billingclient.api.BillingResult;

interface BillingConnectListener {
    void onResultOk();

    void onResultOther(BillingResult billingResult);
}
