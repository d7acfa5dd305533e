/*
 * Deprecated carrier for a cart check result: a message, a total price kept as a string, a
 * nullable Integer status and a list of goods entries. Each value is reached through plain getters
 * and setters with no checks.
 */
package com.rallato.clientapp.market.cart.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 购物车里面的服务商实体类
 */
@Deprecated
public class CartVerifyGoodsVO extends BaseBean {

    //描述信息
    private String message;
    //合计价格
    private String price;

    /**
     * Goods entries of this result. The getter hands back the stored list itself, so changes made
     * through it change this object.
     */
    private List<NewGoodsDetailBean> itemVOS;
    //状态
    private Integer status;

    public List<NewGoodsDetailBean> getItemVOS() {
        return itemVOS;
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

    public void setItemVOS(List<NewGoodsDetailBean> itemVOS) {
        this.itemVOS = itemVOS;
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
