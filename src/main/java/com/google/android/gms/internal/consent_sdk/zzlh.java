/*
 * zzlh holds an int, a second int set to 0, an Object slot and two Strings, with one default
 * instance registered at class load. h maps request codes to a constant byte, a zzqm.s table, a
 * fresh zzlh, a new zzlg or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlh extends zzqm implements zzrr {
    private int zzd;
    /**
     * zze starts at 0 in every new instance, and zzf starts null because no constructor sets it.
     */
    private int zze = 0;
    private Object zzf;
    private String zzg = "";
    private String zzh = "";

    private zzlh() {
    }

    public static zzlh z() {
        return zzb;
    }

    private static final zzlh zzb = new zzlh();

    static {
        // Relies on zzb being assigned above, since static initializers run in text order.
        zzqm.x(zzlh.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new zzlh();
            case 4:
                return new zzlg(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
