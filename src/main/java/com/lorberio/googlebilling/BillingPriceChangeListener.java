/*
 * Notice of a price change; the callback carries no details of it.
 */
package com.lorberio.googlebilling;

public interface BillingPriceChangeListener {
    void onPriceChange();
}
