package com.rallato.clientapp.email.list

import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 邮件列表页: holds the mail list page (EmailListFragment, also routed as /email/EmailListFragment) with this screen's
 * extras.
 */
class EmailListActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int = R.layout.activity_email_list

    override fun fitsSystemDefaultView() {}

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({ EmailListFragment().apply { arguments = intent.extras } }, "EmailList", R.id.fl_container)
    }

    companion object {
        /**
         * [isAdded]: an account was just added (its folders and first mails are already in the mail database), so the
         * list shows them without asking the server again.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context, isAdded: Boolean = false) {
            val intent = Intent(context, EmailListActivity::class.java)
            intent.putExtra("isAdded", isAdded)
            context.startActivity(intent)
        }
    }
}
