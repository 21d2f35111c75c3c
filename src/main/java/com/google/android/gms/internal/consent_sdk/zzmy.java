/*
 * Built by zznb.h for operation 5; seeds zzqj with zznb's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmy extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmy() {
        super(null);
        throw null;
    }

    public zzmy(zzna marker) {
        super(zznb.z());
    }
}
