/*
 * zzlj holds two ints and references to a zzlf and a zzlh, with a default instance registered with
 * zzqm when the class loads. h answers request codes with a constant byte, a zzqm.s table, a fresh
 * zzlj, a new zzlb or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlj extends zzqm implements zzrr {
    private int zzd;
    private int zze;
    /**
     * The constructor sets neither reference, so both zzg and zzf stay null in the default zzb.
     */
    private zzlf zzg;
    private zzlh zzf;

    private zzlj() {
    }

    public static zzlj z() {
        return zzb;
    }

    private static final zzlj zzb = new zzlj();

    static {
        zzqm.x(zzlj.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Besides zzb, the table passes d1_2.a to zzqm.s.
                return zzqm.s(zzb, "", new Object[]{"", "", d1_2.a, "", ""});
            case 3:
                return new zzlj();
            case 4:
                return new zzlb(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
