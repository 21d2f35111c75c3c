/*
 * Builds on zzlu's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlr extends zzqj implements zzrr {
    private zzlr() {
        super(zzlu.z());
    }

    /**
     * zzlu.h calls this with null, so the argument is never read.
     */
    public zzlr(zzly ignored) {
        super(zzlu.z());
    }
}
