/*
 * Subclass of zzqj seeded with zzkh's shared default instance; the zzkz argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkg extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzkg() {
    super(null);
    throw null;
  }

  public zzkg(zzkz unused) {
    super(zzkh.z());
  }
}
