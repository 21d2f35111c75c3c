/*
 * Built by zzmi.h for operation 5; seeds zzqj with zzmi's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmg extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmg() {
        super(null);
        throw null;
    }

    public zzmg(zzmw marker) {
        super(zzmi.z());
    }
}
