/*
 * Listens for connectivity broadcasts and asks the Mars long link to make sure it is connected
 * whenever one arrives while the active network is connected.
 */
package com.rallato.clientapp.qim.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.mars.stn.StnLogic;

public class QNetWatcher {
    public static void registerConnectivityReceiver(Context context) {
        // Each call registers a new receiver, so calling this twice makes every broadcast trigger
        // two reconnect requests.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (isNetworkConnected(context)) {
                    StnLogic.makesureLongLinkConnected();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    private static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Returns false when there is no ConnectivityManager or no active network.
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }
}
