/*
 * View callback that receives an OrderStatusCountBean; OrderListPresenter calls it for request
 * code 6.
 */
package com.rallato.clientapp.market.order.list.view;

import com.rallato.clientapp.market.order.list.bean.OrderStatusCountBean;
import com.rallato.library.view.BaseView;

/**
 * 展示商品服务
 *
 */
public interface OrderProductView extends BaseView {

    void showOrderProduct(OrderStatusCountBean bean);
}
