/*
 * Holds four ints, a nested zzmc, a zzqq taken from zzqm.n() and a string, and keeps one shared
 * default instance built when the class loads. h answers numbered requests and returns zzma for
 * operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzme extends zzqm implements zzrr {
    private static final zzme zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private int zzg;
    private int zzh;
    private zzmc zzk;
    private zzqq zzi = zzqm.n();
    private String zzj = "";

    static {
        zzme instance = new zzme();
        zzb = instance;
        // zzb is assigned before zzqm.x receives the instance, so z() and case 5 of h return the
        // same registered object once initialization ends.
        zzqm.x(zzme.class, instance);
    }

    private zzme() {
    }

    public static zzme z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The schema array passes the results of zzos.a(), zzow.a(), zzou.a() and zzoq.a()
                // among its entries, evaluated anew on each operation-3 call.
                return zzqm.s(zzb, "", new Object[]{"", "", "", zzos.a(), "", zzow.a(), "", zzou.a(), "", zzoq.a(), "", ""});
            case 3:
                return new zzme();
            case 4:
                return new zzma(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
