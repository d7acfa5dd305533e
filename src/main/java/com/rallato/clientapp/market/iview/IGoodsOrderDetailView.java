/*
 * Callback through which a view receives the detail of a single order once it has loaded.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.callback.SearchBaseView;

/**
 * 订单详情
 */
public interface IGoodsOrderDetailView extends SearchBaseView {

    void getOrderDetailSuccess(OrderDetailBean data);
}
