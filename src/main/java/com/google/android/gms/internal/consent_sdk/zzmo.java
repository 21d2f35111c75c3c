/*
 * Holds ints, an Object slot and two zzte fields, and keeps one shared default instance. zzmx
 * names this class in its schema array, and h returns zzmm for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmo extends zzqm implements zzrr {
    private static final zzmo zzb;
    private int zzd;
    private Object zzf;
    private zzte zzg;
    private zzte zzh;
    private int zzi;
    private int zze = 0;

    static {
        zzmo instance = new zzmo();
        zzb = instance;
        zzqm.x(zzmo.class, instance);
    }

    private zzmo() {
    }

    public static zzmo z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The array ends with h1_2.a and then the class literal zzqa; zznh's schema also
                // ends with zzqa.class.
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", "", "", h1_2.a, zzqa.class});
            case 3:
                return new zzmo();
            case 4:
                return new zzmm(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
