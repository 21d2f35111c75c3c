/*
 * Declares a message type zziu with three int fields. The shared default is created before zzqm.x
 * runs, so that call receives a non-null instance, and h hands out that default, copies or zzir
 * builders.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziu extends zzqm implements zzrr {
  private static final zziu zzb;

  static {
    zzb = new zziu();
    zzqm.x(zziu.class, zzb);
  }

  private int zzd;
  private int zze;
  private int zzf;

  private zziu() {
  }

  public static zziu z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", q0_2.a, "", p0_2.a};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zziu();
      case 4:
        // zzir ignores the null argument and starts from zzb.
        return new zzir(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
