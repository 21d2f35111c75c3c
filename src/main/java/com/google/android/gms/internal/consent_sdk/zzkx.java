/*
 * Builds on zzky's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkx extends zzqj implements zzrr {
    private zzkx() {
        super(zzky.z());
    }

    /**
     * zzky.h calls this with null, so the argument is never read.
     */
    public zzkx(zzkz ignored) {
        super(zzky.z());
    }
}
