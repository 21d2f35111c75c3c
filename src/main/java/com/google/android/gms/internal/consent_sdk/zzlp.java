/*
 * Builds on zzlz's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlp extends zzqj implements zzrr {
    private zzlp() {
        super(zzlz.z());
    }

    /**
     * zzlz.h calls this with null, so the argument is never read.
     */
    public zzlp(zzly ignored) {
        super(zzlz.z());
    }
}
