/*
 * Bundles the service app entries and the recommended goods of the shop home page into one bean.
 */
package com.rallato.clientapp.market.views.viewholder.home.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class ShowShopHomeBean extends BaseBean {

    private List<BaseBean> servcieApps;
    /**
     * The wildcard type lets it take a list like the one ShopRecommendDTO.getShowList returns, of
     * either patent or product items.
     */
    private List<? extends BaseBean> goodsRecommends;

    public List<? extends BaseBean> getGoodsRecommends() {
        return goodsRecommends;
    }

    public List<BaseBean> getServcieApps() {
        return servcieApps;
    }

    public void setGoodsRecommends(List<? extends BaseBean> goodsRecommends) {
        this.goodsRecommends = goodsRecommends;
    }

    public void setServcieApps(List<BaseBean> servcieApps) {
        this.servcieApps = servcieApps;
    }
}
