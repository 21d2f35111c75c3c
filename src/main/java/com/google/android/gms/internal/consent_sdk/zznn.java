/*
 * Holds one zzqq field, set from zzqm.n() in each new instance, and keeps one shared default
 * instance. zznp keeps a zznn in a field, and h returns zznm for operation 5.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zznn extends zzqm implements zzrr {
    private static final zznn zzb;
    private zzqq zzd = zzqm.n();

    static {
        zznn instance = new zznn();
        zzb = instance;
        zzqm.x(zznn.class, instance);
    }

    private zznn() {
    }

    public static zznn z() {
        return zzb;
    }

    // Operations by number: 1 initialized flag, 3 schema, 4 new instance, 5 new builder, 6 default instance.
    @Override
    public final Object h(int i, Object obj, Object obj2) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // n1_2.a is also passed in zznh's schema array.
                return zzqm.s(zzb, "", new Object[]{"", n1_2.a});
            case 3:
                return new zznn();
            case 4:
                return new zznm(null);
            case 5:
                return zzb;
            default:
                throw null;
        }
    }
}
