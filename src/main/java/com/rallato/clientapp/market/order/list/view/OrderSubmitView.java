/*
 * View callbacks for goods verification and submission: success delivers a GoodsPriceInfoBean or
 * an OrderBean, and failure delivers the code and message.
 */
package com.rallato.clientapp.market.order.list.view;

import com.rallato.clientapp.market.order.list.bean.GoodsPriceInfoBean;
import com.rallato.clientapp.market.order.list.bean.OrderBean;
import com.rallato.library.view.BaseView;

/**
 * 提交订单 回调在这里哦
 *
 */
public interface OrderSubmitView extends BaseView {
    void showVerifyGoods(GoodsPriceInfoBean price);

    void verifyGoodsError(int code, String msg);

    void showSubmitGoods(OrderBean bean);

    void submitGoodsError(int code, String msg);
}
