/*
 * Holds two ints and a boolean and keeps one shared default instance. zzmx names this class in its
 * schema array, and h returns zzmk for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzml extends zzqm implements zzrr {
    private static final zzml zzb;
    private int zzd;
    private int zze;
    private boolean zzf;

    static {
        zzml instance = new zzml();
        zzb = instance;
        zzqm.x(zzml.class, instance);
    }

    private zzml() {
    }

    public static zzml z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // g1_2.a also appears in zzmi's schema array, so both classes pass that same value
                // to zzqm.s.
                return zzqm.s(zzb, "", new Object[]{"", "", g1_2.a, ""});
            case 3:
                return new zzml();
            case 4:
                return new zzmk(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
