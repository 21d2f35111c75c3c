/*
 * Holds two ints and keeps one shared default instance, built when the class loads. zzmx names
 * this class in its schema array, and h returns zzmr for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzms extends zzqm implements zzrr {
    private static final zzms zzb;
    private int zzd;
    private int zze;

    static {
        zzms instance = new zzms();
        zzb = instance;
        zzqm.x(zzms.class, instance);
    }

    private zzms() {
    }

    public static zzms z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        // h(6, null, null) reaches case 5 and returns zzb, the same object that z() gives.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", j1_2.a});
            case 3:
                return new zzms();
            case 4:
                return new zzmr(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
