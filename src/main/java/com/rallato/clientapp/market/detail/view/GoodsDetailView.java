/*
 * Callbacks a goods detail screen implements so CartPresenter can hand it a single goods bean, a
 * goods list, a raw object or an error.
 */
package com.rallato.clientapp.market.detail.view;

import com.rallato.clientapp.market.cart.bean.NewGoodsDetailBean;
import com.rallato.library.view.BaseView;

import java.util.List;

/**
 * 商品详情有关
 */
public interface GoodsDetailView extends BaseView {
    void showGoodsDetail(NewGoodsDetailBean goodsDetailBean);

    void showGoodsList(List<NewGoodsDetailBean> goodsList);

    void showDetailObject(Object ob);

    void showErrorMessage(Object message);
}
