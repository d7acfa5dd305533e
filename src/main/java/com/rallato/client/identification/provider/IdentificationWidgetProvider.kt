/*
 * Handles an auth check requested by name as a string, comparing that name with the toString
 * values of the AuthType constants. SERVICE_EXPETOR opens the export no-auth screen directly.
 * Every other name becomes an AuthType, which is sent with the current company id to
 * AuthRequestNetData.queryCompanyAuthState.
 */
package com.rallato.client.identification.provider

import android.arch.lifecycle.Lifecycle
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.client.identification.CertSkipHelper
import com.rallato.client.identification.api.AuthType
import com.rallato.client.identification.netdata.AuthRequestNetData
import com.rallato.clientapp.widget.webview.provide.IdentificationProvide
import com.rallato.newlogin.api.common.IBaseHelperProvide

/**
 * 认证提供者接口实现
 */
@Route(path = "/identification/widgetprovide")
class IdentificationWidgetProvider : IdentificationProvide {

    override fun authCheckAndSkip(context: Context, lifecycle: Lifecycle, isUserRole: Boolean, authType: String) {
        if (AuthType.SERVICE_EXPETOR.toString() == authType) {
            CertSkipHelper.startExportNoAuth(context)
        } else {
            // Any unmatched name, including COMPLETE_INFORMATION or a lowercase spelling, falls
            // back to ENTERPRISE_TECH. For example "ENTERPRISE_COMMON" maps to itself, while
            // "enterprise_common" becomes ENTERPRISE_TECH.
            val type = when {
                AuthType.ENTERPRISE_COMMON.toString() == authType -> AuthType.ENTERPRISE_COMMON
                AuthType.ENTERPRISE_TECH.toString() == authType -> AuthType.ENTERPRISE_TECH
                AuthType.ADVISER_CONSULTATION.toString() == authType -> AuthType.ADVISER_CONSULTATION
                AuthType.EXPERTOR_CONSULTATION.toString() == authType -> AuthType.EXPERTOR_CONSULTATION
                else -> AuthType.ENTERPRISE_TECH
            }
            // isUserRole is passed on as isNeedJustVip.
            AuthRequestNetData.queryCompanyAuthState(context = context, compositeDisposable = lifecycle, isNeedJustVip = isUserRole, companyId = IBaseHelperProvide.getInstance().getCompanyId(), authType = type)
        }
    }

    override fun init(context: Context) {

    }
}
