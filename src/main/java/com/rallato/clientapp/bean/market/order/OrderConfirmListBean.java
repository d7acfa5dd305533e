package com.rallato.clientapp.bean.market.order;

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

/**
 * One business branch of an order as the order confirm and transfer screens list it: its type name,
 * its subtotal and the goods under it (row type 4185 of OrderItemAdapter).
 */
public class OrderConfirmListBean extends BaseBean implements ClickableBean {
    private double price;
    private String typeName;
    private List<NewGoodsDetailBean> detailBeans;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<NewGoodsDetailBean> getDetailBeans() {
        return detailBeans;
    }

    public void setDetailBeans(List<NewGoodsDetailBean> detailBeans) {
        this.detailBeans = detailBeans;
    }

    @Override
    public int getItemViewType() {
        return 4185;
    }
}
