/*
 * Hosts one approval fragment in a shared container layout, passing the activity's context bundle
 * to it as arguments.
 */
package com.rallato.work.approve

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import com.gardelia.hcanyz.qzdlibrary.toBundle

/**
 * OA审批
 */
class OaApproveActivity : BaseActivity() {

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Fills routing-injected fields before the view is set up.
        ARouter.getInstance().inject(this)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_schedule_common_layout
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val tag = "oaApproveFragment"

        // The factory lambda runs only when the helper needs a new fragment, which goes into
        // fl_container under the fixed tag.
        createOrFindRecycleFragment({
            OaApproveFragment().apply {
                arguments = this@OaApproveActivity.qzdContext.toBundle()
            }
        }, tag, R.id.fl_container)
    }
}
