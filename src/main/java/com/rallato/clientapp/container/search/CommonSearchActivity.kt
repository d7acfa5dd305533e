/*
 * Hosts a search fragment that is routed by the "containerPath" bundle value, or by
 * "/search/CommonSearch" when that value is absent, and passes the activity's whole bundle on to
 * it. initView also registers a local broadcast receiver, so any part of the app can close this
 * screen by sending the action "finish". onDestroy unregisters that same receiver.
 */
package com.rallato.clientapp.container.search

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.content.LocalBroadcastManager
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.clientapp.container.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.createOrFindRecycleFragment

/**
 * 通用搜索页，按 containerPath 加载搜索 Fragment
 **/
@Route(path = "/search/CommonSearchActivity")
class CommonSearchActivity : BaseActivity() {
    private var mBroadcastReceiver: BroadcastReceiver? = null

    private fun registerReceiver() {
        val filter = IntentFilter()//创建IntentFilter对象
        filter.addAction("finish")
        // The receiver is kept in a field so that onDestroy can unregister this exact instance.
        mBroadcastReceiver = object : android.content.BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "finish" -> finish()
                }
            }
        }//注册BroadcastReceiver
        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver as BroadcastReceiver, filter)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_common_search
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val containerPath = qzdContext.getBundleValue<String>("containerPath")
        // The activity's full bundle goes to the fragment through with(), so callers can pass
        // search parameters along with containerPath.
        createOrFindRecycleFragment(
            ARouter.getInstance()
                .build(containerPath ?: "/search/CommonSearch")
                .with(qzdContext.getBundleValue()),
            "CommonSearch",
            R.id.fl_container
        )
        registerReceiver()
    }

    override fun onDestroy() {
        // The field stays null if initView never ran, and in that case there is nothing to
        // unregister.
        mBroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
        }
        super.onDestroy()
    }

    companion object {
    }
}
