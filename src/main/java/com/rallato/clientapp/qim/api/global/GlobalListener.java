/*
 * Turns three kinds of pushed server packets into typed global events and passes them to
 * subscribers through the ListenerBase dispatch and observe pair, under one shared key. A lazily
 * created singleton subscribes to push channels 4, 769 and 1281 when it is built. Each packet
 * handler parses the protobuf body, builds the matching QGlobalInfo and dispatches it. The offline
 * handler and dispatchLogout both unbind the account before dispatching, so subscribers react
 * after the unbind has run. Each observe method asks for one info type under the shared key and
 * casts the items it receives to that type's class.
 */
package com.rallato.clientapp.qim.api.global;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.ApiHolder;
import com.rallato.clientapp.qim.api.global.info.QGlobalAccountTokenInvalidInfo;
import com.rallato.clientapp.qim.api.global.info.QGlobalBusiInfo;
import com.rallato.clientapp.qim.api.global.info.QGlobalInfo;
import com.rallato.clientapp.qim.api.global.info.QGlobalOfflineInfo;
import com.rallato.clientapp.qim.api.global.info.QGlobalOtherBusiInfo;
import com.rallato.clientapp.qim.remote.ClientBootstrap;
import com.rallato.clientapp.qim.event.listener.ListenerBase;
import com.rallato.clientapp.qim.helper.CallbackSubscriber;
import com.rallato.clientapp.qim.helper.RxSchedulers;
import com.rallato.clientapp.qim.proto.BusiPushMessage;
import com.rallato.clientapp.qim.proto.OfflineMessage;
import com.rallato.clientapp.qim.proto.OtherBusiMessage;
import com.rallato.clientapp.qim.proto.PushMessage;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;

public class GlobalListener extends ListenerBase<QGlobalInfo> {

    private static GlobalListener instance;
    
    /**
     * Every call takes the class lock, so only one instance is ever built. Building it starts the
     * three push subscriptions, so nothing is received until the first call.
     */
    public static GlobalListener getInstance() {
        synchronized (GlobalListener.class) {
            if (instance == null) {
                synchronized (GlobalListener.class) {
                    if (instance == null) {
                        instance = new GlobalListener();
                    }
                }
            }
            return instance;
        }
    }

    public Observable<QGlobalBusiInfo> observeBusiPush() {
        // The key string and the info type must match what dispatchGlobalChange and the handlers
        // use, or this stream receives nothing.
        return observe(buildKey("all233", new QGlobalInfo.QGlobalInfoType[]{QGlobalInfo.QGlobalInfoType.BusiPush}))
                .cast(QGlobalBusiInfo.class);
    }
    public Observable<QGlobalOtherBusiInfo> observeOtherBusiPush() {
        return observe(buildKey("all233", new QGlobalInfo.QGlobalInfoType[]{QGlobalInfo.QGlobalInfoType.OtherBusiPush}))
                .cast(QGlobalOtherBusiInfo.class);
    }

    public Observable<QGlobalAccountTokenInvalidInfo> observeAccountTokenInvalid() {
        return observe(buildKey("all233", new QGlobalInfo.QGlobalInfoType[]{QGlobalInfo.QGlobalInfoType.AccountTokenInvalid}))
                .cast(QGlobalAccountTokenInvalidInfo.class);
    }

    public Observable<QGlobalOfflineInfo> observeAccountOffline() {
        return observe(buildKey("all233", new QGlobalInfo.QGlobalInfoType[]{QGlobalInfo.QGlobalInfoType.AccountOffline}))
                .cast(QGlobalOfflineInfo.class);
    }

    private GlobalListener() {
        // The subscriptions are kept in the disposables field from ListenerBase. Packets are
        // delivered through the main-thread transformer, so the handlers and the dispatches they
        // make run on that thread. Errors on a channel's stream are only logged.
        disposables.add(ClientBootstrap.observePush(4).compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<>(this::onOfflinePacket, error -> {
                    Log.e("QIM.QListenerCommon", "recv  offline error, exception = %s", error);
                })));
        disposables.add(ClientBootstrap.observePush(769).compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<>(this::onBusiPushPacket, error -> {
                    Log.e("QIM.QListenerCommon", "recv busi error, exception = %s", error);
                })));
        disposables.add(ClientBootstrap.observePush(1281).compose(RxSchedulers.mainThreadTransformer())
                .subscribeWith(new CallbackSubscriber<>(this::onOtherBusiPacket, error -> {
                    Log.e("QIM.QListenerCommon", "recv other_busi error, exception = %s", error);
                })));
    }

    private void onBusiPushPacket(final PushMessage packet) {
        try {
            // A body that fails to parse is logged and dropped, and nothing is dispatched.
            final BusiPushMessage msg = BusiPushMessage.parseFrom(packet.getBody());
            dispatchGlobalChange(new QGlobalBusiInfo(msg.getData()));
        } catch (Exception e) {
            Log.e("QIM.QListenerCommon", "recv  handleBusiPush error, exception = %s", e);
        }
    }

    private void onOfflinePacket(final PushMessage packet) {
        try {
            final OfflineMessage msg = OfflineMessage.parseFrom(packet.getBody());

            final int code = msg.getCode();
            final String reason = msg.getReason();
            Log.i("QIM.QListenerCommon", "recv  handleOffline, code=%s,reason=%s", code, reason);
            // Unbinding first means that when subscribers receive the offline event, the account
            // is already unbound.
            ApiHolder.pathUtil.unBindAccountPassive();
            dispatchGlobalChange(new QGlobalOfflineInfo(code, reason));
        } catch (Exception e) {
            Log.e("QIM.QListenerCommon", "recv  handleOffline error, exception = %s", e);
        }
    }

    private void onOtherBusiPacket(final PushMessage packet) {
        try {
            final OtherBusiMessage msg = OtherBusiMessage.parseFrom(packet.getBody());
            // Forwards both the code and the data from the message, whereas the busi push forwards
            // only the data.
            dispatchGlobalChange(new QGlobalOtherBusiInfo(msg.getCode(), msg.getData()));
        } catch (Exception e) {
            Log.e("QIM.QListenerCommon", "recv  handleBusiPush error, exception = %s", e);
        }
    }

    /**
     * Unbinds the account as the offline handler does, then dispatches an account-token-invalid
     * event that carries no payload.
     */
    public void dispatchLogout() {
        ApiHolder.pathUtil.unBindAccountPassive();
        dispatchGlobalChange(new QGlobalAccountTokenInvalidInfo());
    }


    private void dispatchGlobalChange(@NonNull QGlobalInfo qGlobalChangeInfo) {
        // Every event goes under this one key, and the observe methods tell them apart by the info
        // type they request.
        dispatch("all233", qGlobalChangeInfo);
        Log.i("QIM.QListenerCommon", "manualDispatchGlobalChange ,qGlobalChangeInfo:%s", qGlobalChangeInfo);
    }

}
