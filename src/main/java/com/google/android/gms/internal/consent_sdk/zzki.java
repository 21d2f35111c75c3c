/*
 * Builds on zzkj's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzki extends zzqj implements zzrr {
    private zzki() {
        super(zzkj.z());
    }

    /**
     * zzkj.h calls this with null, so the argument is never read.
     */
    public zzki(zzkz ignored) {
        super(zzkj.z());
    }
}
