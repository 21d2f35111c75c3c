/*
 * Subclass of zzqj seeded with zzla's shared default instance; the zzkz argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkf extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzkf() {
    super(null);
    throw null;
  }

  public zzkf(zzkz unused) {
    super(zzla.z());
  }
}
