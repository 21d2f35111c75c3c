/*
 * Its public constructor ignores its argument and seeds zzqj with zzod.z(), zzod's shared default
 * instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzny extends zzqj implements zzrr {
    // Unused; always throws.
    private zzny() {
        super(null);
        throw null;
    }

    public zzny(zzog marker) {
        super(zzod.z());
    }
}
