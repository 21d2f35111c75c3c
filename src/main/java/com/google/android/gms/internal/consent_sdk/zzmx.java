/*
 * Holds an Object slot alongside ints and keeps one shared default instance. Its schema array
 * names zzmi, zzml, zzmv, zzmo and zzms by class, and h returns zzmf for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmx extends zzqm implements zzrr {
    private static final zzmx zzb;
    private int zzd;
    private Object zzf;
    private int zzg;
    private int zzh;
    private int zzi;
    private int zze = 0;

    static {
        zzmx instance = new zzmx();
        zzb = instance;
        zzqm.x(zzmx.class, instance);
    }

    private zzmx() {
    }

    public static zzmx z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The five class literals follow the zzoq.a() and i1_2.a entries in the order
                // zzmi, zzml, zzmv, zzmo, zzms, and reordering them changes the array that zzqm.s
                // receives.
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", "", zzoq.a(), "", i1_2.a, zzmi.class, zzml.class, zzmv.class, zzmo.class, zzms.class});
            case 3:
                return new zzmx();
            case 4:
                return new zzmf(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
