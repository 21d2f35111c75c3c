/*
 * Declares a message type zzip holding an int and references to zzio and zzhl. Its shared default
 * instance is built at class load and handed to zzqm.x, and h returns it, fresh instances or zzim
 * builders depending on the code.
 */
package com.google.android.gms.internal.consent_sdk;

public final class zzip extends zzqm implements zzrr {
  private static final zzip zzb;

  static {
    zzb = new zzip();
    zzqm.x(zzip.class, zzb);
  }

  private int zzd;
  private zzio zze;
  private zzhl zzf;

  private zzip() {
  }

  public static zzip z() {
    return zzb;
  }

  @Override
  public final Object h(int i, Object o1, Object o2) {
    // i - 1: 0 init flag, 2 message info, 3 new instance, 4 new builder, 5 default instance
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = {"", "", ""};
        return zzqm.s(zzb, "", objects);
      case 3:
        return new zzip();
      case 4:
        return new zzim(null);
      case 5:
        return zzb;
      default:
        // Any code not listed, such as 2, ends in a NullPointerException from throw null.
        throw null;
    }
  }
}
