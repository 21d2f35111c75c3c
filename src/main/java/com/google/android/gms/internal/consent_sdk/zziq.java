/*
 * Declares a message type zziq with two int fields and references to zzik and zzip. Its shared
 * default is passed to zzqm.x at class load, and h returns it, new instances or zzii builders.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zziq extends zzqm implements zzrr {
  private static final zziq zzb;

  static {
    zzb = new zziq();
    zzqm.x(zziq.class, zzb);
  }

  private int zzd;
  private int zze;
  private zzik zzf;
  private zzip zzg;

  private zziq() {
  }

  public static zziq z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // o0_2.a sits third in this array; the other four entries are empty strings.
        Object[] objects = {"", "", o0_2.a, "", ""};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zziq();
      case 4:
        return new zzii(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
