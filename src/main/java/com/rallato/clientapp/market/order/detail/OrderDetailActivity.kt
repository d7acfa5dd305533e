/*
 * Hosts the order detail screen. The activity inflates activity_order_detail and, in initView,
 * places an OrderDetailFragment into fl_container under the tag "OrderDetail"; initData and
 * initListener add nothing beyond BaseActivity.
 */
package com.rallato.clientapp.market.order.detail

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

@Route(path = "/market/OrderDetailActivity")
class OrderDetailActivity : BaseActivity() {
    override fun createViewByLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    override fun initData() {
        super.initData()
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // the fragment receives the extras this activity was started with
        createOrFindRecycleFragment({
            OrderDetailFragment().apply {
                arguments = intent.extras
            }
        }, "OrderDetail", R.id.fl_container)
    }
}
