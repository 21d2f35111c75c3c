/*
 * zzkm holds an int and a boolean, with one default instance registered with zzqm at class load. h
 * maps request codes to a constant byte, a zzqm.s table, a fresh zzkm, a new zzkl or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkm extends zzqm implements zzrr {
    private int zzd;
    private boolean zze;

    private zzkm() {
    }

    public static zzkm z() {
        return zzb;
    }

    private static final zzkm zzb = new zzkm();

    static {
        // Must stay after the zzb field, because static initializers run in text order and an
        // earlier block would pass null.
        zzqm.x(zzkm.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        // Code 6 gives case 5, the shared zzb. Code 2 or any code above 6 reaches the throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzkm();
            case 4:
                return new zzkl(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
