/*
 * Groups a zznl, a zznn and a zznh with two ints, and keeps one shared default instance built when
 * the class loads. h returns zznc for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznp extends zzqm implements zzrr {
    private static final zznp zzb;
    private int zzd;
    private zznl zze;
    private zznn zzf;
    private zznh zzg;
    private int zzh;

    static {
        zznp instance = new zznp();
        zzb = instance;
        zzqm.x(zznp.class, instance);
    }

    private zznp() {
    }

    public static zznp z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Besides the string entries, only zzoy.a() is passed here; unlike zzmx's schema,
                // the nested types are not listed as class literals.
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", "", zzoy.a()});
            case 3:
                return new zznp();
            case 4:
                return new zznc(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
