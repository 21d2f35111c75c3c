/*
 * Subclass of zzqj seeded with zzjm's shared default instance; the zzjn argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjh extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzjh() {
    super(null);
    throw null;
  }

  public zzjh(zzjn unused) {
    super(zzjm.z());
  }
}
