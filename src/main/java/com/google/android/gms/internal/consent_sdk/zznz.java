/*
 * Its public constructor ignores its argument and seeds zzqj with zzoa.z(), zzoa's shared default
 * instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznz extends zzqj implements zzrr {
    // Unused; always throws.
    private zznz() {
        super(null);
        throw null;
    }

    public zznz(zzog marker) {
        super(zzoa.z());
    }
}
