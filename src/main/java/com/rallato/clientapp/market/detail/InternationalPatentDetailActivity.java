/*
 * A routed product-detail screen whose behavior all comes from BaseProductDetailsActivity: the
 * trademark-result override only delegates to the base class, and option-item changes are ignored.
 */
package com.rallato.clientapp.market.detail;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.market.detail.adapter.OptionListAdapter;
import com.rallato.library.bean.BaseBean;

/**
 * 商品详情
 */
@Route(path = "/market/InternationalPatentDetailActivity")
public class InternationalPatentDetailActivity extends BaseProductDetailsActivity implements OptionListAdapter.OnItemChangedListener {

    @Override
    public void showTrademarkResult(BaseBean baseBean) {
        super.showTrademarkResult(baseBean);
    }

    @Override
    public void onItemChanged(BaseBean item) {

    }
}
