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
    override fun checkFunction(functionCode: String): Boolean {
        return UserSession.hasFunctionPermission(functionCode)
    }

    override fun init(context: Context?) {
    }

    /**
     * A fresh six-character random string is drawn on every call, so two calls give different
     * signatures even for the same token and param sig.
     */
    override fun getSignature(): String {
        // 随机串先单独签名，再与 clientId、渠道拼接后整体签名，结果为 "签名.随机串"
        val romString = StringUtils.randomAlphanumeric(6)
        val signSource = SignatureHolder.encode(romString) + UserSession.getAccessToken() + UserSession.getParamSig()
        return SignatureHolder.encode(signSource) + "." + romString
    }

    /**
     * Needs a logged-in session. Neither parameter affects the result.
     */
    override fun canLogout(context: Context, isShowToast: Boolean): Boolean {
        return UserSession.isLoggedIn()
    }

    override fun getAccessToken(): String {
        return UserSession.getAccessToken()
    }

    override fun logout(
        context: Context,
        isJudgeRegisterJumAsk: Boolean,
        isGoLogin: Boolean,
        isDialog: Boolean
    ) {

        LoginRouter.navigateToLoginPage(context, isJudgeRegisterJumAsk, isDialog, isGoLogin)
    }

    override fun getParamSig(): String {
        return UserSession.getParamSig()
    }

    /**
     * The opposite of a logged-in session (a stored user and the logout flag unset).
     */
    override fun isNotLoggedIn(): Boolean {
        return !UserSession.isLoggedIn()
    }

    override fun getIdentifier(): String {
        return UserSession.getIdentifier()
    }
}
