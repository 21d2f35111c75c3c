/*
 * Builds on zzlt's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzls extends zzqj implements zzrr {
    private zzls() {
        super(zzlt.z());
    }

    /**
     * zzlt.h calls this with null, so the argument is never read.
     */
    public zzls(zzly ignored) {
        super(zzlt.z());
    }
}
