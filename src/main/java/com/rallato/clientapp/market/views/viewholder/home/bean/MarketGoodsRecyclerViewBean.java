/*
 * Item with view type 4149 that wraps a list of beans and an int service type. It does not
 * override onBeanClick, so clicks use the inherited behaviour.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.List;

public class MarketGoodsRecyclerViewBean extends BaseBean implements ClickableBean {
    /**
     * Typed as BaseBean so entries of different bean classes can share the list. The getter
     * returns the same list object, and the field is null until set.
     */
    private List<BaseBean> goodsServices;
    private int serviceType;

    public List<BaseBean> getGoodsServices() {
        return goodsServices;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setGoodsServices(List<BaseBean> goodsServices) {
        this.goodsServices = goodsServices;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    @Override
    public int getItemViewType() {
        return 4149;
    }
}
