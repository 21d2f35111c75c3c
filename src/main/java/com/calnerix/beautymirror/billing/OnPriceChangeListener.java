/*
 * Callback for a purchase outcome: success passes the product string, and failure passes nothing.
 */
package com.calnerix.beautymirror.billing;

public interface OnPriceChangeListener {
    void onPurchaseSuccess(String product);
    void onPurchaseFail();
}
