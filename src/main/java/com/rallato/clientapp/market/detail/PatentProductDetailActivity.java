/*
 * A routed product-detail screen built on BaseProductDetailsActivity. It registers for cart
 * quantity changes and option-item changes but does nothing with either, and its trademark-result
 * override only delegates to the base class.
 */
package com.rallato.clientapp.market.detail;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.market.detail.adapter.OptionListAdapter;
import com.rallato.clientapp.vendor.CartAddAndDeleteView;
import com.rallato.library.bean.BaseBean;

/**
 * 商品详情
 */
@Route(path = "/market/PatentProductDetailActivity")
public class PatentProductDetailActivity extends BaseProductDetailsActivity implements CartAddAndDeleteView.NumChangeListener, OptionListAdapter.OnItemChangedListener {

    @Override
    public void showTrademarkResult(BaseBean baseBean) {
        super.showTrademarkResult(baseBean);
    }

    @Override
    public void onNumChanged(int num) {

    }

    @Override
    public void onItemChanged(BaseBean item) {

    }
}
