/*
 * Callback through which a view receives the per-status order counts after loading.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.clientapp.bean.market.order.OrderStatusBean;
import com.rallato.clientapp.callback.SearchBaseView;

/**
 * 订单状态数量
 */
public interface IGoodsOrderStatusView extends SearchBaseView {

    void getOrderStatusSuccess(OrderStatusBean data);
}
