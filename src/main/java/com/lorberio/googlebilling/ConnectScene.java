package com.lorberio.googlebilling;

/**
 * Why a connection to Google Play is made: at start-up, for a query, or for a purchase.
 */
public enum ConnectScene {
    INIT, REQUEST_PRICE, PURCHASE
}
