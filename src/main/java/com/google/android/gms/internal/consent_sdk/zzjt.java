/*
 * Subclass of zzqj seeded with zzjz's shared default instance; the zzkb argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjt extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzjt() {
    super(null);
    throw null;
  }

  public zzjt(zzkb unused) {
    super(zzjz.z());
  }
}
