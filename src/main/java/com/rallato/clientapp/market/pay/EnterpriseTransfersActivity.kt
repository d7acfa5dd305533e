/*
 * A routed 对公转账 screen with no content of its own: it reuses the market-home layout and fills its
 * container with the transfers fragment.
 */
package com.rallato.clientapp.market.pay

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 对公转账: hosts EnterpriseTransfersFragment with this screen's arguments.
 */
@Route(path = "/pay/EnterpriseTransfersActivity")
class EnterpriseTransfersActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_market_home

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The launching intent's extras go unchanged to the fragment as its arguments, with
        // "EnterpriseTransfers" as the tag and fl_container as the container.
        createOrFindRecycleFragment({
            EnterpriseTransfersFragment().apply { arguments = intent.extras }
        }, "EnterpriseTransfers", R.id.fl_container)
    }
}
