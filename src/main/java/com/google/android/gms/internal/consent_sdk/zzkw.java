/*
 * zzkw has one field, zzd, of type zzqq, plus a default instance registered with zzqm at class
 * load. h answers request codes with a constant byte, a zzqm.s table, a fresh zzkw, a new zzku or
 * the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkw extends zzqm implements zzrr {
    /**
     * Each new zzkw, the default included, takes its starting zzd from zzqm.n().
     */
    private zzqq zzd = zzqm.n();

    private zzkw() {
    }

    public static zzkw z() {
        return zzb;
    }

    private static final zzkw zzb = new zzkw();

    static {
        zzqm.x(zzkw.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Besides zzb, the table passes c1_2.a to zzqm.s.
                return zzqm.s(zzb, "", new Object[]{"", c1_2.a});
            case 3:
                return new zzkw();
            case 4:
                return new zzku(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
