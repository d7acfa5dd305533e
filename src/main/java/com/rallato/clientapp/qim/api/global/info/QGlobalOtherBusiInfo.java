/*
 * Global notice of type OtherBusiPush holding an integer message code and a string body. Both are
 * set once at construction and exposed through getters and toString, and name() returns
 * "OtherBusiPush".
 */
package com.rallato.clientapp.qim.api.global.info;

/**
 * 全局其它通道消息
 */
public class QGlobalOtherBusiInfo extends QGlobalInfo {

    /// 消息类型
    private int code;
    /// 消息体
    private String data;

    public QGlobalOtherBusiInfo(int code, String data) {
        super(QGlobalInfoType.OtherBusiPush);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "QGlobalOtherBusiInfo{" +
                "code=" + code +
                ", data='" + data + '\'' +
                '}';
    }
}
