/*
 * Builds on zzkr's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkk extends zzqj implements zzrr {
    private zzkk() {
        super(zzkr.z());
    }

    /**
     * zzkr.h calls this with null, so the argument is never read.
     */
    public zzkk(zzkz ignored) {
        super(zzkr.z());
    }
}
