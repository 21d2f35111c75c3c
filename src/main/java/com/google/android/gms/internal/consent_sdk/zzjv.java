/*
 * Subclass of zzqj seeded with zzjw's shared default instance; the zzkb argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjv extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzjv() {
    super(null);
    throw null;
  }

  public zzjv(zzkb unused) {
    super(zzjw.z());
  }
}
