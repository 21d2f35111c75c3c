/*
 * zzlt has no fields, only a default instance registered with zzqm at class load. h maps request
 * codes to a constant byte, a zzqm.s result, a fresh zzlt, a new zzls or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlt extends zzqm implements zzrr {
    private zzlt() {
    }

    public static zzlt z() {
        return zzb;
    }

    private static final zzlt zzb = new zzlt();

    static {
        // Runs after zzb is assigned, because it comes later in the text.
        zzqm.x(zzlt.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // With no fields, this call passes null to zzqm.s where the other types pass an
                // array.
                return zzqm.s(zzb, "", null);
            case 3:
                return new zzlt();
            case 4:
                return new zzls(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
