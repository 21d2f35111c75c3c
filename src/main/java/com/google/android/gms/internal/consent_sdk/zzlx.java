/*
 * zzlx holds an int and references to a zzlw and a zzlu, with one default instance registered with
 * zzqm at class load. h answers request codes with a constant byte, a zzqm.s table, a fresh zzlx,
 * a new zzlq or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlx extends zzqm implements zzrr {
    private int zzd;
    /**
     * Both references stay null in zzb because the constructor sets neither.
     */
    private zzlw zzf;
    private zzlu zze;

    private zzlx() {
    }

    public static zzlx z() {
        return zzb;
    }

    private static final zzlx zzb = new zzlx();

    static {
        // Follows zzb so that registration receives an assigned instance.
        zzqm.x(zzlx.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", ""});
            case 3:
                return new zzlx();
            case 4:
                return new zzlq(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
