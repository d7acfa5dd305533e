/*
 * Singleton bus for QEmailChangeInfo events. enclosureChanged rewraps the given info's bean as an
 * EnclosureChange event and posts it under the bean's uid string; subscribe builds a filter under
 * the shared prefix, so it receives each posted event whose key equals the string form of one of
 * the requested types.
 */
package com.rallato.clientapp.email.bus;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;

import com.rallato.clientapp.email.event.bean.QEmailChangeInfo;
import com.rallato.greendao.email.EmailDetailBean;

import io.reactivex.Observable;

public class EmailEventBus extends EventBus<QEmailChangeInfo> {

    @SuppressLint("StaticFieldLeak")
    private static EmailEventBus instance;

    private EmailEventBus() {
        super();
    }

    /**
     * Creates the instance lazily on the first call, under the class lock.
     */
    public static EmailEventBus getInstance() {
        synchronized (EmailEventBus.class) {
            if (instance == null) {
                synchronized (EmailEventBus.class) {
                    if (instance == null) {
                        instance = new EmailEventBus();
                    }
                }
            }
        }
        return instance;
    }

    public void enclosureChanged(@NonNull QEmailChangeInfo source) {
        postChange(source.getBean(), QEmailChangeInfo.QEmailChangeInfoType.EnclosureChange);
    }


    private void postChange(@NonNull EmailDetailBean source, QEmailChangeInfo.QEmailChangeInfoType infoType) {
        QEmailChangeInfo changeInfo = new QEmailChangeInfo(infoType, source);
        // The uid string is the per-email topic; post also repeats the event under the shared
        // prefix.
        post(source.getUid().toString(), changeInfo);
    }

    /**
     * 订阅消息 根据类型
     *
     * @param keys 类型
     */
    public Observable<QEmailChangeInfo> subscribe(@NonNull QEmailChangeInfo.QEmailChangeInfoType... keys) {
        // For example, one type yields a filter of the form prefix-type, matched during the second
        // dispatch pass of post.
        return subscribe(topicKey("all233", keys));
    }
}
