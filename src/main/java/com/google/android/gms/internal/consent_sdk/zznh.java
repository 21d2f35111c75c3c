/*
 * Holds an Object slot, ints and two zzte fields, and keeps one shared default instance. zznp
 * keeps a zznh in a field, and h returns zznf for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznh extends zzqm implements zzrr {
    private static final zznh zzb;
    private int zzd;
    private Object zzf;
    private int zzg;
    private int zzh;
    private zzte zzi;
    private zzte zzj;
    private int zzk;
    private int zze = 0;

    static {
        zznh instance = new zznh();
        zzb = instance;
        zzqm.x(zznh.class, instance);
    }

    private zznh() {
    }

    public static zznh z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array passes n1_2.a, o1_2.a and p1_2.a, then the class literal zzqa, which
                // is also the last entry in zzmo's schema.
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", n1_2.a, "", o1_2.a, "", "", "", p1_2.a, zzqa.class});
            case 3:
                return new zznh();
            case 4:
                return new zznf(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
