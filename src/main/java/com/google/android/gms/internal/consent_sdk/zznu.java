/*
 * Holds three ints and keeps one shared default instance, built when the class loads. h answers
 * numbered requests and returns zznq for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznu extends zzqm implements zzrr {
    private static final zznu zzb;
    private int zzd;
    private int zze;
    private int zzf;

    static {
        zznu instance = new zznu();
        zzb = instance;
        zzqm.x(zznu.class, instance);
    }

    private zznu() {
    }

    public static zznu z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // This array carries s1_2.a and t1_2.a among its entries.
                return zzqm.s(zzb, "", new Object[]{"", "", s1_2.a, "", t1_2.a});
            case 3:
                return new zznu();
            case 4:
                return new zznq(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
