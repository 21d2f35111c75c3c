/*
 * Holds three ints and two booleans and keeps one shared default instance. zzmx names this class
 * in its schema array, and h returns zzmg for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmi extends zzqm implements zzrr {
    private static final zzmi zzb;
    private int zzd;
    private int zze;
    private int zzf;
    private boolean zzg;
    private boolean zzh;

    static {
        zzmi instance = new zzmi();
        zzb = instance;
        zzqm.x(zzmi.class, instance);
    }

    private zzmi() {
    }

    public static zzmi z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Unlike zzmc's schema, this array carries the values f1_2.a and g1_2.a among its
                // entries.
                return zzqm.s(zzb, "", new Object[]{"", "", f1_2.a, "", g1_2.a, "", ""});
            case 3:
                return new zzmi();
            case 4:
                return new zzmg(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
