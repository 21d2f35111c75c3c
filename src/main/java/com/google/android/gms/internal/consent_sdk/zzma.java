/*
 * Built by zzme.h for operation 5; seeds zzqj with zzme's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzma extends zzqj implements zzrr {
    // Unused; always throws.
    private zzma() {
        super(null);
        throw null;
    }

    public zzma(zzmd marker) {
        super(zzme.z());
    }
}
