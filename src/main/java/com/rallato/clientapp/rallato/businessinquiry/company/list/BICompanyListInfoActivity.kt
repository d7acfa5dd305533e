/*
 * Opens a screen that hosts the company list fragment for a search key. The start helper stores
 * the key under the "searchKey" extra, and initView places the fragment in fl_container under the
 * tag "BICompanyListInfo", with arguments built by qzdContext.toBundle(). The fragment reads
 * "searchKey" from those arguments and makes no request without it.
 */
package com.rallato.clientapp.rallato.businessinquiry.company.list

import com.gardelia.hcanyz.qzdlibrary.toBundle
import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.rallato.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

class BICompanyListInfoActivity : BaseActivity() {
    override fun createViewByLayoutId() = R.layout.activity_bicompany_list_info

    companion object {
        /**
         * A null key is stored as is; it then leads to no request in the fragment.
         */
        fun start(context: Context, searchKey: String?) {
            val intent = Intent(context, BICompanyListInfoActivity::class.java)
            intent.putExtra("searchKey", searchKey)
            context.startActivity(intent)
        }
    }

    override fun fitsSystemDefaultView() {

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment(
                { BICompanyListInfoFragment().also { it.arguments = qzdContext.toBundle() } },
                "BICompanyListInfo", R.id.fl_container)
    }
}
