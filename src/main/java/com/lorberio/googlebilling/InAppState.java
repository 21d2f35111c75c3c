/*
 * In-app ownership state; getInAppStatus gives ACTIVE for an owned paid purchase.
 */
package com.lorberio.googlebilling;

public enum InAppState {
    ACTIVE, NONE
}
