/*
 * Second step of handing over the main admin role: takes the new admin's phone number and posts it
 * with the verification codeId that start() put in the intent. On success it shows a toast, sets
 * RESULT_OK and closes; on failure it stays open. The request is held in a CompositeDisposable
 * that is cleared in onDestroy.
 */
package com.rallato.clientapp.org.management.mastermanager

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.org.R
import com.rallato.clientapp.vendor.utils.ToastUtils
import io.reactivex.disposables.CompositeDisposable

/**
 * 更换主管理员第二步：主管理员的手机已通过短信验证（codeId），填写新主管理员（企业成员）的手机号并提交。
 */
class AddMasterManagerActivity : BaseActivity() {

    private val disposables = CompositeDisposable()

    override fun createViewByLayoutId(): Int = R.layout.activity_org_add_master_manager

    override fun initView(rootView: View) {
        super.initView(rootView)
        findViewById<TextView>(R.id.tv_actionbar_title).setText(R.string.update_master_manager_title)
        findViewById<View>(R.id.tv_actionbar_back).setOnClickListener { finish() }
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.confirm_btn).setOnClickListener {
            val phone = findViewById<EditText>(R.id.phone_et).text.toString().trim()
            // After trimming, exactly 11 digits starting with 1 are accepted; e.g. 10 or 12
            // digits, or a leading 2, show the error toast and send nothing.
            if (!phone.matches(Regex("1\\d{10}"))) {
                ToastUtils.showShortToastIfContextValid(this, getString(R.string.org_phone_error))
                return@setOnClickListener
            }
            // codeId is read from the intent under KEY_CODE_ID and is null in the map if the extra
            // is absent.
            val params = mapOf("codeId" to intent.getStringExtra(KEY_CODE_ID), "phone" to phone)
            disposables.add(api().postJson("/qzd-bff-app/qzd/v1/app/admin/transferMaster", params, "2")
                .toBean(ServerStatusBean::class.java)
                .subscribe({
                    ToastUtils.showShortToastIfContextValid(this, getString(R.string.org_master_transferred))
                    setResult(Activity.RESULT_OK)
                    finish()
                }, {
                    // An ApiException shows the server's own message; any other failure shows a
                    // generic request-failed text.
                    ToastUtils.showShortToastIfContextValid(this, if (it is ApiException) it.msg else getString(R.string.org_request_failed))
                }))
        }
    }

    override fun onDestroy() {
        // clear() disposes the pending request so its callbacks no longer run for a finished
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        const val KEY_CODE_ID = "codeId"

        fun start(context: Context, codeId: String, entrance: Int) {
            val intent = Intent(context, AddMasterManagerActivity::class.java)
            // Stored under KEY_CODE_ID, the key initListener reads back when submitting.
            intent.putExtra(KEY_CODE_ID, codeId)
            // the key of OrgConstant.entrance: the page the transfer was started from
            intent.putExtra("entrance", entrance)
            context.startActivity(intent)
        }
    }
}
