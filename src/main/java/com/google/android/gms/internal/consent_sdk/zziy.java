/*
 * Subclass of zzqj seeded with zzjd's shared default instance; the zzje argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziy extends zzqj implements zzrr {
  // Never usable; always throws.
  private zziy() {
    super(null);
    throw null;
  }

  public zziy(zzje unused) {
    super(zzjd.z());
  }
}
