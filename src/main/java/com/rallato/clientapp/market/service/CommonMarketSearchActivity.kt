/*
 * A routed 商城搜索 screen with no content of its own: it reuses the market-home layout and fills its
 * container with the search fragment.
 */
package com.rallato.clientapp.market.service

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 商城搜索: hosts CommonMarketSearchFragment with this screen's arguments ("productTypeCode").
 */
@Route(path = "/market/CommonMarketSearchActivity")
class CommonMarketSearchActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_market_home

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The fragment gets the intent's extras unchanged, so "productTypeCode" reaches it, under
        // the tag "CommonMarketSearch" in fl_container.
        createOrFindRecycleFragment({
            CommonMarketSearchFragment().apply { arguments = intent.extras }
        }, "CommonMarketSearch", R.id.fl_container)
    }
}
