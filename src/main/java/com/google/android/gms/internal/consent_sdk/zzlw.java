/*
 * zzlw holds an int and two booleans, with one default instance registered at class load. h maps
 * request codes to a constant byte, a zzqm.s table, a fresh zzlw, a new zzlv or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlw extends zzqm
        implements zzrr {
    private int zzd;
    private boolean zze;
    private boolean zzf;

    private zzlw() {
    }

    public static zzlw z() {
        return zzb;
    }

    private static final zzlw zzb = new zzlw();

    static {
        // Depends on text order: zzb is assigned above, so a real instance is registered.
        zzqm.x(zzlw.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        // Code 1 gives case 0 and the constant byte 1. Code 2 or any code above 6 reaches the
        // throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzlw();
            case 4:
                return new zzlv(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
