/*
 * Global notice of type BusiPush holding one string payload, which is set at construction and
 * returned by getData and toString.
 */
package com.rallato.clientapp.qim.api.global.info;

/**
 * 全局消息-业务推送
 */
public class QGlobalBusiInfo extends QGlobalInfo {

    private String data;

    public QGlobalBusiInfo(String data) {
        super(QGlobalInfoType.BusiPush);
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "QGlobalBusiInfo{" +
                "data='" + data + '\'' +
                '}';
    }
}
