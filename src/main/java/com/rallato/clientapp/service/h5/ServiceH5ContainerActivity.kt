/*
 * Shows an H5 page in a ServiceH5ContainerFragment placed in R.id.fl_container. launch writes url,
 * title and refresh flag as Intent extras, and initView reads values under those keys from
 * qzdContext to build the fragment under its tag. Status bar colour requests set both colour and
 * light mode. Back presses go first to callbacks held by HomeOpViewModel.
 */
package com.rallato.clientapp.service.h5

import android.content.Context
import android.content.Intent
import android.view.View
import com.rallato.clientapp.common.container.home.HomeOpViewModel
import com.rallato.clientapp.service.R
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils
import com.rallato.clientapp.widget.webview.StatusBarColorListener as IStatusBarColor
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getActivityViewModel
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

class ServiceH5ContainerActivity : BaseActivity(), IStatusBarColor {
    companion object {
        fun launch(
            context: Context,
            url: String, titleStr: String? = null, noticeRefresh: Boolean? = false
        ) {
            context.startActivity(
                Intent(context, ServiceH5ContainerActivity::class.java).apply {
                    putExtra("url", url)
                    putExtra("canActivityFinish", true)
                    putExtra("titleStr", titleStr)
                    // noticeRefresh is a nullable Boolean, so an explicit null is stored too;
                    // initView treats null as false.
                    putExtra("noticeRefresh", noticeRefresh)
                }
            )
        }
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_service_h5_container_fragment
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        createOrFindRecycleFragment<ServiceH5ContainerFragment>({
            // A missing or null value becomes an empty string or false, but a value of another
            // type fails the cast.
            val url = qzdContext["url"] as String? ?: ""
            val titleStr = qzdContext["titleStr"] as String? ?: ""
            val noticeRefresh = qzdContext["noticeRefresh"] as Boolean?
            ServiceH5ContainerFragment.newInstance(
                url, true, titleStr, noticeRefresh ?: false
            )
        }, "ServiceH5ContainerFragment", R.id.fl_container)
    }

    override fun setStatusBarColor(color: Int, isDark: Boolean) {
        StatusBarUtils.setColor(this, color)
        StatusBarUtils.setLightMode(this, isDark)
    }

    override fun fitsSystemDefaultView() {

    }

    //拦截掉事件冒泡
    override fun onBackPressed() {
        // Callbacks are asked in list order. The first that returns true ends the labelled block,
        // so super.onBackPressed runs only when none of them handles the press.
        run otherOpLoop@{
            getActivityViewModel(this, HomeOpViewModel::class.java).backPressedCallbacks.forEach {
                if (it.onBackPressed()) {
                    return@otherOpLoop
                }
            }
            super.onBackPressed()
        }
    }
}
