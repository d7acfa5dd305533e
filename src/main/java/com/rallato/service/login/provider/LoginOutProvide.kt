package com.rallato.service.login.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.login.ICommonToLoginProvide
import com.rallato.clientapp.vendor.utils.RomHelper
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.newlogin.helpers.LoginRouter

/**
 * 登录相关服务，通过 ARouter 提供给其他模块
 */
@Route(path = "/s_login/LoginOutProvide")
class LoginOutProvide : ICommonToLoginProvide {
    override fun init(context: Context) {

    }

    override fun getSignature(): String {
        val randomStr = StringUtils.randomAlphanumeric(6)
        // The random suffix is signed first, then joined with the current token and param sig
        // before the second signing; both are empty strings when logged out.
        val paramStr = RomHelper.SignatureHolder.sign(randomStr) + LoginHelper.getAccessToken() + LoginHelper.getParamSig()
        // The same random string is appended after a dot so the receiver can rebuild the signed
        // input.
        return "${RomHelper.SignatureHolder.sign(paramStr)}.$randomStr"
    }

    override fun logout(
        context: Context,
        clearCache: Boolean,
        toLoginPage: Boolean,
        showToast: Boolean
    ) {
        // showToast is not passed on; the shared login helper decides what is shown. Every caller asks for the
        // login page (LoginHelper.login, and a guest's share on the read-file screen, which passes toLoginPage
        // false). With clearCache the session ends first; one page opens however many ask, until it is left
        // or logged in.
        LoginRouter.navigateToLoginPage(context, false, false, clearCache)
    }

    override fun getAccessToken(): String {
        return LoginHelper.getAccessToken()
    }

    override fun getParamSig(): String {
        return LoginHelper.getParamSig()
    }

    override fun isNotLoggedIn(): Boolean {
        return !LoginHelper.isLoggedIn()
    }

    override fun getIdentifier(): String {
        return LoginHelper.getIdentifier()
    }

    override fun canLogout(context: Context, showDialog: Boolean): Boolean {
        // Always allows logout; showDialog has no effect here.
        return true
    }

    override fun checkFunction(functionCode: String): Boolean {
        // Every function code is accepted.
        return true
    }
}
