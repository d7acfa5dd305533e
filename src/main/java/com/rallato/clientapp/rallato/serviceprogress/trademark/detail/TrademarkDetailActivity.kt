/*
 * Hosts the trademark detail screen: it inflates the shared container layout and places a
 * TrademarkDetailFragment in fl_container, passing the bundle from qzdContext.getBundleValue() as
 * the fragment's arguments. start launches the activity with "caseCode" and "type" extras. The
 * fragment reads those same two keys from its arguments. ARouter injection runs in onBeforeCreate.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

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

@Route(path = "/rallato/TrademarkDetailActivity")
class TrademarkDetailActivity : BaseActivity() {

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({
            TrademarkDetailFragment().apply {
                // The fragment reads "caseCode" and "type" from these arguments in its own
                // onBeforeCreate. If this bundle lacks a case code, the fragment shows a toast
                // instead of loading.
                arguments = this@TrademarkDetailActivity.qzdContext.getBundleValue()
            }
        }, "CopyRightDetailFragment", R.id.fl_container)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_common
    }

    override fun setStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this, resources.getColor(com.rallato.clientapp.common.R.color.common_white))
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)

        ARouter.getInstance().inject(this)
    }

    companion object {

        /**
         * The extra keys must match the names the fragment reads. An empty caseCode still starts
         * the activity, but nothing loads.
         */
        fun start(context: Context, caseCode: String, type: String) {
            val intent = Intent(context, TrademarkDetailActivity::class.java)
            intent.putExtra("caseCode", caseCode)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }
}
