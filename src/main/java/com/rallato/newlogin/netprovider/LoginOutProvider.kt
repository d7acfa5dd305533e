package com.rallato.newlogin.netprovider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.login.ICommonToLoginProvide
import com.rallato.clientapp.vendor.utils.SignatureHolder
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.UserSession

@Route(path = "/login/LoginOutProvide")
class LoginOutProvider : ICommonToLoginProvide {
    /**
     * Delegates to UserSession, so the answer reflects the permissions of the session currently
     * held.
     */
    override fun hasFunctionPermission(functionCode: String): Boolean {
        return UserSession.hasFunctionPermission(functionCode)
    }

    override fun init(context: Context?) {
    }

    /**
     * A fresh six-character random string is drawn on every call, so two calls give different IDs
     * even for the same clientId and channel.
     */
    override fun getDeviceId(): String {
        // 随机串先单独签名，再与 clientId、渠道拼接后整体签名，结果为 "签名.随机串"
        val romString = StringUtils.randomAlphanumeric(6)
        val signSource = SignatureHolder.encode(romString) + UserSession.getClientId() + UserSession.getChannel()
        return SignatureHolder.encode(signSource) + "." + romString
    }

    /**
     * Needs both a login status of at least 2 and a valid session. Neither parameter affects the
     * result.
     */
    override fun isLoginAvailable(context: Context, isShowToast: Boolean): Boolean {
        return UserSession.getLoginStatus() >= 2 && UserSession.isSessionValid()
    }

    override fun getClientId(): String {
        return UserSession.getClientId()
    }

    override fun startLoginPage(
        context: Context,
        isJudgeRegisterJumAsk: Boolean,
        isGoLogin: Boolean,
        isDialog: Boolean
    ) {

        LoginRouter.navigateToLoginPage(context, isJudgeRegisterJumAsk, isDialog, isGoLogin)
    }

    override fun getChannel(): String {
        return UserSession.getChannel()
    }

    /**
     * Checks only the logout flag, so this can be true while isLoginAvailable is false.
     */
    override fun isLoginState(): Boolean {
        return !UserSession.isLogout()
    }

    override fun getSessionToken(): String {
        return UserSession.getSessionToken()
    }
}
