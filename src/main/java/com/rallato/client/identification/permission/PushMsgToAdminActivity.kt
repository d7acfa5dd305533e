package com.rallato.client.identification.permission

import android.view.View
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.client.identification.R
import com.rallato.clientapp.common.common.CommonNetData
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.ToastUtils
import com.rallato.newlogin.api.common.IBaseHelperProvide

/**
 * Tells a user without the permission what is missing ([PermissionState]: title in mode, content title in
 * count, tip in index) and lets them remind the company's administrators (the message in flags).
 */
class PushMsgToAdminActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_push_msg_to_admin

    override fun initView(rootView: View) {
        super.initView(rootView)
        findViewById<TextView>(R.id.tv_actionbar_title).setText(
            if (PermissionState.getMode() != 0) PermissionState.getMode() else R.string.cert_enterprise_title_str)
        showText(R.id.push_msg_content_title_tv, PermissionState.getCount())
        showText(R.id.push_msg_content_tip_tv, PermissionState.getIndex())
        findViewById<View>(R.id.push_msg_to_admin_btn).visibility =
            if (PermissionState.getFlags() != 0) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { finish() }
        findViewById<View>(R.id.push_msg_to_admin_btn).setOnClickListener { pushMsgToAdmin() }
    }

    private fun showText(viewId: Int, resId: Int) {
        val view = findViewById<TextView>(viewId)
        if (resId != 0) view.setText(resId) else view.visibility = View.GONE
    }

    /** Sends the reminder, with the company and the app it is about, to the company's administrators. */
    private fun pushMsgToAdmin() {
        val helper = IBaseHelperProvide.getInstance()
        val msg = mapOf(
            "companyId" to helper.getCompanyId(),
            "appCode" to (PermissionState.getMessage() ?: ""),
            "content" to getString(PermissionState.getFlags(), helper.getUserName())
        )
        CommonNetData.sendMsgToAdmin(compositeDisposable, JsonUtils.toJson(msg) ?: "", CommonNetData.MsgType.value, {
            ToastUtils.showShortToastIfContextValid(this, getString(R.string.cert_push_msg_to_admin_sent))
            finish()
        }, { ToastUtils.showShortToastIfContextValid(this, it) })
    }
}
