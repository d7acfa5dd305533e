/*
 * Hosts the permission-assignment screen. A fragment calls start with the selected application and
 * function ids and names plus a permissionAll flag, and these travel as intent extras. initView
 * then places AssignPermissionFragment into R.id.fl_container under the tag AssignPermission, with
 * the activity's qzdContext converted by toBundle as its arguments.
 */
package com.rallato.clientapp.org.management.addSubAdmin.permission

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import com.rallato.clientapp.org.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

class AssignPermissionActivity : BaseActivity() {

    companion object {

        fun start(context: Fragment, applicationIds: String?, functionIds: String?, applicationNames: String?, functionNames: String?, permissionAll: Int) {
            val intent = Intent(context.context, AssignPermissionActivity::class.java)
            intent.putExtra("applicationIds", applicationIds)
            intent.putExtra("functionIds", functionIds)
            intent.putExtra("applicationNames", applicationNames)
            intent.putExtra("functionNames", functionNames)
            intent.putExtra("permissionAll", permissionAll)
            // The fragment's startActivityForResult is used, so the result is delivered to that
            // fragment's onActivityResult with request code 1000.
            context.startActivityForResult(intent, 1000)
        }
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({ AssignPermissionFragment().apply { arguments = this@AssignPermissionActivity.qzdContext.toBundle() } }, "AssignPermission", R.id.fl_container)
    }

    /**
     * Overridden with an empty body, so the base class's implementation is not run for this
     * screen.
     */
    override fun fitsSystemDefaultView() {
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_assign_permission
    }
}
