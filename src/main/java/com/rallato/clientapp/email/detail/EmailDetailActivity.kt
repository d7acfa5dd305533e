/*
 * Hosts the email detail screen. start() packs mailId, uId and folderName into the launching
 * Intent, and initView() passes those extras to an EmailDetailFragment placed in
 * R.id.fl_container.
 */
package com.rallato.clientapp.email.detail

import android.content.Context
import android.content.Intent
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 邮件详情页
 */
@Route(path = "/email/EmailDetailActivity")
class EmailDetailActivity : BaseActivity() {

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_email_detail_layout
    }

    /**
     * Left empty and without a super call, so whatever BaseActivity does here is skipped for this
     * screen.
     */
    override fun fitsSystemDefaultView() {
        // do nothing
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({
            EmailDetailFragment().apply {
                // The fragment gets the Activity's extras as its arguments, so the keys written in
                // start() reach it under the same names.
                arguments = this@EmailDetailActivity.intent.extras
            }
        }, "EmailDetail", R.id.fl_container)
    }

    companion object {

        fun start(context: Context, mailId: String, uId: Long, folderName: String) {
            val intent = Intent(context, EmailDetailActivity::class.java)
            intent.putExtra("mailId", mailId)
            // uId is stored as a Long extra, so readers must fetch it with a Long getter, not an
            // Int one.
            intent.putExtra("uId", uId)
            intent.putExtra("folderName", folderName)
            context.startActivity(intent)
        }
    }
}
