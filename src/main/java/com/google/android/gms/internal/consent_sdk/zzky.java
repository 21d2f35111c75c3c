/*
 * zzky holds an int and a boolean, with a default instance that zzqm.x registers when the class
 * loads. h maps request codes to a constant byte, a zzqm.s table, a fresh zzky, a new zzkx or the
 * default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzky extends zzqm implements zzrr {
    private int zzd;
    private boolean zze;

    private zzky() {
    }

    public static zzky z() {
        return zzb;
    }

    private static final zzky zzb = new zzky();

    static {
        // Follows the zzb field so that registration sees an assigned instance.
        zzqm.x(zzky.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzky();
            case 4:
                return new zzkx(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
