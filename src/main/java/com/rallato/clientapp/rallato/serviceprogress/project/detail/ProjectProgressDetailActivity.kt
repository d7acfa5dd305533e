/*
 * Hosts the project progress detail screen in the shared activity_common layout. It opens through
 * its ARouter path or through start, and it places a ProjectProgressDetailFragment into
 * fl_container. onBeforeCreate runs ARouter injection after the base setup. initView gives the
 * fragment the bundle returned by qzdContext.getBundleValue() as its arguments.
 */
package com.rallato.clientapp.rallato.serviceprogress.project.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.common.R as CommonR
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

@Route(path = "/rallato/ProjectProgressDetailActivity")
class ProjectProgressDetailActivity : BaseActivity() {

    companion object {

        /**
         * Stores the case code in the intent extras under the key "caseCode". This activity does
         * not read that key itself.
         */
        fun start(context: Context, caseCode: String) {
            val intent = Intent(context, ProjectProgressDetailActivity::class.java)
            intent.putExtra("caseCode", caseCode)
            context.startActivity(intent)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // 在 fl_container 中创建或复用详情 Fragment，参数取自当前页面
        createOrFindRecycleFragment({
            ProjectProgressDetailFragment().apply {
                arguments = this@ProjectProgressDetailActivity.qzdContext.getBundleValue()
            }
        }, "ProjectProgressDetailFragment", R.id.fl_container)
    }

    override fun createViewByLayoutId() = R.layout.activity_common

    override fun setStatusBarColor() {
        // Resolves white through the CommonR alias because R in this file refers to this module's
        // own resources.
        StatusBarUtils.setStatusBarColor(this, resources.getColor(CommonR.color.common_white))
    }

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        // Injects this activity's ARouter-annotated fields, after the superclass's onBeforeCreate
        // has run.
        ARouter.getInstance().inject(this)
    }
}
