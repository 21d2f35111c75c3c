/*
 * Subclass of zzqj seeded with zzkc's shared default instance; the zzkb argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjp extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzjp() {
    super(null);
    throw null;
  }

  public zzjp(zzkb unused) {
    super(zzkc.z());
  }
}
