/*
 * A routed screen that reads applicationName and applicationCode from the launching intent in
 * initView and shows the name in the action bar. A click on the apply button sends a permission
 * request for the stored code. While the request runs, a popup shows a loading state, and a toast
 * then reports success or the error text. Clicks that ClickUtils.isFastClick flags do nothing.
 */
package com.rallato.work.permission

import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.CommonNetData
import com.rallato.clientapp.common.common.bindActionBarText
import com.rallato.clientapp.common.widget.stateview.StateViewBean
import com.rallato.clientapp.common.widget.stateview.StateViewPopup
import com.rallato.clientapp.vendor.utils.ClickUtils
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseActivity

@Route(path = "/oa/permission/OaNoPermissionActivity")
class OaNoPermissionActivity : BaseActivity() {
    /**
     * Starts empty and is replaced in initView, and sendApplyPermission sends whatever value is
     * stored here.
     */
    private var applicationCode: String = ""
    /**
     * Because the popup is built lazily, it is only created on the first sendApplyPermission call.
     */
    private val stateBaseViewPopup: StateViewPopup by lazy {
        StateViewPopup(this, true, false).apply {
            inject(null)
            withStateViewBean(StateViewBean())
        }
    }

    private fun showErrorTip(msg: String) {
        showToast(msg)
    }

    private fun disposeApplyPermissionSuccess() {
        showToast(getString(R.string.send_apply_permission_success))
    }

    private fun sendApplyPermission() {
        stateBaseViewPopup.showLoading()
        // Both outcomes call hideLoading after the toast, so the popup leaves the progress state
        // whether the request succeeds or fails.
        CommonNetData.sendApplyPermission(compositeDisposable, applicationCode, sendSuccess = {
            disposeApplyPermissionSuccess()
            stateBaseViewPopup.hideLoading()
        },sendError = {
            showErrorTip(it)
            stateBaseViewPopup.hideLoading()
        })

    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        val moduleTitle = intent.getStringExtra("applicationName")
        applicationCode = intent.getStringExtra("applicationCode")
        bindActionBarText(rootView, moduleTitle)
    }

    override fun createViewByLayoutId(): Int {
        return R.layout.activity_no_permission_home
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_oa_no_apply_permission).setOnClickListener {
            // Each accepted click starts a new request and shows the loading state again.
            if(!ClickUtils.isFastClick()){
                sendApplyPermission()
            }

        }
    }
}
