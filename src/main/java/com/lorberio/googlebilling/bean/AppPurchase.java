package com.lorberio.googlebilling.bean;

import com.android.billingclient.api.Purchase;

/**
 * A purchase as Google Play last reported it, in a form that can be saved.
 */
public class AppPurchase extends AppPurchaseHistoryRecord {
    public int purchaseState;
    public boolean isAcknowledged;
    public boolean autoRenewing;

    public AppPurchase(Purchase purchase) {
        products = purchase.getProducts();
        purchaseTime = purchase.getPurchaseTime();
        purchaseToken = purchase.getPurchaseToken();
        purchaseState = purchase.getPurchaseState();
        isAcknowledged = purchase.isAcknowledged();
        autoRenewing = purchase.isAutoRenewing();
    }
}
