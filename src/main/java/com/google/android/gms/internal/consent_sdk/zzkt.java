/*
 * zzkt holds an int and two booleans, with a single default instance registered with zzqm when the
 * class loads. h maps request codes to a constant byte, a zzqm.s table, a fresh zzkt, a new zzks
 * or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkt extends zzqm implements zzrr {
    private int zzd;
    private boolean zze;
    private boolean zzf;

    private zzkt() {
    }

    public static zzkt z() {
        return zzb;
    }

    private static final zzkt zzb = new zzkt();

    static {
        // Depends on text order: zzb is assigned above, so a non-null instance is registered.
        zzqm.x(zzkt.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        // Code 5 becomes case 4 and returns a new zzks wrapping the default instance.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzkt();
            case 4:
                return new zzks(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
