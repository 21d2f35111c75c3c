/*
 * Built by zzms.h for operation 5; seeds zzqj with zzms's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmr extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmr() {
        super(null);
        throw null;
    }

    public zzmr(zzmw marker) {
        super(zzms.z());
    }
}
