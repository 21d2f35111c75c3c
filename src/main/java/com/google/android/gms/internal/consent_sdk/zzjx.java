/*
 * Declares a message type zzjx wrapping an int and one zzjw reference. Its shared default is built
 * at class load and passed to zzqm.x, and h returns that default, fresh instances or zzju
 * builders.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjx extends zzqm implements zzrr {
  private static final zzjx zzb;

  static {
    zzb = new zzjx();
    zzqm.x(zzjx.class, zzb);
  }

  private int zzd;
  private zzjw zze;

  private zzjx() {
  }

  public static zzjx z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", ""};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zzjx();
      case 4:
        return new zzju(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
