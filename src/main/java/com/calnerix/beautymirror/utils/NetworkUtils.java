/*
 * Reports whether the device is online. It first trusts the shared flag
 * NetworkCallbackImpl.sNetAvailable and, only when that flag is false, asks ConnectivityManager
 * whether the active network is connected.
 */
package com.calnerix.beautymirror.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnerix.beautymirror.listener.NetworkCallbackImpl;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        // A true flag returns at once; a false flag is not final and falls through to the system
        // query.
        if (NetworkCallbackImpl.sNetAvailable) {
            return true;
        }
        return hasConnectedNetwork(context);
    }

    /**
     * 检查网络连接是否可用
     */
    public static boolean hasConnectedNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * Returns null for a null context or a missing service, and hasConnectedNetwork treats null as
     * not connected.
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                return cm.getActiveNetworkInfo();
            }
        }
        return null;
    }
}
