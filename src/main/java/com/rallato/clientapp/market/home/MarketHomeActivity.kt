package com.rallato.clientapp.market.home

import android.view.View
import com.rallato.clientapp.fragments.MarketFragment
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 需求市场: the market home as a screen of its own (opened from the services tab); it shows the
 * same content as the market tab.
 */
class MarketHomeActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_market_home

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({ MarketFragment() }, "MarketHome", R.id.fl_container)
    }
}
