/*
 * Tracks network availability in the static flag sNetAvailable, which all instances share.
 * onAvailable sets the flag, onLost logs and clears it, and capability changes pass to the
 * superclass unchanged. The flag only moves once this callback is registered with
 * ConnectivityManager.
 */
package com.calnerix.beautymirror.listener;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import org.jetbrains.annotations.NotNull;

public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {
    public static final String TAG = "NetworkCallbackImpl";

    /**
     * Defaults to false before any callback arrives.
     */
    public static boolean sNetAvailable;

    /**
     * 网络可用的回调
     **/
    @Override
    public void onAvailable(@NotNull Network network) {
        super.onAvailable(network);
        sNetAvailable = true;
    }

    /**
     * 网络丢失的回调
     **/
    @Override
    public void onLost(@NotNull Network network) {
        super.onLost(network);
        Log.e(TAG, "onLost: ");
        sNetAvailable = false;
    }

    /**
     * 当建立网络连接时，回调连接的属性
     **/
    @Override
    public void onCapabilitiesChanged(@NotNull Network network, @NotNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
    }
}
