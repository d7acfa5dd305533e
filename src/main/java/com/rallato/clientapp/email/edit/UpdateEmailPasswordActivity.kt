/*
 * Hosts the screen for changing a mail account's password: start puts codeId and account into the
 * Intent, and initView passes the whole extras bundle as arguments to an
 * UpdateEmailPasswordFragment in fl_container, tagged UpdateEmailPassword.
 */
package com.rallato.clientapp.email.edit

import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 修改邮箱授权码
 */

class UpdateEmailPasswordActivity : BaseActivity(){
    override fun createViewByLayoutId(): Int {
        return R.layout.activity_update_email_password
    }

    override fun initView(rootView: View) {
        // Unlike AddEmailAccountActivity, this screen runs super.initView before adding its
        // fragment.
        super.initView(rootView)
        createOrFindRecycleFragment({
            UpdateEmailPasswordFragment().apply {
                arguments = intent.extras
            }
        }, "UpdateEmailPassword", R.id.fl_container)
    }

    companion object {
        /**
         * Both parameters are non-null, so the extras always carry a codeId and an account.
         */
        fun start(context: Context, codeId: String, account: String) {
            val intent = Intent(context, UpdateEmailPasswordActivity::class.java)
            intent.putExtra("codeId", codeId)
            intent.putExtra("account", account)
            context.startActivity(intent)
        }
    }
}
