/*
 * Builds on zzlh's shared default instance through the zzqj constructor.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlg extends zzqj implements zzrr {
    private zzlg() {
        super(zzlh.z());
    }

    /**
     * zzlh.h calls this with null, so the argument is never read.
     */
    public zzlg(zzli ignored) {
        super(zzlh.z());
    }
}
