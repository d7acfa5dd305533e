/*
 * Global notice of type AccountOffline holding an integer code and a reason string. Both are set
 * once at construction and exposed through getters and toString, and name() returns
 * "AccountOffline".
 */
package com.rallato.clientapp.qim.api.global.info;

/**
 * 全局离线消息
 */
public class QGlobalOfflineInfo extends QGlobalInfo {

    private int code;
    /// 原因
    private String reason;

    public QGlobalOfflineInfo(int code, String reason) {
        super(QGlobalInfoType.AccountOffline);
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        return "QGlobalOfflineInfo{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                '}';
    }
}
