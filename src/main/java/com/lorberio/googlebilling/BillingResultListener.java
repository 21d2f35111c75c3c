package com.lorberio.googlebilling;

import java.util.List;

/**
 * Hears how a purchase flow ended. The product ids come with the base plan id and the offer tag
 * that the flow was launched with.
 */
public interface BillingResultListener {
    void onPurchaseSuccess();

    void onPurchaseFail();

    void onPurchaseSuccess(List<String> productIds, String basePlanId, String tag);

    void onPurchaseFail(List<String> productIds, String basePlanId, String tag);

    void onPurchasePending(List<String> productIds, String basePlanId, String tag);
}
