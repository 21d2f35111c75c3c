/*
 * Builds on zzlj's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlb extends zzqj implements zzrr {
    private zzlb() {
        super(zzlj.z());
    }

    /**
     * zzlj.h calls this with null, so the argument is never read.
     */
    public zzlb(zzli ignored) {
        super(zzlj.z());
    }
}
