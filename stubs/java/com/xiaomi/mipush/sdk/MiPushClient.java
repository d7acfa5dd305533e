package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK (not served): there is no Xiaomi push service here, so registering does
 * nothing; clearing removes the app's notifications.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        // no vendor push service to register with
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
