/*
 * Holds two ints and keeps one shared default instance, built when the class loads. zzmx names
 * this class in its schema array, and h returns zzmt for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzmv extends zzqm implements zzrr {
    private static final zzmv zzb;
    private int zzd;
    private int zze;

    static {
        zzmv instance = new zzmv();
        zzb = instance;
        zzqm.x(zzmv.class, instance);
    }

    private zzmv() {
    }

    public static zzmv z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        // An unlisted number such as 2 falls to default, where throw null raises
        // NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", k1_2.a});
            case 3:
                return new zzmv();
            case 4:
                return new zzmt(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
