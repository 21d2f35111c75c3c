/*
 * Built by zznh.h for operation 5; seeds zzqj with zznh's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznf extends zzqj implements zzrr {
    // Unused; always throws.
    private zznf() {
        super(null);
        throw null;
    }

    public zznf(zzno marker) {
        super(zznh.z());
    }
}
