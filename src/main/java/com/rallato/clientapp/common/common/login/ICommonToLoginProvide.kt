package com.rallato.clientapp.common.common.login

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * What the common layer needs from the login module (found through the route that
 * QzdRouterHelper.setRoute stores): the current token and signatures, the login state, log-out.
 */
interface ICommonToLoginProvide : IProvider {
    /** A fresh request signature. */
    fun getSignature(): String

    fun logout(context: Context, clearCache: Boolean, toLoginPage: Boolean, showToast: Boolean)

    fun getAccessToken(): String

    fun getParamSig(): String

    fun isNotLoggedIn(): Boolean

    /** The identifier of the logged-in user in the current company. */
    fun getIdentifier(): String

    fun canLogout(context: Context, showDialog: Boolean): Boolean

    fun checkFunction(functionCode: String): Boolean
}
