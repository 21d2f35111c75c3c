/*
 * Collects details about the device, the OS, the app version and the network operator through
 * Android APIs, and also reads the country and network codes and checks whether a given package is
 * installed. buildDeviceUserInformation joins getDeviceName, the OS release, AppInfoUtils version
 * data and getCarrier into newline-ended lines, followed by a separator line.
 */
package com.calnerix.beautymirror.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.List;

/**
 * 描述:设备信息工具类
 */
public class DeviceInfoUtils {

  /**
   * 拼接设备、系统、应用版本及运营商信息
   */
  public static String buildDeviceUserInformation(Context context) {
    StringBuilder sb = new StringBuilder();
    sb.append(String.format("Device: %s\n", getDeviceName()));
    sb.append(String.format("OS: %s\n", Build.VERSION.RELEASE));
    String vName = AppInfoUtils.getVersionName(context);
    long vCode = AppInfoUtils.getVersionCode(context);
    sb.append(String.format("AppVersion: %1$s / App Version Code: %2$s\n", vName, vCode));
    String carrier = getCarrier(context);
    // The operator line is left out when no name is available.
    if (!StringUtils.isEmpty(carrier)) {
      sb.append(String.format("Network Provider: %1$s\n", carrier));
    }
    sb.append("==============================\n");

    return sb.toString();
  }

  /**
   * Returns "" when there is no telephony service or the lookup throws.
   */
  public static String getCarrier(Context context) {
    String carrier = "";
    try {
      TelephonyManager telephonyManager =
          (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyManager != null) {
        carrier = telephonyManager.getNetworkOperatorName();
      }
    } catch (Exception e) {
    }
    return carrier;
  }

  /**
   * Falls back to whichever of manufacturer or model is non-empty.
   */
  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String model = Build.MODEL;
    if (TextUtils.isEmpty(model)) {
      return manufacturer;
    }

    if (TextUtils.isEmpty(manufacturer)) {
      return model;
    }

    return manufacturer + " " + model;
  }

  public static int getMcc(Context context) {
    // Configuration.mcc is 0 when it is undefined, as is mnc below.
    final Configuration configuration = context.getResources().getConfiguration();
    return configuration.mcc; //获取mcc，即移动国家码
  }

  public static int getMnc(Context context) {
    final Configuration configuration = context.getResources().getConfiguration();
    return configuration.mnc; //获取mnc，即移动网络码
  }

  public static boolean isJapan(int mcc) {
    // True only for 440 or 441.
    return mcc == 440 || mcc == 441;
  }

  public static boolean isNg(int mcc) {
    return mcc == 621;
  }

  /**
   * Scans every installed package linearly; appPackageName must not be null, because equals is
   * called on it.
   */
  public static boolean isApplicationAvailable(Context context, String appPackageName){
    PackageManager pm = context.getPackageManager();
    List<PackageInfo> packageNames = pm.getInstalledPackages(0);
    if (packageNames != null) {
      for(int i = 0; i < packageNames.size(); i++) {
        String pkg = packageNames.get(i).packageName;
        if (appPackageName.equals(pkg)) {
          return true;
        }
      }
    }

      return false;
  }
}
