/*
 * Hosts a single web fragment. start() puts the URL, title and refresh flag into intent extras,
 * and initView places the fragment in the layout's container. The back key first goes through the
 * back-press callbacks that fragments register on the activity's HomeOpViewModel.
 */
package com.rallato.clientapp.container.web

import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.common.container.home.HomeOpViewModel
import com.rallato.clientapp.container.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

class ServiceBaseContainerActivity : BaseActivity() {

    companion object {
        /**
         * 启动方式
         *
         */
        fun start(context: Context, url: String, titleStr: String?, noticeRefresh: Boolean?) {
            context.startActivity(Intent(context, ServiceBaseContainerActivity::class.java).apply {
                putExtra("url", url)
                putExtra("canActivityFinish", true)
                putExtra("titleStr", titleStr)
                putExtra("noticeRefresh", noticeRefresh)
            })
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_single_fragment
    }

    override fun fitsSystemDefaultView() {
    }

    override fun initView(rootView: View) {
        super.initView(rootView)

        // The fragment is built with an empty string or false wherever a value is missing or null,
        // and it is placed in fl_container under the tag ServiceH5ContainerFragment.
        createOrFindRecycleFragment<ServiceBaseContainerFragment>({
            ServiceBaseContainerFragment.newInstance(
                    url = qzdContext["url"] as String? ?: "",
                    canActivityFinish = true,
                    titleStr = qzdContext["titleStr"] as String? ?: "",
                    noticeRefresh = qzdContext["noticeRefresh"] as Boolean? ?: false
            )
        }, "ServiceH5ContainerFragment", R.id.fl_container)
    }

    /**
     * any() asks the callbacks in list order and stops at the first one that returns true. With no
     * callbacks, or when all return false, the normal back handling runs.
     */
    override fun onBackPressed() {
        // 判断是否需要拦截onBackPressed
        val needStop = getActivityViewModel(this, HomeOpViewModel::class.java).backPressedCallbacks.any { it.onBackPressed() }
        if (!needStop) {
            super.onBackPressed()
        }
    }
}
