/*
 * Shows the business-inquiry home screen by inflating its layout and placing a BIHomeFragment,
 * which gets this activity's qzdContext as arguments, into the container view.
 */
package com.rallato.clientapp.rallato.businessinquiry.home

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * Registered under this route path so ARouter can open the screen by path instead of by class.
 */
@Route(path = "/rallato/BusinessInquiryHomeActivity")
class BIHomeActivity : BaseActivity() {
    override fun createViewByLayoutId(): Int = R.layout.activity_bi_home

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({
            BIHomeFragment().apply {
                arguments = this@BIHomeActivity.qzdContext.toBundle()
            }
        }, "BusinessInquiryHome", R.id.fl_container)
    }

}
