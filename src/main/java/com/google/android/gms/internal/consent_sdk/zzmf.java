/*
 * Built by zzmx.h for operation 5; seeds zzqj with zzmx's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmf extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmf() {
        super(null);
        throw null;
    }

    public zzmf(zzmw marker) {
        super(zzmx.z());
    }
}
