/*
 * Callback for payment: it receives Alipay or WeChat Pay data, then the raw result of checking
 * each kind of payment.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.clientapp.bean.market.AliPayResultBean;
import com.rallato.clientapp.bean.market.WeChatPayResultBean;
import com.rallato.clientapp.callback.SearchBaseView;

/**
 * 支付
 */
public interface IPayHomeView extends SearchBaseView {

    void getAliPaySuccess(AliPayResultBean data);

    void validAliPaySuccess(Object data);

    void getWeChatPaySuccess(WeChatPayResultBean data);

    void validWeChatPaySuccess(Object data);

}
