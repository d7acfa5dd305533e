package com.rallato.service.login.common

import android.app.Application
import com.eastwood.common.autoinject.IAutoBowArrow
import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.vendor.utils.getProcessName
import com.rallato.newlogin.api.ICommonNetRequestProvide
import com.rallato.newlogin.api.common.IBaseHelperProvide

/**
 * Entry point invoked through the IAutoBowArrow interface; registers router paths the login API uses to find
 * this module's providers.
 */
class LoginInitializer(private val application: Application) : IAutoBowArrow {
    override fun shoot() {
        // Process names with a colon belong to secondary processes, so registration happens only
        // in the main process.
        if (application.getProcessName().contains(":")) {
            return
        }
        IBaseHelperProvide.setProvidePath("/s_login/loginhelper")
        QzdRouterHelper.setRoute("/s_login/LoginOutProvide")
        ICommonNetRequestProvide.setProvidePath("/s_login/CommonNetRequestProvide")
    }
}
