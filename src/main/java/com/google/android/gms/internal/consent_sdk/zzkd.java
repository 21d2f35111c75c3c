/*
 * Subclass of zzqj seeded with zzke's shared default instance; the zzkz argument is unused.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkd extends zzqj implements zzrr {
  // Never usable; always throws.
  private zzkd() {
    super(null);
    throw null;
  }

  public zzkd(zzkz unused) {
    super(zzke.z());
  }
}
