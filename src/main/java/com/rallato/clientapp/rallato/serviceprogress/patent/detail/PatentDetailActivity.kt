/*
 * Hosts the patent service-progress detail screen, which only places a fragment in its container.
 * start() puts "caseCode" and "type" into the launch intent. Those are the same keys the fragment
 * reads from its arguments. initView gives the fragment a bundle from qzdContext as its arguments,
 * mounts it in fl_container under the tag "PatentDetailFragment", and lets it do all loading and
 * display.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.detail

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

/**
 * 服务进展-专利详情页面
 */
@Route(path = "/rallato/PatentDetailActivity")
class PatentDetailActivity : BaseActivity() {

    companion object {
        /**
         * The extra keys "caseCode" and "type" must match the keys PatentDetailFragment reads in
         * onBeforeCreate, or the fragment stops with a toast.
         */
        fun start(context: Context, caseCode: String, type: String) {
            val intent = Intent(context, PatentDetailActivity::class.java)
            intent.putExtra("caseCode", caseCode)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_common
    }

    override fun setStatusBarColor() {
        StatusBarUtils.setStatusBarColor(this,
            resources.getColor(R.color.common_white))
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Runs ARouter injection in the pre-create hook, after the base class's own pre-create
        // step.
        ARouter.getInstance().inject(this)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        //创建/查找 RecycleView的  Fragment
        createOrFindRecycleFragment({
            PatentDetailFragment().apply {
                // The cast as Bundle? lets a null bundle through as null arguments; any non-Bundle
                // value would throw here.
                arguments = this@PatentDetailActivity.qzdContext.getBundleValue<Bundle>() as Bundle?
            }
        }, "PatentDetailFragment", R.id.fl_container)
    }
}
