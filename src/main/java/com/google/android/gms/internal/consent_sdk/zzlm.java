/*
 * zzlm holds an int, two Strings and four booleans, with one default instance registered with zzqm
 * at class load. h maps request codes to a constant byte, a zzqm.s table of seven entries, a fresh
 * zzlm, a new zzll or the default.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzlm extends zzqm implements zzrr {
    private int zzd;
    /**
     * The Strings start non-null, while the booleans start false by Java default.
     */
    private String zze = "";
    private String zzf = "";
    private boolean zzg;
    private boolean zzh;
    private boolean zzi;
    private boolean zzj;

    private zzlm() {
    }

    public static zzlm z() {
        return zzb;
    }

    private static final zzlm zzb = new zzlm();

    static {
        // Must follow the zzb field, or null would be registered.
        zzqm.x(zzlm.class, zzb);
    }

    @Override
    public final Object h(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new zzlm();
            case 4:
                return new zzll(null);
            case 5:
                return zzb;
        }
        throw null;
    }
}
