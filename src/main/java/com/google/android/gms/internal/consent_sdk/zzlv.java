/*
 * Builds on zzlw's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlv extends zzqj implements zzrr {
    private zzlv() {
        super(zzlw.z());
    }

    /**
     * zzlw.h calls this with null, so the argument is never read.
     */
    public zzlv(zzly ignored) {
        super(zzlw.z());
    }
}
