package com.rallato.clientapp.market.detail.view;

import com.rallato.clientapp.market.cart.bean.CartInsertResult;
import com.rallato.library.view.BaseView;

/**
 * 购物车
 */
public interface CartAddView extends BaseView {
    /**
     * 添加到购物车结果
     *
     * @param cartInsertResult 加入购物车返回的结果
     */
    void showCartResult(CartInsertResult cartInsertResult);
}
