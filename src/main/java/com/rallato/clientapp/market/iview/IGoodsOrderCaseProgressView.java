/*
 * Callback that the order case progress screen implements to receive the progress entries when the
 * request succeeds.
 */
package com.rallato.clientapp.market.iview;

import com.rallato.clientapp.bean.market.order.OrderCaseProgressBean;
import com.rallato.clientapp.callback.SearchBaseView;

import java.util.List;

/**
 * 订单案件进展
 */
public interface IGoodsOrderCaseProgressView extends SearchBaseView {

    void getOrderCaseProgressSuccess(List<OrderCaseProgressBean> data);
}
