/*
 * Declares a message type zzjd with seven int fields and two String fields that start as empty
 * strings. h serves the shared default, new instances or zziy builders.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjd extends zzqm implements zzrr {
  private static final zzjd zzb;

  static {
    zzb = new zzjd();
    zzqm.x(zzjd.class, zzb);
  }

  private int zzd;
  private int zze;
  private int zzf;
  private int zzg;
  private int zzj;
  private int zzk;
  private int zzl;
  private String zzh = "";
  private String zzi = "";

  private zzjd() {
  }

  public static zzjd z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // The a values of s0_2, r0_2, t0_2 and u0_2 are interleaved with empty strings in this
        // thirteen-entry array.
        Object[] objects = {"", "", s0_2.a, "", "", "", "", r0_2.a, "", "", t0_2.a, "", u0_2.a};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zzjd();
      case 4:
        return new zziy(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
