/*
 * Built by zznn.h for operation 5; seeds zzqj with zznn's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznm extends zzqj implements zzrr {
    // Unused; always throws.
    private zznm() {
        super(null);
        throw null;
    }

    public zznm(zzno marker) {
        super(zznn.z());
    }
}
