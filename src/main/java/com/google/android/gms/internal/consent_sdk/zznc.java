/*
 * Built by zznp.h for operation 5; seeds zzqj with zznp's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznc extends zzqj implements zzrr {
    // Unused; always throws.
    private zznc() {
        super(null);
        throw null;
    }

    public zznc(zzno marker) {
        super(zznp.z());
    }
}
