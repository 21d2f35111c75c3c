/*
 * Built by zznx.h for operation 5; seeds zzqj with zznx's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznw extends zzqj implements zzrr {
    // Unused; always throws.
    private zznw() {
        super(null);
        throw null;
    }

    public zznw(zzog marker) {
        super(zznx.z());
    }
}
