/*
 * Receives vivo push callbacks. A tapped notification's params are serialized to JSON with
 * fastjson and turned into an activity intent by PushHelper. A newly received registration id is
 * reported to the server as the device token with the fixed value 320, and success, failure or
 * error is logged.
 */
package com.rallato.clientapp.qim.api.thirdpush.vendor.vivo;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.push.vendor.PushHelper;
import com.tencent.mars.xlog.Log;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class QVivoPushReceiver extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        // Without params there is nothing to build an intent from, so the tap is ignored.
        if (msg != null && msg.getParams() != null) {
            Log.i("QIM.QVivoPushReceiver", "onNotificationMessageClicked content = " + msg.getContent());
            String json = JSON.toJSONString(msg.getParams());
            Intent intent = PushHelper.parseIntent(json);
            // parseIntent can return null, and then no activity is started.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String Token = regId;
        Log.i("QIM.QVivoPushReceiver", "reqReportDeviceToken，" + " token: " + Token);

        ApiHolder.marsHelper.reportDeviceToken(Token, 320).subscribe(isSuccess -> {
            if (isSuccess) {
                Log.i("QIM.QVivoPushReceiver", "reqReportDeviceToken success，" + " token: " + Token);
            } else {
                Log.i("QIM.QVivoPushReceiver", "reqReportDeviceToken fail，" + " token: " + Token);
            }
        }, throwable -> {
            Log.e("QIM.QVivoPushReceiver", "reqReportDeviceToken fail，" + " error: ", throwable);
        });
    }
}
