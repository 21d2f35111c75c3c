/*
 * Holds two ints and keeps one shared default instance. zznp keeps a zznl in a field, and h
 * returns zzni for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznl extends zzqm implements zzrr {
    private static final zznl zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        zznl instance = new zznl();
        zzb = instance;
        // Registration runs once, when the class first initializes, and only after zzb is set.
        zzqm.x(zznl.class, instance);
    }

    private zznl() {
    }

    public static zznl z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", q1_2.a, "", r1_2.a});
            case 3:
                return new zznl();
            case 4:
                return new zzni(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
