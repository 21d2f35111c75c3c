/*
 * Holds three ints and keeps one shared default instance, built when the class loads. h answers
 * numbered requests and returns zzmy for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznb extends zzqm implements zzrr {
    private static final zznb zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        zznb instance = new zznb();
        zzb = instance;
        zzqm.x(zznb.class, instance);
    }

    private zznb() {
    }

    public static zznb z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // zzme's schema array also calls zzos.a(), alongside l1_2.a here.
                return zzqm.s(zzb, "", new Object[]{"", "", zzos.a(), "", l1_2.a});
            case 3:
                return new zznb();
            case 4:
                return new zzmy(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
