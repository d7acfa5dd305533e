/*
 * Management menu screen: each entry opens its own activity and forwards the entrance value this
 * screen was started with. startOrgManagementActivity is the way in, and it adds the NEW_TASK flag
 * when the caller is not an Activity.
 */
package com.rallato.clientapp.org.management

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.org.OrgConstant
import com.rallato.clientapp.org.R
import com.rallato.clientapp.org.addMember.AddMemberActivity
import com.rallato.clientapp.org.management.addDepartment.AddDepartmentActivity
import com.rallato.clientapp.org.management.addSubAdmin.set.SubAdminSetActivity
import com.rallato.clientapp.org.management.mastermanager.UpdateMasterMangerActivity
import com.rallato.clientapp.org.management.vip.VipManageListActivity

/**
 * 企业管理：添加成员、添加部门、子管理员、会员、更换主管理员。[OrgConstant.entrance] 原样交给下一页。
 */
class OrgManagementActivity : BaseActivity() {

    companion object {
        fun startOrgManagementActivity(context: Context, entrance: Int) {
            val intent = Intent(context, OrgManagementActivity::class.java).putExtra(OrgConstant.entrance, entrance)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, such as the application.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun createViewByLayoutId(): Int = R.layout.activity_org_management

    override fun initView(rootView: View) {
        super.initView(rootView)
        findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.org_management_title)
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { finish() }
        open(R.id.tv_org_add_member, AddMemberActivity::class.java)
        open(R.id.tv_org_add_department, AddDepartmentActivity::class.java)
        open(R.id.tv_org_sub_admin, SubAdminSetActivity::class.java)
        open(R.id.tv_org_vip, VipManageListActivity::class.java)
        open(R.id.tv_org_master, UpdateMasterMangerActivity::class.java)
    }

    /**
     * Binds a row id to a target screen. The id must exist in activity_org_management, or
     * findViewById returns null and the listener call fails.
     */
    private fun open(id: Int, screen: Class<out Activity>) {
        findViewById<View>(id).setOnClickListener {
            // The extra is read at click time from this screen's own intent; a missing extra
            // becomes 0.
            startActivity(Intent(this, screen).putExtra(OrgConstant.entrance, intent.getIntExtra(OrgConstant.entrance, 0)))
        }
    }
}
