/*
 * Answers whether the device has network access, first from a static flag on NetworkCallbackImpl
 * and otherwise from the ConnectivityManager's active network.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnerix.beautymirror.listener.NetworkCallbackImpl;

/**
 * 网络相关工具类
 */
public abstract class NetworkUtils {

    //获取活动网路信息
    public static NetworkInfo getNetworkInfo(Context context) {
        // A null context or a missing ConnectivityManager yields null, which isNetworkConnected
        // treats as not connected.
        if(null != context) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(null != connectivityManager) {
                return connectivityManager.getActiveNetworkInfo();
            }
        }
        return null;
    }

    //判断网络是否连接
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = getNetworkInfo(context);
        return null != ni && ni.isConnected();
    }

    //判断网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        // The flag is checked first, so when it is true the system is never queried.
        return NetworkCallbackImpl.sNetAvailable || isNetworkConnected(context);
    }

}
