/*
 * Built by zzml.h for operation 5; seeds zzqj with zzml's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmk extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmk() {
        super(null);
        throw null;
    }

    public zzmk(zzmw marker) {
        super(zzml.z());
    }
}
