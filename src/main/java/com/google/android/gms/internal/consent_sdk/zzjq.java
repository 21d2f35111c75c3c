/*
 * Subclass of zzqj seeded with zzka's shared default instance; the zzkb argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjq extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzjq() {
    super(null);
    throw null;
  }

  public zzjq(zzkb unused) {
    super(zzka.z());
  }
}
