/*
 * Receives Xiaomi push callbacks. A tapped notification clears notifications through MiPushClient
 * and opens the activity intent that PushHelper builds from the message content. A successful
 * register result caches the registration id and reports it to the server as the device token with
 * the fixed value 304. Arrived messages, pass-through messages and non-register command results
 * read fields without acting on them; only register results change the cached regId.
 */
package com.rallato.clientapp.qim.api.thirdpush.vendor.xiaomi;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.push.vendor.PushHelper;
import com.tencent.mars.xlog.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class QXiaoMiPushReceiver extends PushMessageReceiver {
    /**
     * Registration id from the latest register command with result code 0, set by both
     * onCommandResult and onReceiveRegisterResult; it lives only as long as this receiver
     * instance.
     */
    private String regId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            miPushMessage.getAlias();
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        String content = miPushMessage.getContent();
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            miPushMessage.getAlias();
        }
        // Notifications are cleared before the intent is parsed, so they disappear even when
        // parseIntent yields null and nothing opens.
        cancelNotify(context);
        Intent intent = PushHelper.parseIntent(content);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        if (!TextUtils.isEmpty(miPushMessage.getTopic())) {
            miPushMessage.getTopic();
        } else if (!TextUtils.isEmpty(miPushMessage.getAlias())) {
            miPushMessage.getAlias();
        }

    }


    /**
     * 处理命令结果；注册成功时缓存 regId。
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first and second command arguments, or null when the list is missing or too short;
        // e.g. a one-element list gives cmdArg1 set and cmdArg2 null.
        String cmdArg1 = (arguments != null && arguments.size() > 0 ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Logs the first argument for every command, not only register.
        Log.i("QIM.QXiaoMiPushReceiver", "QIM Token:" + cmdArg1);
        if ("register".equals(command)) {
            // A result code of 0 marks success, and only then is the registration id kept.
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
           long result = message.getResultCode();
           // Folds the result code into -1 for negative, 0 for zero and 1 for positive; e.g. a
           // code of 5 gives 1.
           int state = result < 0 ? -1 : (result == 0 ? 0 : 1);

        } else if ("unset-alias".equals(command)) {
            long result =  message.getResultCode();
            int state = result < 0 ? -1 : (result == 0 ? 0 : 1);

        } else if ("set-account".equals(command)) {
            long result = message.getResultCode();
            int state = result < 0 ? -1 : (result == 0 ? 0 : 1);

        } else if ("unset-account".equals(command)) {
            long result = message.getResultCode();
            int state = result < 0 ? -1 : (result == 0 ? 0 : 1);

        } else if ("subscribe-topic".equals(command)) {
            long result = message.getResultCode();
            int state = result < 0 ? -1 : (result == 0 ? 0 : 1);

        } else if ("unsubscibe-topic".equals(command)) {
            long result = message.getResultCode();
            int state = result < 0 ? -1 : (result == 0 ? 0 : 1);

        } else if ("accept-time".equals(command)) {
            long result = message.getResultCode();
            int state = result < 0 ? -1 : (result == 0 ? 0 : 1);

        }
    }

    /**
     * 注册成功时上报设备 token。
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only a successful register result both caches the id and starts the token report; other
        // commands and nonzero codes do nothing here.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                regId = cmdArg1;

                String Token = cmdArg1;
                Log.i("QIM.QXiaoMiPushReceiver", "reqReportDeviceToken，" + " token: " + Token);
                // The report is asynchronous; failure and error are only logged.
                ApiHolder.marsHelper.reportDeviceToken(Token, 304).subscribe(isSuccess -> {
                    if (isSuccess){
                        Log.i("QIM.QXiaoMiPushReceiver", "reqReportDeviceToken success，" + " token: " + Token);
                    } else {
                        Log.i("QIM.QXiaoMiPushReceiver", "reqReportDeviceToken fail，" + " token: " + Token);
                    }
                }, throwable -> Log.e("QIM.QXiaoMiPushReceiver", "reqReportDeviceToken fail，" + " error: ", throwable));
            }
        }
    }


    private void cancelNotify(Context context) {
        MiPushClient.clearNotification(context);
    }

}
