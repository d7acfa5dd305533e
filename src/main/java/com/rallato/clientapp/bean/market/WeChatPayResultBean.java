/*
 * Carries a pay result made of a WeChatPayBody and an out-trade number. Both stay null until they
 * are set, and the class only reads and writes these two fields.
 */
package com.rallato.clientapp.bean.market;

import com.rallato.library.bean.BaseBean;

/**
 * 微信支付对象
 */
public class WeChatPayResultBean extends BaseBean {

    private WeChatPayBody body;

    private String outTradeNo;

    public WeChatPayBody getBody() {
        return body;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setBody(WeChatPayBody body) {
        this.body = body;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
