/*
 * Carries an order's number, its price as text and an offline payment flag for the order detail
 * view. isOfflineFlag is a public field with no accessor, so it is read and written directly.
 */
package com.rallato.clientapp.market.detail.bean;

import com.rallato.library.bean.BaseBean;

/**
 * 订单 详情
 */
public class OrderDetialBean extends BaseBean {
    public String orderNumber;
    public String orderPrice;
    public boolean isOfflineFlag ;//线下支付


    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }
}
