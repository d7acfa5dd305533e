/*
 * Cancels every notification this app has posted, doing nothing when the system returns no
 * NotificationManager; notifications of other apps are left alone.
 */
package com.rallato.clientapp.vendor.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知相关管理类
 */
public final class NotificationUtils {


    /**
     * 取消所有通知
     *
     * @param context 上下文
     */
    public static void cancelAllNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }


}
