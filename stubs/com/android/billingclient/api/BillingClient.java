// Stand-in for Google Play Billing Library 8 (com.android.billingclient:billing), which no
// registry here serves: only the members the app calls. It plays a Play Store with nothing owned
// and nothing on sale. It connects; purchase and product queries answer OK with empty lists (every
// product unfetched); a purchase flow ends with BILLING_UNAVAILABLE. The lists `owned` and
// `offered` stay empty unless code among the tests fills them.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every call at once, on the caller's thread, from two static collections that all clients
 * share. The library instead reaches the Play service and calls back later.
 */
public class BillingClient {
    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
        int ITEM_NOT_OWNED = 8;
    }

    /** The user's purchases in the store, by product type. */
    static final Map<String, List<Purchase>> owned = new HashMap<>();
    /** The products the store sells. */
    static final List<ProductDetails> offered = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * This build() accepts a null listener and a builder that never called
         * enablePendingPurchases, while the library throws IllegalArgumentException for either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup never fails here and onBillingServiceDisconnected is never called, so isReady stays
     * true once connected; the library can report setup errors and disconnects.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = owned.get(params.productType);
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK),
                purchases == null ? new ArrayList<>() : new ArrayList<>(purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        List<UnfetchedProduct> unfetched = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            ProductDetails match = null;
            for (ProductDetails details : offered) {
                if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    match = details;
                }
            }
            if (match != null) {
                found.add(match);
            } else {
                unfetched.add(new UnfetchedProduct(product.productId, product.productType));
            }
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK), ProductDetailsResult.create(found, unfetched));
    }

    /** No payment can be made here: the flow ends at once, reported to the purchases listener too. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult unavailable = result(BillingResponseCode.BILLING_UNAVAILABLE);
        listener.onPurchasesUpdated(unavailable, null);
        return unavailable;
    }

    private Purchase find(String purchaseToken) {
        for (List<Purchase> purchases : owned.values()) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseToken().equals(purchaseToken)) {
                    return purchase;
                }
            }
        }
        return null;
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        if (purchase != null) {
            purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(
                result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = find(params.purchaseToken);
        for (List<Purchase> purchases : owned.values()) {
            purchases.remove(purchase);
        }
        responseListener.onConsumeResponse(
                result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken);
    }

    /** The store has no message to show. */
    public BillingResult showInAppMessages(Activity activity, InAppMessageParams params, InAppMessageResponseListener responseListener) {
        responseListener.onInAppMessageResponse(new InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED));
        return result(BillingResponseCode.OK);
    }
}
