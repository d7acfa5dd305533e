/*
 * Callback for the order list screen, covering paged orders, delete or cancel results, buy-again
 * items and order validation outcomes.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.library.bean.ListBaseBean;
import com.rallato.clientapp.bean.market.order.OrderLibBean;
import com.rallato.clientapp.callback.SearchBaseView;
import com.rallato.clientapp.market.cart.bean.ItemModelMsg;

/**
 * 订单列表
 */
public interface IGoodsOrderView extends SearchBaseView {

    void getOrderListSuccess(ListBaseBean<OrderLibBean> data);

    /**
     * type is 1 after a delete and 2 after a cancel, as GoodsOrderPresenter reports it.
     */
    void delOrCancelOrderSuccess(int type, OrderLibBean data);

    void bugAgainSuccess(ItemModelMsg data);

    // 订单校验成功
    void validateOrderSuccess(String orderNo);

    // 订单校验失败
    void validateOrderError(int code, String msg);

}
