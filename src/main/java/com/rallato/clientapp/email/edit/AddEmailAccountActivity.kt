/*
 * Hosts the add-email-account screen: start packs an optional account and an isShowTip flag into
 * the Intent, and initView passes those extras unchanged as arguments to an
 * AddEmailAccountFragment placed in fl_container under the tag AddEmailAccount.
 */
package com.rallato.clientapp.email.edit

import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

class AddEmailAccountActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_add_email_account
    }

    override fun initView(rootView: View) {
        createOrFindRecycleFragment({
            AddEmailAccountFragment().apply {
                // Whatever reads these arguments must use the keys written in start.
                arguments = intent.extras
            }
        }, "AddEmailAccount", R.id.fl_container)
    }

    /**
     * Left empty, so the base class's implementation of this method is not run for this screen.
     */
    override fun fitsSystemDefaultView() {
    }

    companion object {
        fun start(context: Context, account: String? = null, isShowTip: Boolean = false) {
            val intent = Intent(context, AddEmailAccountActivity::class.java)
            intent.putExtra("account", account)
            intent.putExtra("isShowTip", isShowTip)
            context.startActivity(intent)
        }
    }
}
