/*
 * Built by zzmo.h for operation 5; seeds zzqj with zzmo's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmm extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmm() {
        super(null);
        throw null;
    }

    public zzmm(zzmw marker) {
        super(zzmo.z());
    }
}
