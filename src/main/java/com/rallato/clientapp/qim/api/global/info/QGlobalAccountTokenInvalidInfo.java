/*
 * Global notice of type AccountTokenInvalid with no payload; name() returns "AccountTokenInvalid".
 */
package com.rallato.clientapp.qim.api.global.info;

/**
 * 全局通知-token过期通知
 */
public class QGlobalAccountTokenInvalidInfo extends QGlobalInfo {

    public QGlobalAccountTokenInvalidInfo() {
        super(QGlobalInfoType.AccountTokenInvalid);
    }

}
