package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push SDK (not served): the receiver the SDK delivers to. A broadcast carries a
 * MiPushMessage under "message" with "type" arrived, clicked or passthrough, or a MiPushCommandMessage under
 * "command" (with "type" register for the registration result).
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("type");
        Object message = intent.getSerializableExtra("message");
        Object command = intent.getSerializableExtra("command");
        if (message instanceof MiPushMessage) {
            MiPushMessage m = (MiPushMessage) message;
            if ("clicked".equals(type)) {
                onNotificationMessageClicked(context, m);
            } else if ("arrived".equals(type)) {
                onNotificationMessageArrived(context, m);
            } else {
                onReceivePassThroughMessage(context, m);
            }
        } else if (command instanceof MiPushCommandMessage) {
            MiPushCommandMessage c = (MiPushCommandMessage) command;
            if ("register".equals(type)) {
                onReceiveRegisterResult(context, c);
            } else {
                onCommandResult(context, c);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
