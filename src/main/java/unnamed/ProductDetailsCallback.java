/*
 * Handles the product-details reply for one purchase request and, on success, launches the
 * purchase flow on BillingManager. It dismisses any open error dialog and picks the requested
 * product from the reply. When SubscriptionState allows a replacement, it also picks an actively
 * owned subscription product to replace. One-time ("inapp") products launch with their one-time
 * offer token. Subscriptions choose an offer token by offerTags and base plan, then either launch
 * directly or first query current subscriptions through SubscriptionReplaceListener. Failures show
 * the error dialog and call onFailed when a callback is set.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {
    public final BillingHolder billingManager;
    public final String productId;
    public final PurchaseListener callback;
    public final Activity activity;
    public final String purchaseOrderId;
    public final String[] offerTags;

    public ProductDetailsCallback(BillingHolder manager, String productId, PurchaseListener callback,
            Activity activity, String purchaseOrderId, String[] offerTags) {
        this.billingManager = manager;
        this.productId = productId;
        this.callback = callback;
        this.activity = activity;
        this.purchaseOrderId = purchaseOrderId;
        this.offerTags = offerTags;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, ProductDetailsResult productDetailsResult) {
        BillingHolder manager = billingManager;
        String productId = this.productId;
        PurchaseListener callback = this.callback;
        Activity activity = this.activity;
        String purchaseOrderId = this.purchaseOrderId;
        String[] offerTags = this.offerTags;

        // Only response code 0 continues. Any other code goes to the final else branch, which
        // shows the reply's own result.
        if (billingResult.responseCode == 0) {
            try {
                // Exceptions while dismissing the dialog are swallowed, so they can't stop the
                // rest of this handler.
                Dialog errorDialog = manager.manager.errorDialog;
                if (errorDialog != null) {
                    errorDialog.dismiss();
                }
            } catch (Exception ignored) {}

            BillingHelper billingHelper = manager.manager.billingHelper;
            List productDetailsList = productDetailsResult.productDetailsList;
            billingHelper.getClass();
            // Only then may an owned subscription be picked as the one to replace
            boolean replaceOwned = SubscriptionState.canReplace(productId) && SubscriptionState.isSubscribed()
                    && !SubscriptionState.isLifetimeOwner() && !SubscriptionState.isReplacementPending();
            ProductDetailsParams requested = null;
            ProductDetailsParams owned = null;
            // The requested product is matched by id. Only when replaceOwned is true, any other
            // subscription product with an active purchase becomes owned, and the last such
            // product wins.
            for (ProductDetailsParams details : (List<ProductDetailsParams>) productDetailsList) {
                String detailsId = details.productId;
                if (productId.equals(detailsId)) {
                    requested = details;
                    continue;
                }
                if (replaceOwned && SubscriptionState.isSubscriptionProduct(detailsId)) {
                    Pair pair = SubscriptionState.findPurchase(detailsId);
                    if (SubscriptionState.isActive(pair != null ? (OwnedPurchase) pair.first : null)) {
                        owned = details;
                    }
                }
            }
            ProductDetailsParams[] params = {requested, owned};
            ProductDetailsParams paramsA = params[0];
            if (paramsA != null) {
                BillingManager billingManager = manager.manager;
                // The listener is stored on the manager before any launch, in both the inapp and
                // subs paths.
                billingManager.purchaseListener = callback;
                ProductDetailsParams paramsB = params[1];

                if ("inapp".equals(paramsA.productType)) {
                    // One-time purchases record no order id or offer tag.
                    billingManager.currentPurchaseOrderId = null;
                    billingManager.currentOfferTag = null;
                    OfferDetails offerDetails = paramsA.getOneTimePurchaseOfferDetails();
                    // A missing one-time offer leaves the token empty rather than null.
                    String offerToken = offerDetails != null ? offerDetails.offerToken : "";
                    billingManager.launchPurchaseFlow(activity, paramsA, offerToken, null, null);
                } else {
                    billingManager.billingHelper.getClass();
                    String planId = "";
                    String offerId = "";

                    // Tags are tried in order. For each tag, offers on base plan purchaseOrderId
                    // that carry the tag are scanned, and the offer with the lowest
                    // priceAmountMicros among phases with recurrenceMode 2 wins. The first tag
                    // that yields a token ends the search. Example: with tags {a, b}, offers X and
                    // Y both tagged a, with such phases at 990000 and 490000 micros, give Y's
                    // token and offerId a, and b is never tried.
                    if (offerTags != null && offerTags.length > 0) {
                        for (String offerTag : offerTags) {
                            ArrayList<SubscriptionOffer> offers = paramsA.subscriptionOfferDetails;
                            if (offers == null || offers.size() <= 0) continue;
                            long bestPrice = Long.MAX_VALUE;
                            for (SubscriptionOffer offer : offers) {
                                if (!purchaseOrderId.equals(offer.basePlanId)) continue;
                                ArrayList tags = offer.offerTags;
                                if (tags != null && !tags.isEmpty() && tags.contains(offerTag)) {
                                    for (Object item : (ArrayList) offer.pricingPhases.pricingPhaseList) {
                                        PricingPhase phase = (PricingPhase) item;
                                        if (phase.recurrenceMode == 2 && phase.priceAmountMicros < bestPrice) {
                                            planId = offer.offerToken;
                                            offerId = offerTag;
                                            bestPrice = phase.priceAmountMicros;
                                        }
                                    }
                                }
                            }
                            if (!planId.isEmpty()) break;
                        }
                    }

                    Pair<String, String> selected = new Pair<>(planId, offerId);
                    String selectedPlanId = (String) selected.first;
                    String selectedOfferId = (String) selected.second;

                    // If no tagged offer matched, the fallback is the offer on that base plan with
                    // no offerId, the last such offer winning, paired with an empty offerId. If
                    // there is no such offer, the token stays empty.
                    if (selectedPlanId == null || selectedPlanId.trim().length() <= 0) {
                        String oldPlanId = "";
                        ArrayList<SubscriptionOffer> offers = paramsA.subscriptionOfferDetails;
                        if (offers != null && offers.size() > 0) {
                            for (SubscriptionOffer offer : offers) {
                                if (purchaseOrderId.equals(offer.basePlanId) && StringUtils3.isNullOrEmpty(offer.offerId)) {
                                    oldPlanId = offer.offerToken;
                                }
                            }
                        }
                        selected = new Pair<>(oldPlanId, "");
                        selectedPlanId = (String) selected.first;
                        selectedOfferId = (String) selected.second;
                    } else {
                        selected = new Pair<>(selectedPlanId, selectedOfferId);
                        selectedPlanId = (String) selected.first;
                        selectedOfferId = (String) selected.second;
                    }

                    // The manager keeps the base plan id and the chosen tag for this purchase.
                    billingManager.currentPurchaseOrderId = purchaseOrderId;
                    billingManager.currentOfferTag = selectedOfferId;

                    // With an owned product to replace, current "subs" purchases are queried
                    // first, and SubscriptionReplaceListener gets the old product id plus the
                    // chosen token and tag. A missing or blank id falls back to a direct launch.
                    if (paramsB != null) {
                        String paramsBId = paramsB.productId;
                        if (paramsBId != null && paramsBId.trim().length() > 0) {
                            QueryToExternalAffiliateParams params1 = new QueryToExternalAffiliateParams();
                            params1.productType = "subs";
                            PurchasesQuery queryParams = params1.build();
                            SubscriptionReplaceListener oldCallback = new SubscriptionReplaceListener(billingManager, paramsBId, activity, paramsA, selectedPlanId, selectedOfferId);
                            billingManager.billingClient.queryPurchasesAsync(queryParams, oldCallback);
                        } else {
                            billingManager.launchPurchaseFlow(activity, paramsA, selectedPlanId, null, null);
                        }
                    } else {
                        billingManager.launchPurchaseFlow(activity, paramsA, selectedPlanId, null, null);
                    }
                }
            } else {
                // If the requested product was absent from the reply, a code 4 result with an
                // explanatory message goes to the error dialog instead.
                BillingResultBuilder errorBuilder = BillingResult.newBuilder();
                errorBuilder.responseCode = 4;
                errorBuilder.debugMessage = "Requested product was not returned by Google Play";
                BillingResult fallbackError = errorBuilder.build();

                manager.manager.showErrorDialog(activity, fallbackError, 2);
                if (callback != null) {
                    callback.onFailed();
                }
            }
        } else {
            manager.manager.showErrorDialog(activity, billingResult, 2);
            if (callback != null) {
                callback.onFailed();
            }
        }

        manager.manager.billingHelper.getClass();
    }
}
