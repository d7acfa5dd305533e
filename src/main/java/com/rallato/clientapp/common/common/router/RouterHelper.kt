package com.rallato.clientapp.common.common.router

import com.rallato.clientapp.common.common.QzdRouterHelper

/** The session's access token and request signature, as H5 page addresses carry them (from the login module). */
class RouterHelper private constructor() {
    fun getToken(): String = QzdRouterHelper.getCommonToLoginProvide().getAccessToken()

    fun getSignature(): String = QzdRouterHelper.getCommonToLoginProvide().getSignature()

    companion object {
        private val instance = RouterHelper()

        @JvmStatic
        fun getInstance(): RouterHelper = instance
    }
}
