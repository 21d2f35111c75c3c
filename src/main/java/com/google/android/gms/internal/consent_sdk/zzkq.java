/*
 * zzkq holds three ints, with one default instance registered with zzqm when the class loads. h
 * turns request codes into a constant byte, a zzqm.s table, a fresh zzkq, a new zzko or the
 * default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkq extends zzqm implements zzrr {
    private int zzd;
    private int zze;
    private int zzf;

    private zzkq() {
    }

    public static zzkq z() {
        return zzb;
    }

    private static final zzkq zzb = new zzkq();

    static {
        // Runs after zzb is assigned, because it follows the field in the text.
        zzqm.x(zzkq.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Unlike the tables with only plain entries, this one also passes b1_2.a and
                // a1_2.a to zzqm.s.
                return zzqm.s(zzb, "", new Object[]{"", "", b1_2.a, "", a1_2.a});
            case 3:
                return new zzkq();
            case 4:
                return new zzko(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
