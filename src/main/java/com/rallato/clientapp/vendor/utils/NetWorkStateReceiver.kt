/*
 * Broadcast receiver that turns each broadcast into two calls on one listener: first whether
 * NetworkUtils reports a connection, then a NetWorkType code for which of Wi-Fi and mobile it
 * reports. The listener sits in a single field set through setNetConnectListener, and with none
 * set, broadcasts are ignored. SimpleConnectListener lets callers override only the callback they
 * need.
 */
package com.rallato.clientapp.vendor.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

//网络状态广播接收器
class NetWorkStateReceiver : BroadcastReceiver() {

    /**
     * Only one listener at a time: a second setNetConnectListener call replaces the first.
     */
    private var netConnectListener: NetConnectListener? = null

    object NetWorkType {
        //混合
        var BOTH = 0x31
        //手机网络
        var MOBILE = 0x32
        //wifi
        var WIFI = 0x33
        //网络都没开
        var NONE = 0x34
    }

    fun setNetConnectListener(netContentListener: NetConnectListener) {
        this.netConnectListener = netContentListener
    }

    interface NetConnectListener {
        /**
         * 判断当前的网络的状态
         * @param connectionState true 网络正常连接
         */
        fun onConnectionChanged(connectionState: Boolean)

        /**
         * 判断当前网路的类型
         * @param netWorkType 具体类型看上面NetWorkType
         */
        fun onNetworkTypeChanged(netWorkType: Int)
    }

    override fun onReceive(context: Context, intent: Intent) {
        //检测网络改变
        netConnectListener?.let {
            //检测网络状态改变
            val connectionOpen = NetworkUtils.isNetworkConnected(context)
            if (NetworkUtils.isNetworkConnected(context)) {
                it.onConnectionChanged(true)
            } else {
                it.onConnectionChanged(false)
            }

            //检测网络类型
            if (NetworkUtils.isWifiNetwork(context) && NetworkUtils.isMobileNetwork(context)) {
                it.onNetworkTypeChanged(NetWorkType.BOTH)
            } else if (NetworkUtils.isWifiNetwork(context) && !NetworkUtils.isMobileNetwork(context)) {
                it.onNetworkTypeChanged(NetWorkType.WIFI)
            } else if (!NetworkUtils.isWifiNetwork(context) && NetworkUtils.isMobileNetwork(context)) {
                it.onNetworkTypeChanged(NetWorkType.MOBILE)
            } else if (!NetworkUtils.isWifiNetwork(context) && !NetworkUtils.isMobileNetwork(context)) {
                it.onNetworkTypeChanged(NetWorkType.NONE)
            }
        }
    }

    /**
     * Both methods are empty, so a subclass can override just one of them.
     */
    open class SimpleConnectListener : NetConnectListener {
        override fun onNetworkTypeChanged(netWorkType: Int) {

        }

        override fun onConnectionChanged(connectionState: Boolean) {


        }
    }

}
