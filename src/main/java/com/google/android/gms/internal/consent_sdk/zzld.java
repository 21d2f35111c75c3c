/*
 * Builds on zzlf's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzld extends zzqj implements zzrr {
    private zzld() {
        super(zzlf.z());
    }

    /**
     * zzlf.h calls this with null, so the argument is never read.
     */
    public zzld(zzli ignored) {
        super(zzlf.z());
    }
}
