package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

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

    /** Puts the product on sale. */
    public static void sell(ProductDetails details) {
        BillingClient.offered.add(details);
    }

    /** A one-time product at the given price. */
    public static ProductDetails inApp(String productId, long micros) {
        return new ProductDetails(productId, BillingClient.ProductType.INAPP, new ProductDetails.OneTimePurchaseOfferDetails(
                new ProductDetails.PricingPhase("$" + micros / 1000000.0, micros, "USD", 3), "token-" + productId), null);
    }

    public static ProductDetails subscription(String productId, ProductDetails.SubscriptionOfferDetails... offers) {
        return new ProductDetails(productId, BillingClient.ProductType.SUBS, null, Arrays.asList(offers));
    }

    /** An offer whose phases cost the given micros; the last phase renews for ever. */
    public static ProductDetails.SubscriptionOfferDetails offer(String basePlanId, String offerId, List<String> tags,
                                                                String token, long... micros) {
        List<ProductDetails.PricingPhase> phases = new ArrayList<>();
        for (int i = 0; i < micros.length; i++) {
            phases.add(new ProductDetails.PricingPhase("$" + micros[i] / 1000000.0, micros[i], "USD",
                    i == micros.length - 1 ? 1 : 2));
        }
        return new ProductDetails.SubscriptionOfferDetails(basePlanId, offerId, tags, token,
                new ProductDetails.PricingPhases(phases));
    }
}
