/*
 * Base of the global notices: each subclass passes its QGlobalInfoType to the package-private
 * constructor, and name() returns that constant's name, so a QGlobalBusiInfo reports "BusiPush".
 */
package com.rallato.clientapp.qim.api.global.info;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.Named;

/**
 * 全局消息类型
 */
public class QGlobalInfo implements Named {

    /// 业务通知消息类型
    public enum QGlobalInfoType {
        // 账号下线
        AccountOffline,
        // token过期
        AccountTokenInvalid,
        // 业务推送消息
        BusiPush,
        // 其它通道消息
        OtherBusiPush
    }


    private QGlobalInfoType type;

    QGlobalInfo(QGlobalInfoType type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String name() {
        return type.name();
    }

}
