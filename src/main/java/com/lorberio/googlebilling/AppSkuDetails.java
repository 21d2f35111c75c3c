package com.lorberio.googlebilling;

import com.android.billingclient.api.ProductDetails;

/**
 * The product details of one sku, with its prices read out.
 */
public class AppSkuDetails {
    public final String sku;
    public final ProductDetails productDetails;

    public AppSkuDetails(ProductDetails productDetails) {
        this.sku = productDetails.getProductId();
        this.productDetails = productDetails;
    }

    /**
     * The renewing price of the base plan: the last phase of its offer without an offer id.
     */
    public ProductDetails.PricingPhase getSubsAppSkuPrice(String basePlanId) {
        ProductDetails.PricingPhase price = null;
        if (productDetails.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : productDetails.getSubscriptionOfferDetails()) {
                if (basePlanId.equals(offer.getBasePlanId()) && BillingHelper.isEmpty(offer.getOfferId())) {
                    java.util.List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
                    price = phases.get(phases.size() - 1);
                }
            }
        }
        return price;
    }

    public String getSubsPrice(String basePlanId) {
        ProductDetails.PricingPhase price = getSubsAppSkuPrice(basePlanId);
        return price == null ? "" : price.getFormattedPrice();
    }

    public String getInAppPrice() {
        ProductDetails.OneTimePurchaseOfferDetails offer = productDetails.getOneTimePurchaseOfferDetails();
        return offer == null ? "" : offer.getFormattedPrice();
    }

    /**
     * True when an offer on the base plan carries the tag and has a free phase.
     */
    public boolean isFreeTrialInPlan(String basePlanId, String tag) {
        if (productDetails.getSubscriptionOfferDetails() != null) {
            for (ProductDetails.SubscriptionOfferDetails offer : productDetails.getSubscriptionOfferDetails()) {
                if (basePlanId.equals(offer.getBasePlanId()) && offer.getOfferTags().contains(tag)) {
                    for (ProductDetails.PricingPhase phase : offer.getPricingPhases().getPricingPhaseList()) {
                        if (phase.getPriceAmountMicros() == 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
