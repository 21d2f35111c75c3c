/*
 * Subclass of zzqj seeded with zzjs's shared default instance; the zzkb argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjr extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzjr() {
    super(null);
    throw null;
  }

  public zzjr(zzkb unused) {
    super(zzjs.z());
  }
}
