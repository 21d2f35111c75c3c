/*
 * Subclass of zzqj seeded with zzjo's shared default instance; the zzjn argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjg extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzjg() {
    super(null);
    throw null;
  }

  public zzjg(zzjn unused) {
    super(zzjo.z());
  }
}
