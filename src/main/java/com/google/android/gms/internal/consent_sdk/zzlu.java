/*
 * zzlu holds an int and references to a zzhl and a zzlt, with a default instance registered with
 * zzqm at class load. h answers request codes with a constant byte, a zzqm.s table, a fresh zzlu,
 * a new zzlr or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlu extends zzqm implements zzrr {
    private int zzd;
    /**
     * Neither reference is set by the constructor, so both are null in zzb.
     */
    private zzhl zzf;
    private zzlt zze;

    private zzlu() {
    }

    public static zzlu z() {
        return zzb;
    }

    private static final zzlu zzb = new zzlu();

    static {
        // Placed below zzb so that the registered instance is not null.
        zzqm.x(zzlu.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzlu();
            case 4:
                return new zzlr(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
