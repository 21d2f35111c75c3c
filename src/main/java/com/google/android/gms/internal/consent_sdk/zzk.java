/*
 * Each zzb() call pulls one value from each of four zztk suppliers and builds a new zzj from them,
 * so nothing here caches a zzj; a() is only a static shortcut to the constructor.
 */
package com.google.android.gms.internal.consent_sdk;

/**
 * Factory for creating a zzj.
 */
public final class zzk implements zzth {
    public final zztk a;

    public final zztk b;

    public final zztk c;

    public final zztk d;

    public zzk(
            zztk statusSupplier,
            zztk formSupplier,
            zztk storageSupplier,
            zztk initializerSupplier) {
        this.a = statusSupplier;
        this.b = formSupplier;
        this.c = storageSupplier;
        this.d = initializerSupplier;
    }

    @Override
    public final Object zzb() {
        return new zzj(
                (zzaq) this.a.zzb(),
                ((zzx) this.b).zzb(),
                (zzbq) this.c.zzb(),
                (zzcr) this.d.zzb());
    }

    public static zzk a(
            zztk statusSupplier,
            zztk formSupplier,
            zztk storageSupplier,
            zztk initializerSupplier) {
        return new zzk(
                statusSupplier, formSupplier, storageSupplier, initializerSupplier);
    }
}
