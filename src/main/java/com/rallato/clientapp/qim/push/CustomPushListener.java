/*
 * A singleton that receives pushes from ClientBootstrap and turns each one into a system
 * notification. The first getInstance call builds the instance, and building it subscribes to the
 * push stream. Each message is handled on the main thread: its body is parsed for a title,
 * description and content. These are passed to PushHelper.showNotification, together with the
 * listener's show flag.
 */
package com.rallato.clientapp.qim.push;

import com.google.protobuf.ByteString;

import com.rallato.clientapp.qim.QimSdk;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.rallato.clientapp.qim.push.vendor.PushHelper;
import com.rallato.clientapp.qim.helper.CallbackSubscriber;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.proto.PushMessage;
import com.rallato.clientapp.qim.proto.PushMessageParser;
import com.rallato.clientapp.qim.remote.ClientBootstrap;
import com.tencent.mars.xlog.Log;

public class CustomPushListener extends ListenerBase {

    private static CustomPushListener instance = null;

    /**
     * The instance is created lazily. The stream is watched only after the first call, so push
     * handling starts whenever something first asks for the instance.
     */
    public static synchronized CustomPushListener getInstance() {
        if (instance == null) {
            synchronized (CustomPushListener.class) {
                if (instance == null) {
                    instance = new CustomPushListener();
                }
            }
        }
        return instance;
    }

    private CustomPushListener() {
        // The subscription is kept in the inherited disposables. Errors that reach the subscriber
        // are only logged.
        disposables.add(ClientBootstrap.observePush(520)
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<PushMessage>(this::handlePushMessage,
                        e -> Log.e("QIM.QListenerCustomPush", "recv handlePushMessage error, exception = %s", e)))
        );
    }

    /**
     * A null message is ignored. The body is parsed once for each field. Any exception from
     * parsing or from showing the notification is caught and logged here, so it never reaches the
     * subscriber's error callback.
     */
    private void handlePushMessage(PushMessage message) {
        if (message != null) {
            try {
                ByteString task = message.getBody();
                String TitleStr = PushMessageParser.parse(task).getTitle();
                String DescStr = PushMessageParser.parse(task).getDesc();
                String ContentStr = PushMessageParser.parse(task).getContent();
                Log.i("QIM.QListenerCustomPush", "handlePushMessage: TitleStr = " + TitleStr + " ,DescStr = " + DescStr + " ,ContentStr = " + ContentStr);
                // The arguments are passed in this order: defaults 0, the listener's show flag,
                // the title, the description as ticker and text, and the content as the intent
                // JSON. The id is fixed at 1, so each new push replaces the previous notification.
                PushHelper.showNotification(QimSdk.getApplication(), 0, QimSdk.getListener().isShowNotification(), TitleStr, DescStr, ContentStr, 1);
            } catch (Exception e) {
                Log.e("QIM.QListenerCustomPush", "handlePushMessage error, exception = %s", e);
            }
        }
    }
}
