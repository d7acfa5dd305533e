/*
 * Callback for order submission, with separate success and error methods for the pre-submit goods
 * check and for creating the order.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.clientapp.bean.market.order.OrderLibBean;
import com.rallato.clientapp.bean.market.order.VerifyOrderVO;
import com.rallato.clientapp.callback.SearchBaseView;

/**
 * 提交订单
 */
public interface ISubmitOrderView extends SearchBaseView {

    void submitOrderSuccess(OrderLibBean data);

    void submitGoodsError(int code, String msg);

    void verifyGoodsSuccess(VerifyOrderVO data);

    void verifyGoodsError(int code, String msg);

}
