/*
 * Receives Huawei push callbacks. When a device token arrives, it reports the token to the server
 * through ApiHolder.marsHelper with the fixed value 288 and logs the outcome. When a notification
 * is opened or its button is clicked, it cancels that notification by id. Pass-through messages
 * are not handled, and push state changes are only logged.
 */
package com.rallato.clientapp.qim.api.thirdpush.vendor.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;
import com.rallato.clientapp.qim.ApiHolder;
import com.tencent.mars.xlog.Log;

public class QHuaweiPushReceiver extends PushReceiver {


    @Override
    public void onToken(Context context, String s, Bundle bundle) {
        // The bundle is dereferenced here, before the report starts, so this callback needs a
        // non-null bundle.
        Log.i("QIM.QHuaweiPushReceiver", "reqReportDeviceToken,belongId:%s Token:%s", bundle.getString("belongId"), s);
        String Token = s;
        // The report runs asynchronously; a false result and an error are both only logged, with
        // no retry here.
        ApiHolder.marsHelper.reportDeviceToken(Token, 288).subscribe(isSuccess -> {
            if (isSuccess) {
                Log.i("QIM.QHuaweiPushReceiver", "reqReportDeviceToken success, Token: " + Token);
            } else {
                Log.i("QIM.QHuaweiPushReceiver", "reqReportDeviceToken fail, Token: " + Token);
            }
        }, throwable -> {
            Log.e("QIM.QHuaweiPushReceiver", "reqReportDeviceToken fail, error: ", throwable);
        });

    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("TAG", "onPushState change , newPushState:%s", pushState);
    }


    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i("QIM.QHuaweiPushReceiver", "onEvent, notifyId:%s", notifyId);
            // 0 is the default for a missing pushNotifyId, so in that case nothing is cancelled.
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
    }
}
