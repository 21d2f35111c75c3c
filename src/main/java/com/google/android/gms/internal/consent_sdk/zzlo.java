/*
 * zzlo wraps an int and a reference to a zzlm, with a default instance registered at class load. h
 * answers request codes with a constant byte, a zzqm.s table, a fresh zzlo, a new zzlk or the
 * default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlo extends zzqm implements zzrr {
    private int zzd;
    /**
     * The constructor never sets zze, so it is null in zzb.
     */
    private zzlm zze;

    private zzlo() {
    }

    public static zzlo z() {
        return zzb;
    }

    private static final zzlo zzb = new zzlo();

    static {
        // Follows zzb in the text so that the instance exists before registration.
        zzqm.x(zzlo.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzlo();
            case 4:
                return new zzlk(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
