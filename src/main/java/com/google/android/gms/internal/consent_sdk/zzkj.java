/*
 * zzkj holds an int and a boolean and keeps one shared default instance, zzb, which it registers
 * with zzqm.x when the class loads. Its h method turns a request code into one of five results: a
 * constant byte, a table built by zzqm.s from zzb, a fresh zzkj, a new zzki, or zzb itself.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkj extends zzqm implements zzrr {
    private int zzd;
    private boolean zze;

    private zzkj() {
    }

    public static zzkj z() {
        return zzb;
    }

    private static final zzkj zzb = new zzkj();

    static {
        // Java runs static initializers in text order, so zzb is already assigned here; moving
        // this block above the field would register null.
        zzqm.x(zzkj.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        // Codes are shifted down by one, so code 4 becomes case 3 and returns a new zzkj. Code 2
        // matches no case and falls through to the throw.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", ""});
            case 3:
                return new zzkj();
            case 4:
                return new zzki(null);
            case 5:
                return zzb;
        }
        // Throwing null raises a NullPointerException for every code outside 1 and 3 to 6.
        throw null;
    }
}
