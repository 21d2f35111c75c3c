package com.lorberio.googlebilling;

import com.android.billingclient.api.Purchase;

/**
 * What is done with a purchase that Google Play reports: a paid one is consumed when consumable
 * and acknowledged otherwise, a pending one is reported, any other state is ignored.
 */
enum PurchaseFinalizationPolicy {
    ACKNOWLEDGE, CONSUME, PENDING, IGNORE;

    static PurchaseFinalizationPolicy actionFor(int purchaseState, boolean consumable) {
        if (purchaseState == Purchase.PurchaseState.PURCHASED) {
            return consumable ? CONSUME : ACKNOWLEDGE;
        }
        return purchaseState == Purchase.PurchaseState.PENDING ? PENDING : IGNORE;
    }
}
