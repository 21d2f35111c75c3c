/*
 * Declares a message type zzjz with two int fields and one zzjx reference. Its shared default goes
 * to zzqm.x at class load, and h returns that default, fresh instances or zzjt builders.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjz extends zzqm implements zzrr {
  private static final zzjz zzb;

  static {
    zzb = new zzjz();
    zzqm.x(zzjz.class, zzb);
  }

  private int zzd;
  private int zze;
  private zzjx zzf;

  private zzjz() {
  }

  public static zzjz z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // z0_2.a is the third of four entries; the rest are empty strings.
        Object[] objects = {"", "", z0_2.a, ""};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zzjz();
      case 4:
        return new zzjt(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
