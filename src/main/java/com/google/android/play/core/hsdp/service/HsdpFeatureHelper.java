package com.google.android.play.core.hsdp.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.annotation.Keep;

import com.google.android.gms.internal.playcore_hsdp.zzd;
import com.google.android.gms.internal.playcore_hsdp.zzf;

import java.util.List;

import unnamed.FeatureFlags;

/**
 * Helper class providing methods to check whether certain feature/capabilities can be supported in
 * the current environment.
 */
@Keep
public final class HsdpFeatureHelper {

  private HsdpFeatureHelper() {}

  /**
   * Method to check for feature support.
   */
  @Keep
  public static boolean isFeatureEnabled(Context context, HsdpFeature feature) {
    // Dispatches on the declaration order of HsdpFeature.
    boolean isFeatureFlagOn =
        switch (feature.ordinal()) {
          case 0 -> shouldAttemptServiceBasedHsdp(context);
          case 1 -> shouldAttemptPrewarm(context);
          case 2 -> shouldAttemptHpoa(context);
          case 3 -> shouldAttemptServiceBasedHpoa(context);
          // Any ordinal past 3 throws, so a new HsdpFeature constant needs its own case here.
          default -> throw new RuntimeException(null, null);
        };

    // Checks run flag first, then the Play Store package, then the service query; the first false
    // ends the chain.
    if (!isFeatureFlagOn) {
      return false;
    }

    if (!isServiceBasedHsdpSupported(context)) {
      return false;
    }

    return isServiceAvailable(context);
  }

  /**
   * Returns whether the service is available.
   */
  private static boolean isServiceAvailable(Context context) {
    Intent intent = HsdpDeepLinkServiceFactory.createHsdpServiceIntent();
    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
    // A null or empty result means no installed app handles the service intent.
    return services != null && !services.isEmpty();
  }

  /**
   * API to check if Service based Hsdp is supported in the current environment.
   */
  private static boolean isServiceBasedHsdpSupported(Context context) {
    zzd unused = zzf.a;
    // Stays 0 when the Play Store is missing, disabled or fails the signature check, so the
    // threshold test below fails.
    int versionCode = 0;
    try {
      PackageInfo packageInfo =
          context.getPackageManager()
              .getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES);
      ApplicationInfo applicationInfo = packageInfo.applicationInfo;
      // Only an enabled Play Store whose signatures pass the check counts.
      if (applicationInfo != null && applicationInfo.enabled && zzf.b(packageInfo.signatures)) {
        versionCode = packageInfo.versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // Play Store is not installed.
    }
    // Installed Play Store versions below this minimum do not count as supporting the service.
    return versionCode >= /* minVersionCode= */ 80512000;
  }


  /**
   * Allows access to the flag_enable_hpoa flag.
   */
  public static boolean shouldAttemptHpoa(Context context) {
    return FeatureFlags.isEnabled(context, "flag_enable_hpoa");
  }

  /**
   * Allows access to the flag_enable_hsdp_service_prewarm flag.
   */
  public static boolean shouldAttemptPrewarm(Context context) {
    return FeatureFlags.isEnabled(context, "flag_enable_hsdp_service_prewarm");
  }

  /**
   * Allows access to the flag_enable_hpoa_in_hsdp_service flag.
   */
  public static boolean shouldAttemptServiceBasedHpoa(Context context) {
    return
        FeatureFlags.isEnabled(context, "flag_enable_hpoa_in_hsdp_service");
  }

  /**
   * Allows access to the flag_enable_hsdp_service flag.
   */
  public static boolean shouldAttemptServiceBasedHsdp(Context context) {
    return
        FeatureFlags.isEnabled(context, "flag_enable_hsdp_service");
  }
}
