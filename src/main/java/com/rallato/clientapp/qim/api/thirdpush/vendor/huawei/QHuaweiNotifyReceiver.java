/*
 * Handles Huawei push callbacks. It clears a notification when the notification is opened or its
 * button is clicked, and on any event it forwards an attached pushMsg JSON string to PushHelper.
 */
package com.rallato.clientapp.qim.api.thirdpush.vendor.huawei;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.rallato.clientapp.qim.push.vendor.PushHelper;

public class QHuaweiNotifyReceiver extends PushReceiver{

    @Override
    public boolean onPushMsg(Context context, byte[] bytes, Bundle bundle) {
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context,event,extras);

        if(Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)){
            int notifyId = extras.getInt("pushNotifyId", 0);
            com.tencent.mars.xlog.Log.i("QIM.QHuaweiNotifyReceiver","onEvent ,notifyId:%s",notifyId);
            // A pushNotifyId of 0, which is also the default when the key is absent, leaves every
            // notification in place.
            if(0 != notifyId){
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }

        // Runs for every event kind, not only opens and button clicks, so any event carrying a
        // non-empty pushMsg is dispatched.
        String json = extras.getString("pushMsg");
        if(!TextUtils.isEmpty(json)){
            PushHelper.dispatchPushJson(json);
        }
    }

}
