/*
 * Subclass of zzqj seeded with zziu's shared default instance; its constructor argument goes
 * unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzir extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzir() {
    super(null);
    throw null;
  }

  public zzir(zziv unused) {
    super(zziu.z());
  }
}
