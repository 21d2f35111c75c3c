/*
 * Builds on zzkw's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzku extends zzqj implements zzrr {
    private zzku() {
        super(zzkw.z());
    }

    /**
     * zzkw.h calls this with null, so the argument is never read.
     */
    public zzku(zzkz ignored) {
        super(zzkw.z());
    }
}
