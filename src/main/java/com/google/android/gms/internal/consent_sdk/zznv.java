/*
 * Its public constructor ignores its argument and seeds zzqj with zzoh.z(), zzoh's shared default
 * instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznv extends zzqj implements zzrr {
    // Unused; always throws.
    private zznv() {
        super(null);
        throw null;
    }

    public zznv(zzog marker) {
        super(zzoh.z());
    }
}
