/*
 * Builds on zzlm's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzll extends zzqj implements zzrr {
    private zzll() {
        super(zzlm.z());
    }

    /**
     * zzlm.h calls this with null, so the argument is never read.
     */
    public zzll(zzln ignored) {
        super(zzlm.z());
    }
}
