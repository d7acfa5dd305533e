package com.rallato.clientapp.org.management.addSubAdmin.add

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 添加子管理员
 */
class SubAdminAddActivity : BaseActivity() {

    companion object {
        fun start(context: Fragment) {
            // The request code 1000 must match the value the calling fragment checks in its result
            // handling.
            context.startActivityForResult(Intent(context.context, SubAdminAddActivity::class.java), 1000)
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_sub_admin_add

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The tag "SubAdminAdd" lets an existing fragment be found again instead of a second one
        // being added. The arguments come from qzdContext.
        createOrFindRecycleFragment({
            SubAdminAddFragment().apply {
                arguments = this@SubAdminAddActivity.qzdContext.toBundle()
            }
        }, "SubAdminAdd", R.id.fl_container)
    }

    /**
     * Left empty on purpose, so this screen adds no default fitting behaviour.
     */
    override fun fitsSystemDefaultView() {

    }
}
