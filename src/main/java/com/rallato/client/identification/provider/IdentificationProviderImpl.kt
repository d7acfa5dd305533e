/*
 * Routes the identification provider calls to their handlers. The admin-push call loads values
 * into the shared PermissionState object and opens its admin activity. The cert call goes through
 * CertSkipHelper, and the permission check is passed to AuthRequestNetData.queryCompanyAuthState.
 */
package com.rallato.client.identification.provider

import android.arch.lifecycle.Lifecycle
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.client.identification.CertSkipHelper
import com.rallato.client.identification.R
import com.rallato.client.identification.api.AuthType
import com.rallato.client.identification.api.IIdentificationProvider
import com.rallato.client.identification.netdata.AuthRequestNetData
import com.rallato.client.identification.permission.PermissionState

/**
 * 认证提供者接口实现
 */
@Route(path = "/identification/IdentificationProvider")
class IdentificationProviderImpl : IIdentificationProvider {

    override fun skipPushMsgToAdminActivity(context: Context, titleResId: Int, contentTitleResId: Int, contentTipResId: Int, pushMsgContentResId: Int, appCode: String?) {
        // Reset runs first so values from a previous call do not carry over. openAdminActivity
        // runs last, after every setter, and each id goes to the setter shown here rather than to
        // one matching its parameter name.
        PermissionState.reset()
        PermissionState.setMessage(appCode)
        PermissionState.setMode(titleResId)
        PermissionState.setIndex(contentTipResId)
        PermissionState.setCount(contentTitleResId)
        PermissionState.setFlags(pushMsgContentResId)
        PermissionState.openAdminActivity(context)
    }

    override fun skipInCertActivity(context: Context, type: AuthType?) {
        // Only ENTERPRISE_COMMON launches anything, and it passes no button, message or listener,
        // so their defaults apply. Every other type, and null, does nothing.
        when (type) {
            AuthType.ENTERPRISE_COMMON -> {
                CertSkipHelper.launchCertFlow(context, iconRes = R.string.cert_company_str,
                        titleRes = R.string.confirm, isVisible = false)
            }
            else -> {}
        }
    }

    override fun authPermissionWithSkipUi(context: Context, compositeDisposable: Lifecycle, companyId: String, isNeedJustVip: Boolean, authType: AuthType) {
        AuthRequestNetData.queryCompanyAuthState(context, compositeDisposable, companyId, isNeedJustVip, authType)
    }

    override fun init(context: Context) {

    }
}
