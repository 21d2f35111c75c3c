/*
 * Built by zzmc.h for operation 5; seeds zzqj with zzmc's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmb extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmb() {
        super(null);
        throw null;
    }

    public zzmb(zzmd marker) {
        super(zzmc.z());
    }
}
