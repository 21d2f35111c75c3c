/*
 * Subclass of zzqj seeded with zzjx's shared default instance; the zzkb argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzju extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzju() {
    super(null);
    throw null;
  }

  public zzju(zzkb unused) {
    super(zzjx.z());
  }
}
