/*
 * zzlz holds an int, a String, a zzej and a zzlx, and sits above zzlx and zzlu in the chain of
 * held references. It has one default instance registered at class load, and h maps request codes
 * to that instance, fresh copies, a new zzlp or a zzqm.s table.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlz extends zzqm implements zzrr {
    private int zzd;
    private String zzg = "";
    /**
     * zzf and zze start null, while zzg starts non-null.
     */
    private zzej zzf;
    private zzlx zze;

    private zzlz() {
    }

    public static zzlz z() {
        return zzb;
    }

    private static final zzlz zzb = new zzlz();

    static {
        // Runs after zzb is assigned, because static initializers run in text order.
        zzqm.x(zzlz.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        // Code 3 becomes case 2, which builds the table with zzqm.s from zzb.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", "", ""});
            case 3:
                return new zzlz();
            case 4:
                return new zzlp(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
