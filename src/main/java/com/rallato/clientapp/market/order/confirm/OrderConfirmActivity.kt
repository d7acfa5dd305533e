/*
 * Hosts the order confirmation screen: it inflates its layout and places an OrderConfirmFragment
 * into the fl_container view, handing it the launch intent's extras.
 */
package com.rallato.clientapp.market.order.confirm

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * Other screens open this activity through this route path, so renaming it breaks those callers.
 */
@Route(path = "/market/OrderConfirmActivity")
class OrderConfirmActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_order_confirm_kt
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // The lambda only builds the fragment, and "OrderConfirm" is the tag passed along with the
        // container id.
        createOrFindRecycleFragment({
            OrderConfirmFragment().apply {
                // The activity's intent extras become the fragment's arguments, so the fragment
                // reads the order input from there.
                arguments = intent.extras
            }
        }, "OrderConfirm", R.id.fl_container)
    }

}
