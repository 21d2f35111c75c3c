/*
 * Declares a message type zzkc with two int fields and references to zzka and zzlj. Its shared
 * default goes to zzqm.x at class load, and h returns that default, new instances or zzjp
 * builders.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzkc extends zzqm implements zzrr {
  private static final zzkc zzb;

  static {
    zzb = new zzkc();
    zzqm.x(zzkc.class, zzb);
  }

  private int zzd;
  private zzka zze;
  private zzlj zzf;
  private int zzg;

  private zzkc() {
  }

  public static zzkc z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // n0_2.a is fourth of five entries; the rest are empty strings.
        Object[] objects = {"", "", "", n0_2.a, ""};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zzkc();
      case 4:
        return new zzjp(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
