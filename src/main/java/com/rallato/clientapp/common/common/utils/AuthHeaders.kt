package com.rallato.clientapp.common.common.utils

import com.rallato.clientapp.common.common.QzdRouterHelper

/**
 * The logged-in session's request credentials as the contract screens attach them: the access token and
 * signature headers of an upload, and the token, signature and parameter signature an H5 address carries.
 */
object AuthHeaders {
    val accessToken: String get() = QzdRouterHelper.getCommonToLoginProvide().getAccessToken()

    val signature: String get() = QzdRouterHelper.getCommonToLoginProvide().getSignature()

    @JvmField
    val credentials = Credentials()

    class Credentials {
        fun getToken(): String = accessToken

        fun getSignature(): String = signature

        fun getParamSig(): String = QzdRouterHelper.getCommonToLoginProvide().getParamSig()
    }
}
