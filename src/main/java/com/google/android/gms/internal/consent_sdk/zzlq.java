/*
 * Builds on zzlx's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlq extends zzqj implements zzrr {
    private zzlq() {
        super(zzlx.z());
    }

    /**
     * zzlx.h calls this with null, so the argument is never read.
     */
    public zzlq(zzly ignored) {
        super(zzlx.z());
    }
}
