/*
 * Built by zzmv.h for operation 5; seeds zzqj with zzmv's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmt extends zzqj implements zzrr {
    // Unused; always throws.
    private zzmt() {
        super(null);
        throw null;
    }

    public zzmt(zzmw marker) {
        super(zzmv.z());
    }
}
