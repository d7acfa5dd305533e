/*
 * Hosts the compose screen. The companion start helper packs the message id, folder, type, file
 * paths, optional prefilled text and account into intent extras. initView then passes the
 * activity's extras to a SendEmailFragment, registered in fl_container under the tag "SendEmail".
 */
package com.rallato.clientapp.email.send

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment
import java.util.ArrayList

/**
 * 写邮件页面
 */
class SendEmailActivity : BaseActivity() {

    companion object {

        /**
         * @param type 必要
         */
        fun start(
            context: Context, tempContent: String? = null,
            uId: Long? = null,
            folderName: String? = null,
            type: Int,
            filePaths: ArrayList<String>? = null,
            account: String? = null
        ) {
            val intent = Intent(context, SendEmailActivity::class.java)

            intent.putExtra("uId",uId)
            intent.putExtra("folderName",folderName)
            intent.putExtra("type",type)
            intent.putStringArrayListExtra("filePaths",filePaths)
            // Only tempContent is skipped when absent; the other optional extras are put even when
            // null.
            if (tempContent != null) {
                intent.putExtra("tempContent", tempContent)
            }
            intent.putExtra("account",account)
            context.startActivity(intent)
        }
    }

    override fun createViewByLayoutId() = R.layout.activity_send_email_layout

    override fun fitsSystemDefaultView() {
        // 不使用默认的系统窗口适配
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        // The fragment is built inside the lambda, so its arguments are set only when this factory
        // runs.
        createOrFindRecycleFragment({
            SendEmailFragment().also { fragment ->
                fragment.arguments = intent.extras
            }
        }, "SendEmail", R.id.fl_container)
    }

}
