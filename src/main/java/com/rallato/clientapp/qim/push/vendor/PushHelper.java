/*
 * Builds and posts notifications, passes push JSON to the app's PushCallback, reads vendor app ids
 * and keys from manifest metadata, and cancels notifications. The tap intent comes from the
 * callback's buildIntent, or from the app's launch intent when parsing fails. The callback also
 * supplies the notification icon. Posting with the same id replaces the earlier notification.
 */
package com.rallato.clientapp.qim.push.vendor;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.api.thirdpush.bean.QPushContent;
import com.rallato.clientapp.qim.helper.QimUtils;

import java.util.List;

public class PushHelper {

    /**
     * flay is passed to setDefaults, and Id is the notification id. showNotification decides
     * whether the title and text are shown. content is parsed as JSON for the tap intent only.
     */
    public static void showNotification(Context context, int flay, boolean showNotification, String title, String titlt, String content, int Id) {
        // parseIntent returns null on bad JSON, so the app's launch intent is used instead.
        Intent intent = parseIntent(content);
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }
        // If the package has no launch intent either, nothing is posted.
        if (intent == null) {
            return;
        }
        PushCallback pushCallback = QimSdk.getListener();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // CLEAR_TOP with SINGLE_TOP closes activities above the target, and an instance already on
        // top receives the intent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means intents that differ only in extras share
        // one PendingIntent. The newest extras therefore replace those of earlier notifications.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        // Android 8.0 and later require a channel. Creating it on every call is harmless: for an
        // existing id, only the name and description can change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            CharSequence name = "示例应用";
            String NOTIFICATION_CHANNEL_ID = "1";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name,
                    importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableVibration(true);
            // Vibrates at once for 100 ms.
            notificationChannel.setVibrationPattern(new long[]{0, 100});
            nm.createNotificationChannel(notificationChannel);
            builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            // Below Android 8.0 the channel id is not used.
            builder = new NotificationCompat.Builder(context, "1");
        }
        // When showNotification is false, a generic title is used and no content text is set. The
        // ticker still receives the second text either way.
        builder.setContentTitle(showNotification ? title : "你有一条新消息")
                .setContentIntent(pendingIntent)
                .setTicker(titlt)
                .setWhen(System.currentTimeMillis())
                .setDefaults(flay)
                .setSmallIcon(pushCallback.getIconRes())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), pushCallback.getIconRes()));
        if (showNotification) {
            builder.setContentText(titlt);
        }
        Notification notification = builder.build();
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (nm != null) {
            nm.notify(Id, notification);
        }
    }

    /**
     * 解析并分发。
     */
    public static void dispatchPushJson(String json) {
        // The JSON must be an array, and only its first element is used. An empty array, a null
        // result or any exception leads to no callback.
        try {
            QPushContent push = QimUtils.firstOrNull(new Gson().fromJson(json, new TypeToken<List<QPushContent>>() {
            }.getType()));

            if (push != null) {
                PushCallback pushCallback = QimSdk.getListener();
                pushCallback.onMessage(push);
                pushCallback.isShowNotification();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 根据手机厂商获取对应的appId。
     */
    public static String getAppId(Context context, String vendor) {
        // An unknown vendor gives "". For Xiaomi, replace removes every "qim-", so "qim-12345"
        // becomes "12345".
        String appId = "";
        switch (vendor) {
            case "huawei":
                //华为AppId
                appId = readMetaData(context, "com.huawei.hms.client.appid");
                break;
            case "xiaomi":
                //小米AppId
                appId = readMetaData(context, "com.xiaomi.push.app_id").replace("qim-", "");
                if (!TextUtils.isEmpty(appId)) {
                    return appId;
                }
                break;
            case "vivo":
                //vivoAppId
                appId = readMetaData(context, "com.vivo.push.app_id");
                break;

        }
        return appId;
    }

    /**
     * 根据手机厂商获取对应的appKey
     */
    public static String getAppKey(Context context, String vendor) {
        // Huawei has no key and returns "". The vivo key is read from "com.vivo.push.api_key", not
        // "app_key".
        String appId = "";
        switch (vendor) {
            case "huawei":
                //华为没有appKey
                break;
            case "xiaomi":
                //QIMPush小米AppKey
                appId = readMetaData(context, "com.xiaomi.push.app_key").replace("qim-", "");
                if (!TextUtils.isEmpty(appId)) {
                    return appId;
                }
                break;
            case "vivo":
                //vivo的appKey
                appId = readMetaData(context, "com.vivo.push.api_key");
                break;
        }
        return appId;
    }

    /**
     * 消除通知。
     */
    public static void cancelNotifications(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Removes every notification this app has posted.
            nm.cancelAll();
        }
    }

    /**
     * 构建待执行的Intent。
     */
    @Nullable
    public static Intent parseIntent(String json) {
        // The JSON here is a single object, unlike the array dispatchPushJson expects. A parse
        // error or an exception in buildIntent gives null.
        Intent intent = null;
        try {
            QPushContent push = new Gson().fromJson(json, QPushContent.class);
            intent = QimSdk.getListener().buildIntent(push);
        } catch (Exception ignored) {
        }
        return intent;
    }

    /**
     * 读AndroidManifest.xml里的配置信息。
     */
    private static String readMetaData(Context context, String key) {
        // The empty default is kept when the package manager, application info or metadata is
        // missing, or when the lookup throws. An absent key gives null from Bundle.getString
        // instead.
        String appId = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    appId = applicationInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }
}
