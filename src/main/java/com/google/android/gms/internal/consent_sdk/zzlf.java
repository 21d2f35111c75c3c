/*
 * zzlf holds an int, three Strings and a zzrk, with one default instance registered with zzqm at
 * class load. h answers request codes with a constant byte, a zzqm.s table that also carries
 * e1_2.a, a fresh zzlf, a new zzld or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlf extends zzqm implements zzrr {
    private int zzd;
    /**
     * The three String fields start non-null in every instance.
     */
    private String zze = "";
    private String zzf = "";
    /**
     * zzh starts from zzrk.d() rather than null.
     */
    private zzrk zzh = zzrk.d();
    private String zzg = "";

    private zzlf() {
    }

    public static zzlf z() {
        return zzb;
    }

    private static final zzlf zzb = new zzlf();

    static {
        // Placed after zzb so that a non-null instance is registered.
        zzqm.x(zzlf.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", "", e1_2.a});
            case 3:
                return new zzlf();
            case 4:
                return new zzld(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
