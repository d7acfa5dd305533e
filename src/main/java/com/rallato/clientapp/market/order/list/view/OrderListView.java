package com.rallato.clientapp.market.order.list.view;

import com.rallato.clientapp.market.cart.bean.ItemModelMsg;
import com.rallato.clientapp.market.order.list.bean.OrderBean;
import com.rallato.library.bean.ListBaseBean;
import com.rallato.library.view.BaseView;

/**
 * 订单列表的回调View接口
 *
 */
public interface OrderListView extends BaseView {
    // 展示订单列表数据
    void showOrderList(ListBaseBean<OrderBean> listBaseBean);

    // 展示订单操作（action 1删除 2取消）
    void showOrderAction(int action, OrderBean orderBean);

    //订单验证成功
    void validateOrderSuccess(String result);
    //订单验证失败
    void validateOrderError(int code, String msg);
    //再次购买成功
    void bugAgainSuccess(ItemModelMsg itemModelMsg);

}
