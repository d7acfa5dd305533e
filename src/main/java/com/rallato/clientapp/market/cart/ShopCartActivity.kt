/*
 * Hosts the cart screen. The activity, reachable through ARouter at /market/ShopCartActivity,
 * inflates its layout and places a ShopCartFragment tagged "ShopCart" in fl_container, passing its
 * intent extras as the fragment's arguments.
 */
package com.rallato.clientapp.market.cart

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.market.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

@Route(path = "/market/ShopCartActivity")
class ShopCartActivity : BaseActivity() {
    override fun createViewByLayoutId() = R.layout.activity_shop_cart

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({ ShopCartFragment().apply { arguments = intent.extras } }, "ShopCart", R.id.fl_container)
    }
}
