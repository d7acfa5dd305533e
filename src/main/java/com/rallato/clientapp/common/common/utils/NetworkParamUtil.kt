/*
 * Gives the access token and two signature strings by passing each call to the login provider,
 * which is fetched from QzdRouterHelper on first use and then reused.
 */
package com.rallato.clientapp.common.common.utils

import com.rallato.clientapp.common.common.QzdRouterHelper
import com.rallato.clientapp.common.common.login.ICommonToLoginProvide

object NetworkParamUtil {

    private val loginHelper: ICommonToLoginProvide by lazy {
        QzdRouterHelper.getCommonToLoginProvide()
    }

    fun getToken(): String = loginHelper.getAccessToken()

    fun getMD5params(): String = loginHelper.getSignature()

    fun getParamSig(): String = loginHelper.getParamSig()

}
