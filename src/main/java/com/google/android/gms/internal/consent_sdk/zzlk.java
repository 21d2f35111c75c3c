/*
 * Builds on zzlo's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlk extends zzqj implements zzrr {
    private zzlk() {
        super(zzlo.z());
    }

    /**
     * zzlo.h calls this with null, so the argument is never read.
     */
    public zzlk(zzln ignored) {
        super(zzlo.z());
    }
}
