/*
 * Subclass of zzqj seeded with zzjf's shared default instance; the zzje argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzix extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzix() {
    super(null);
    throw null;
  }

  public zzix(zzje unused) {
    super(zzjf.z());
  }
}
