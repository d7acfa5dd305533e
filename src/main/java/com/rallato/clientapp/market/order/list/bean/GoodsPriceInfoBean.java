/*
 * Holds one priced group of cart items from a price query: the item list, a message, the group's
 * total price kept as text, and a numeric result status. It has no logic of its own. Each getter
 * returns the field as stored, so an unset field comes back null, and a null status stays null
 * rather than 0.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 清单详情实体
 */
public class GoodsPriceInfoBean extends BaseBean {

    private List<NewGoodsDetailBean> itemModels;//购物车商品对象
    private String message;//错误信息
    private String price;//该组商品的合计价格
    private Integer status;//询价结果
    public List<NewGoodsDetailBean> getItemModels() {
        return itemModels;
    }

    public void setItemModels(List<NewGoodsDetailBean> itemModels) {
        this.itemModels = itemModels;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
