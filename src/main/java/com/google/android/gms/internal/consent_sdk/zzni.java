/*
 * Built by zznl.h for operation 5; seeds zzqj with zznl's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzni extends zzqj implements zzrr {
    // Unused; always throws.
    private zzni() {
        super(null);
        throw null;
    }

    public zzni(zzno marker) {
        super(zznl.z());
    }
}
