/*
 * Callback through which a view receives the list of order detail entries for one order number.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.clientapp.bean.market.order.OrderDetailBean;
import com.rallato.clientapp.callback.SearchBaseView;

import java.util.List;

/**
 * 订单详情
 */
public interface IGoodsOrderDetailListView extends SearchBaseView {

    void getOrderDetailListSuccess(List<OrderDetailBean> data);
}
