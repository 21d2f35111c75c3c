/*
 * Declares a message type zzjw with no fields. Its shared instance is built at class load and
 * given to zzqm.x, and h answers with that instance, fresh copies or zzjv builders.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzjw extends zzqm implements zzrr {
  private static final zzjw zzb;

  static {
    zzb = new zzjw();
    zzqm.x(zzjw.class, zzb);
  }

  private zzjw() {
  }

  public static zzjw z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // With no fields, null stands in for the object array.
        return zzqm.s(zzb, "", null);
      case 3:
        return new zzjw();
      case 4:
        return new zzjv(null);
      case 5:
        return zzb;
      default:
        throw null;
    }
  }
}
