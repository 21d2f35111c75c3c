/*
 * Builds on zzks's...
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkr extends zzqm implements zzrr {
    private int zzd;
    private Object zzf;
    private boolean zzg;
    private int zze = 0;

    private zzkr() {
    }

    public static zzkr z() {
        return zzb;
    }

    private static final zzkr zzb = new zzkr();

    static {
        // Sits below the zzb field so that the registered instance is not null.
        zzqm.x(zzkr.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The table handed to zzqm.s names zzkm and zzkq by class, next to the default
                // instance zzb.
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", zzkm.class, zzkq.class});
            case 3:
                return new zzkr();
            case 4:
                return new zzkk(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
