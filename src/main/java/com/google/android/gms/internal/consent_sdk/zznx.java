/*
 * Holds an int and a string field and keeps one shared default instance, built when the class
 * loads. h answers numbered requests and returns zznw for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznx extends zzqm implements zzrr {
    private static final zznx zzb;
    private int zzd;
    private String zze = "";

    static {
        zznx instance = new zznx();
        zzb = instance;
        zzqm.x(zznx.class, instance);
    }

    private zznx() {
    }

    public static zznx z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        // h(1, null, null) reaches case 0 and returns the byte 1, whatever obj and obj2 hold.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return zzqm.s(zzb, "", new Object[]{"", ""});
            case 3:
                return new zznx();
            case 4:
                return new zznw(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
