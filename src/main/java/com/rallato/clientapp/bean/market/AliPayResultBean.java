package com.rallato.clientapp.bean.market;

import com.rallato.library.bean.BaseBean;

/**
 * 支付宝预支付对象: the signed order string that the Alipay SDK takes, and the trade number the
 * server checks the payment by.
 */
public class AliPayResultBean extends BaseBean {

    private String body;

    private String outTradeNo;

    public String getBody() {
        return body;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }
}
