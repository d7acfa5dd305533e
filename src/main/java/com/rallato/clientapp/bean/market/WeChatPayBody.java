/*
 * A read-only holder of prepay fields, each a String returned exactly as stored. With no setters,
 * a field missing from the reply stays null.
 */
package com.rallato.clientapp.bean.market;

/**
 * 微信预支付返回体: the prepay fields that a WeChat PayReq is filled from.
 */
public class WeChatPayBody {

    private String mch_id;
    private String prepay_id;
    private String qpackage;
    private String nonce_str;
    /**
     * The timestamp is a String, not a number, and is passed on unchanged.
     */
    private String timestamp;
    private String sign;

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getQpackage() {
        return qpackage;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
