package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The tests' hand on the Play Billing stand-in: the only code that puts purchases in its store.
 */
public final class TestStore {
    private TestStore() {
    }

    public static void clear() {
        BillingClient.owned.clear();
        BillingClient.offered.clear();
    }

    public static Purchase own(String type, String productId, long purchaseTime, boolean autoRenewing) {
        Purchase purchase = new Purchase(Collections.singletonList(productId), Purchase.PurchaseState.PURCHASED,
                "token-" + productId + "-" + purchaseTime, purchaseTime, autoRenewing);
        BillingClient.owned.computeIfAbsent(type, t -> new ArrayList<>()).add(purchase);
        return purchase;
    }
}
