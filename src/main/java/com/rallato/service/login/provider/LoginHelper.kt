/*
 * Holds the current login user and login state in one companion object. The user comes from an
 * in-memory field, or from the latest row in the database when that field is null. Being logged in
 * requires both a user and a "loginout" preference that is not true. postLoginState sets that flag
 * on logout before broadcasting the state on the "login_state" LiveEventBus channel.
 */
package com.rallato.service.login.provider

import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.vendor.utils.ActivityStack
import com.rallato.clientapp.vendor.utils.PrefsUtils
import com.rallato.newlogin.api.common.LoginState
import com.rallato.service.common.db.bean.login.ExpertUserInfo
import com.rallato.service.common.db.bean.login.MerchantLoginUserModel
import com.rallato.service.common.db.bean.login.TechDirectorLendInfo
import com.rallato.service.login.LoginSharePreferencesManager
import com.rallato.service.login.switchmap.LoginDbHelper

/** 当前登录用户及登录状态 */
class LoginHelper {
    companion object {
        /**
         * Stays null until setLoginUser is called; while it is null, every getter queries the
         * database.
         */
        private var loginUser: MerchantLoginUserModel? = null

        /**
         * Profile getters return "" when no user is found and ignore the logout flag, so they
         * still return values after logout.
         */
        fun getUsername(): String {
            return getCurrentUser()?.username ?: ""
        }

        fun getNickname(): String {
            return getCurrentUser()?.nickname ?: ""
        }

        fun getHeadPortrait(): String {
            return getCurrentUser()?.headPortrait ?: ""
        }


        /**
         * Gated by isLoggedIn. For example, a stored user with loginout true gives "".
         */
        fun getAccessToken(): String {
            return if (isLoggedIn()) getCurrentUser()?.accessToken ?: "" else ""
        }

        fun getAccount(): String {
            return getCurrentUser()?.account ?: ""
        }

        fun getCompanyId(): String {
            return getCurrentUser()?.companyId ?: ""
        }

        fun getIdentifier(): String {
            return getCurrentUser()?.identifier ?: ""
        }

        /**
         * Returns -1 when there is no user.
         */
        fun getLoginTime(): Long {
            return getCurrentUser()?.loginTime ?: -1L
        }

        /**
         * Returns 0 when there is no user.
         */
        fun getUserType(): Int {
            return getCurrentUser()?.userType ?: 0
        }


        fun isLoggedIn(): Boolean {
            // A fresh preferences manager is built on each call.
            return getCurrentUser() != null && !LoginSharePreferencesManager()
                    .loginSharePreferencesManager.getBoolean("loginout", false)
        }

        /** 内存中没有用户时从数据库读取 */
        fun getCurrentUser(): MerchantLoginUserModel? {
            // A database result is not stored back into loginUser, so the lookup repeats while the
            // field is null.
            return loginUser ?: LoginDbHelper.getLatestLoginUser()
        }

        fun getParamSig(): String {
            return if (isLoggedIn()) getCurrentUser()?.paramSig ?: "" else ""
        }

        fun postLoginState(state: LoginState) {
            if (state == LoginState.LOGIN_OUT) {
                // The flag is written before posting, so observers calling isLoggedIn already see
                // false.
                markLoggedOut()
            }
            LiveEventBus.get("login_state", LoginState::class.java).post(state)
        }

        /**
         * Passing null does not log out; reads fall back to the database user.
         */
        fun setLoginUser(model: MerchantLoginUserModel?) {
            loginUser = model
        }

        /**
         * Only the flag is set; the in-memory and database user stay in place.
         */
        private fun markLoggedOut() {
            PrefsUtils.putBoolean(
                LoginSharePreferencesManager()
                    .loginSharePreferencesManager, "loginout", true
            )
        }

        fun getDirectorLendInfo(): TechDirectorLendInfo? {
            return getCurrentUser()?.directorLendInfo
        }


        fun getExpertUserInfo(): ExpertUserInfo? {
            return getCurrentUser()?.expertUserInfo
        }


        fun clearCache() {
            // Only exits the app through ActivityStack; no user data is cleared here.
            ActivityStack.exitApp()
        }
    }

}
