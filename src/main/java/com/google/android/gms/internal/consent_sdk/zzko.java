/*
 * Builds on zzkq's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzko extends zzqj implements zzrr {
    private zzko() {
        super(zzkq.z());
    }

    /**
     * zzkq.h calls this with null, so the argument is never read.
     */
    public zzko(zzkz ignored) {
        super(zzkq.z());
    }
}
