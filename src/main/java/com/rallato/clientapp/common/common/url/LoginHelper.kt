package com.rallato.clientapp.common.common.url

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.rallato.clientapp.common.common.QzdRouterHelper

/**
 * Static access to login state and the login screen through the account service.
 */
class LoginHelper {
    companion object {
        /**
         * 检查是否登录
         */
        val isLoggedIn: Boolean
            get() = !QzdRouterHelper.getCommonToLoginProvide()
                .isNotLoggedIn()

        /**
         * Whether a login is still under way when login_state is posted (the H5 containers then wait for it):
         * the login screens post it once the login has ended, so it is false.
         */
        val isLogging: Boolean get() = false

        /** A guest has no stored login. */
        fun isGuest(): Boolean = !isLoggedIn

        /**
         * 跳转到登录页面
         */
        @JvmOverloads
        fun login(
            context: Context,
            forceLogin: Boolean = false,
            postcard: Postcard?,
            showDialog: Boolean = false,
            isCancelable: Boolean = true,
        ) {
            // The postcard argument is never passed on. Always to the login page; a forced login (the
            // network's re-login) first ends the current session.
            QzdRouterHelper.getCommonToLoginProvide()
                .logout(context, forceLogin, true, showDialog)
        }

    }
}
