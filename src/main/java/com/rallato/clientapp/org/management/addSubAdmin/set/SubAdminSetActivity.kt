/*
 * Hosts the sub-admin management screen. start launches it from any Context without extras.
 * initView places SubAdminSetFragment into R.id.fl_container under the tag subAdminSet, with the
 * activity's qzdContext converted by toBundle as its arguments.
 */
package com.rallato.clientapp.org.management.addSubAdmin.set

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 子管理员管理
 */
class SubAdminSetActivity :BaseActivity() {

    companion object {
        /**
         * @param context: Context 启动页面接口
         */
        fun start(context: Context) {
            // Plain startActivity is used rather than startActivityForResult, so no result is
            // returned to the caller.
            context.startActivity(Intent(context, SubAdminSetActivity::class.java))
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment ({ SubAdminSetFragment().apply { arguments = this@SubAdminSetActivity.qzdContext.toBundle() } },"subAdminSet" ,R.id.fl_container)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_sub_admin_set
    }

    /**
     * Overridden with an empty body, so the base class's implementation is not run for this
     * screen.
     */
    override fun fitsSystemDefaultView() {
    }
}
