/*
 * Declares a message type zzjm with five int fields and two boolean fields. h returns the shared
 * default, new instances or zzjh builders, and its field table mixes empty strings with four a
 * values.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjm extends zzqm implements zzrr {
  private static final zzjm zzb;

  static {
    zzb = new zzjm();
    zzqm.x(zzjm.class, zzb);
  }

  private int zzd;
  private int zze;
  private boolean zzf;
  private boolean zzg;
  private int zzh;
  private int zzi;
  private int zzj;

  private zzjm() {
  }

  public static zzjm z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // The a values appear in the order x0_2, y0_2, w0_2, v0_2, at positions three, seven, nine
        // and eleven of eleven.
        Object[] objects = {"", "", x0_2.a, "", "", "", y0_2.a, "", w0_2.a, "", v0_2.a};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zzjm();
      case 4:
        return new zzjh(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
