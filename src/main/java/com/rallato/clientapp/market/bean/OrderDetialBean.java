/*
 * Holds one order's number and price, both kept as strings, plus an offline flag. The number and
 * price have getters and setters, while the flag is read and written only as a public field.
 */
package com.rallato.clientapp.market.bean;

import com.rallato.library.bean.BaseBean;

public class OrderDetialBean extends BaseBean {
    public String orderNumber;
    public String orderPrice;
    public boolean isOfflineFlag;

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
