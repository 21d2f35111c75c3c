/*
 * Builds on zzkt's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzks extends zzqj implements zzrr {
    private zzks() {
        super(zzkt.z());
    }

    /**
     * zzkt.h calls this with null, so the argument is never read.
     */
    public zzks(zzkz ignored) {
        super(zzkt.z());
    }
}
