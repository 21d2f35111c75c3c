/*
 * Built by zznu.h for operation 5; seeds zzqj with zznu's shared default instance.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznq extends zzqj implements zzrr {
    // Unused; always throws.
    private zznq() {
        super(null);
        throw null;
    }

    public zznq(zznt marker) {
        super(zznu.z());
    }
}
