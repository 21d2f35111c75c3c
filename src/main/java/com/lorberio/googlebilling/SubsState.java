package com.lorberio.googlebilling;

/**
 * CANCELLED_VALID is a subscription that will not renew but is still paid for.
 */
public enum SubsState {
    ACTIVE, CANCELLED_VALID, NONE
}
