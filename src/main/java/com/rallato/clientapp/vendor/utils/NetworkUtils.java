/*
 * Reads the active network from ConnectivityManager and reports whether one exists, whether it is
 * available or connected, and whether it is mobile or Wi-Fi; getWifiInfo instead asks WifiManager
 * for the current Wi-Fi connection. The boolean checks share getActiveNetworkInfo2, which turns a
 * null context or missing service into null, and each check treats null as false.
 */
package com.rallato.clientapp.vendor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络相关工具类
 */
public final class NetworkUtils {

    /**
     * 获取当前网络类型
     * <p>
     * 0 ：没有网络
     * 1：WIFI网络
     * 2：移动数据网络
     *
     * @param context 上下文
     * @return 当前网络类型
     */

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return 0;
        }
        // Types other than mobile and Wi-Fi, such as ethernet, also fall through to 0, the same
        // value as no network.
        int netType = 0;
        int nType = ni.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            netType = 2;
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    /**
     * 获取活动网络信息
     *
     * @param context 上下文
     * @return NetworkInfo
     */
    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    /**
     * 获取当前连接的wifi信息
     *
     * @param context 上下文
     * @return wifi信息
     */
    public static WifiInfo getWifiInfo(Context context) {
        // The service is looked up on the application context, not on the context passed in.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * 网络连接是否可用
     *
     * @param context 上下文
     * @return true: 是 / false：否
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        // Available only means a connection is possible: a network that is available but still
        // connecting returns true here and false from isNetworkConnected.
        return info != null && info.isAvailable();
    }

    /**
     * 网络是否已连接
     *
     * @param context 上下文
     * @return true: 是 / false：否
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * 是否是数据流量
     *
     * @param context 上下文
     * @return true: 是 / false：否
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        // The type is checked without looking at connection state, so an active but disconnected
        // mobile network still counts.
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 网络连接类型是否为WIFI
     *
     * @param context 上下文
     * @return true: 是 / false：否
     */
    public static boolean isWifiNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo2(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }


}
