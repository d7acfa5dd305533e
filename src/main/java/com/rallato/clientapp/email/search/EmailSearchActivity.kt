/*
 * Hosts the email search screen: start() launches it with the folder to search in, and initView
 * places an EmailSearchFragment whose arguments are the launching intent's extras.
 */
package com.rallato.clientapp.email.search

import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.email.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 搜索邮件页面
 */
class EmailSearchActivity : BaseActivity() {
    /**
     * 页面布局
     */
    override fun createViewByLayoutId(): Int = R.layout.activity_email_search

    override fun fitsSystemDefaultView() {
    }

    public override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment({ EmailSearchFragment().apply { arguments = intent.extras } }, FRAGMENT_TAG, R.id.fl_container)
    }

    companion object {
        private const val FRAGMENT_TAG = "EmailSearch"

        /**
         * 启动邮箱搜索界面
         */
        fun start(context: Context, folderName: String) {
            val intent = Intent(context, EmailSearchActivity::class.java)
            // This extra reaches the fragment only because initView copies all of intent.extras
            // into the fragment's arguments.
            intent.putExtra("folderReqName", folderName)
            context.startActivity(intent)
        }
    }

}
