/*
 * Result of checking a cart before settlement: a status, a price string, a message and the goods
 * the result refers to.
 */
package com.rallato.clientapp.bean.market.order;

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 购物车, 结算校验后的数据类
 */
public class VerifyOrderVO extends BaseBean {
    /**
     * Boxed, so a missing status stays null. Comparing it with == against an int unboxes it and
     * throws NullPointerException when it is null.
     */
    private Integer status;
    /**
     * Kept as text, so any arithmetic on it needs explicit parsing.
     */
    private String price;
    private String message;

    // 对应的商品集合
    private List<NewGoodsDetailBean> itemModels;

    public List<NewGoodsDetailBean> getItemModels() {
        return itemModels;
    }

    public String getMessage() {
        return message;
    }

    public String getPrice() {
        return price;
    }

    public Integer getStatus() {
        return status;
    }

    public void setItemModels(List<NewGoodsDetailBean> itemModels) {
        this.itemModels = itemModels;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
