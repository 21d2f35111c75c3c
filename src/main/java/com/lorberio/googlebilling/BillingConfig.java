package com.lorberio.googlebilling;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.UnfetchedProduct;
import com.calnerix.beautymirror.R;
import com.lorberio.googlebilling.bean.AppPurchaseHistoryRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * What the app tells BillingHelper: its products, its checks and storage, and the callbacks of
 * each step of connecting, querying and purchasing.
 */
public abstract class BillingConfig {

    public interface SubsPurchaseStrategy {
        /**
         * The offer token to buy on the base plan and the tag it was chosen by.
         */
        Pair<String, String> offerToken(ProductDetails productDetails, String basePlanId, String[] tags);
    }

    public abstract boolean isGooglePlayServicesAvailableInAny(Context context);

    /**
     * 0 available, 1 a resolution dialog was shown, 2 unavailable.
     */
    public abstract int isGooglePlayServicesAvailableInPurchase(Activity activity);

    public abstract boolean isNetworkConnected();

    public abstract List<String> getInAppProductIds();

    public abstract List<String> getSubsProductIds();

    public abstract List<String> getStartPurchaseQueryList(String productId);

    /**
     * [0] the product to buy, [1] the subscription it replaces or null.
     */
    public abstract ProductDetails[] startPurchase(String productId, List<ProductDetails> productDetailsList);

    public abstract boolean isProductIdConsumable(String... productIds);

    public abstract void saveDataByKey(String key, Object data);

    public abstract Object readDataByKey(String key, Type type);

    public abstract void saveDataStringByKey(String key, String value);

    public abstract String readDataStringByKey(String key);

    public abstract void noFatalException(Exception e);

    public abstract void startConnection(ConnectScene scene, int attempt);

    public abstract void startConnectionResult(ConnectScene scene, int attempt, BillingResult billingResult);

    public abstract void onQueryStart();

    public abstract void onSubsPurchasesQueryDone(BillingResult billingResult, boolean restore);

    public abstract void onInAppPurchasesQueryDone(BillingResult billingResult, boolean restore);

    public abstract void onSubsHistoryQueryDone(BillingResult billingResult);

    public abstract void onInAppHistoryQueryDone(BillingResult billingResult);

    public abstract void onSubsDetailsQueryDone(BillingResult billingResult);

    public abstract void onInAppDetailsQueryDone(BillingResult billingResult);

    public void onProductDetailsUnfetched(String productType, List<UnfetchedProduct> unfetchedProducts) {
    }

    public abstract void onPurchaseStart();

    public abstract void onPurchaseQueryDetailsStart();

    public abstract void onPurchaseQueryDetailsDone(BillingResult billingResult);

    public abstract void onPurchaseLaunchGooglePlay();

    public abstract void onPurchaseLaunchGooglePlayResult(BillingResult billingResult, String tag);

    public abstract void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases, String basePlanId, String tag);

    public abstract void onProductsConsumed(BillingResult billingResult, String... productIds);

    /**
     * The in-app state that the history of purchases no longer owned gives: none by default.
     */
    public Pair<InAppState, List<String>> inAppStatusJudge(Collection<AppPurchaseHistoryRecord> purchaseHistory) {
        return Pair.create(InAppState.NONE, new ArrayList<>());
    }

    /**
     * For each tag in order, the cheapest tagged offer on the base plan (by its recurring phases)
     * wins; failing that, the base plan's own offer with an empty tag; failing that, nothing.
     */
    public SubsPurchaseStrategy getSubsPurchaseStrategy() {
        return (productDetails, basePlanId, tags) -> {
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            if (offers == null) {
                return Pair.create("", "");
            }
            for (String tag : tags) {
                String token = "";
                long bestPrice = Long.MAX_VALUE;
                for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                    if (basePlanId.equals(offer.getBasePlanId()) && offer.getOfferTags().contains(tag)) {
                        for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                            if (phase.getRecurrenceMode() == 2 && phase.getPriceAmountMicros() < bestPrice) {
                                token = offer.getOfferToken();
                                bestPrice = phase.getPriceAmountMicros();
                            }
                        }
                    }
                }
                if (!token.isEmpty()) {
                    return Pair.create(token, tag);
                }
            }
            String token = "";
            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                if (basePlanId.equals(offer.getBasePlanId()) && BillingHelper.isEmpty(offer.getOfferId())) {
                    token = offer.getOfferToken();
                }
            }
            return Pair.create(token, "");
        };
    }

    /**
     * How a subscription being replaced is charged: with time proration.
     */
    public int getReplacementMode() {
        return 1;
    }

    public Dialog showLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_billing_error);
        dialog.show();
        return dialog;
    }

    /**
     * Scene -1 no network, 0 Play services unavailable; otherwise the result's code decides: 12
     * network, 3 or -2 Play Store outdated, anything else a query error.
     */
    public void showErrorView(Dialog dialog, BillingResult billingResult, int scene) {
        TextView description = dialog.findViewById(R.id.error_desc);
        if (scene == -1) {
            description.setText(R.string.billing_base_network_error);
        } else if (scene == 0) {
            description.setText(R.string.billing_base_playstore_unavailable);
        } else if (billingResult == null) {
            description.setText(R.string.billing_base_query_error);
        } else if (billingResult.getResponseCode() == 12) {
            description.setText(R.string.billing_base_network_error);
        } else if (billingResult.getResponseCode() == 3 || billingResult.getResponseCode() == -2) {
            description.setText(R.string.billing_base_playstore_outdate);
        } else {
            description.setText(R.string.billing_base_query_error);
        }
    }
}
