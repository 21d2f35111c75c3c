/*
 * Builds on zzkm's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkl extends zzqj implements zzrr {
    private zzkl() {
        super(zzkm.z());
    }

    /**
     * zzkm.h calls this with null, so the argument is never read.
     */
    public zzkl(zzkz ignored) {
        super(zzkm.z());
    }
}
