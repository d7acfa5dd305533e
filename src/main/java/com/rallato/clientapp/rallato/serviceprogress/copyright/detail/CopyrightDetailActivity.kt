package com.rallato.clientapp.rallato.serviceprogress.copyright.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

@Route(path = "/rallato/CopyrightDetailActivity")
class CopyrightDetailActivity : BaseActivity() {

    companion object {
        fun start(context: Context, caseCode: String,type:String) {
            Intent(context, CopyrightDetailActivity::class.java).apply {
                putExtra("caseCode", caseCode)
                putExtra("type", type)
                context.startActivity(this)
            }
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_common
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({ CopyRightDetailFragment().apply { arguments = this@CopyrightDetailActivity.qzdContext.getBundleValue() } }, "CopyRightDetailFragment", R.id.fl_container)
    }

    override fun setStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, resources.getColor(com.rallato.clientapp.common.R.color.common_white))
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Lets ARouter inject into this activity when it is reached through the route.
        ARouter.getInstance().inject(this)
    }
}
