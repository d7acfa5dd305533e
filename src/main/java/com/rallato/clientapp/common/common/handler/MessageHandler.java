/*
 * Turns messages posted to this Handler into a success or failure callback: what 1 reports true,
 * what 2 reports false, and any other what is ignored. The callback is held weakly, so a pending
 * message cannot keep it alive, and once it has been collected, messages are dropped without
 * effect.
 */
package com.rallato.clientapp.common.common.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 把消息结果转发给弱引用持有的回调
 */
public class MessageHandler extends Handler {
    WeakReference<Callback> listenerRef;

    public MessageHandler(Callback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        final Callback listener = listenerRef.get();
        switch (msg.what) {
            case 1:
                if (listener != null) {
                    listener.onResult(true);//成功
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onResult(false);//失败
                }
                break;
        }
    }

    public interface Callback {

        void onResult(boolean isSuccess);

    }
}
