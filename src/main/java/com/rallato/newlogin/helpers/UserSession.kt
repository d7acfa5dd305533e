/*
 * Caches the logged-in user in a companion field and answers identity, profile and permission
 * queries from it. getCurrentModel falls back to LoginPersister.getLatestLoginUser while nothing
 * is cached, so the getters still work after a restart if the database holds a row; that query
 * repeats on each call until a user is set. Login state combines that model with the "loginout"
 * preference, which postLoginState sets on LOGIN_OUT and LoginPersister.saveLoginUser clears.
 * State changes are broadcast on the "login_state" LiveEventBus channel.
 */
package com.rallato.newlogin.helpers

import com.jeremyliao.liveeventbus.LiveEventBus
import com.rallato.clientapp.common.common.url.CurrentIdHolder
import com.rallato.clientapp.vendor.utils.PrefsUtils
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.greendao.login.LoginUserModel
import com.rallato.greendao.login.QzdDirectorLendInfo
import com.rallato.newlogin.api.common.LoginState

/**
 * 当前已登录用户的会话缓存：内存中的 [currentUser] 加上 LoginSharePreferences 里的持久化标志。
 */
class UserSession {
    companion object {
        /**
         * This field is set by setCurrentUser, which LoginPersister.saveLoginUser calls; null
         * means reads fall back to the database.
         */
        private var currentUser: LoginUserModel? = null

        // -----------------------------------------------------------------
        // 登录态出入口
        // -----------------------------------------------------------------
        private fun markLoggedOut() {
            val sharePreferences = LoginSharePreferencesManager().loginSharePreferencesManager
            PrefsUtils.putBoolean(sharePreferences, "loginout", true)
        }

        fun postLoginState(state: LoginState) {
            when (state) {
                LoginState.LOGIN_OUT -> {
                    // Logout resets the current id to 0 and sets "loginout" before the event is
                    // posted, so observers already see the logged-out flag. currentUser is not
                    // cleared, so profile getters still return the last user while the token
                    // getters return "".
                    CurrentIdHolder.getInstance().setValue(0)
                    markLoggedOut()
                }

                else -> Unit
            }
            LiveEventBus.get("login_state", LoginState::class.java).post(state)
            // LOGIN_IN is followed by LOGIN_IN_AFTER on the same channel, so observers can react
            // in two ordered steps.
            if (state == LoginState.LOGIN_IN) {
                LiveEventBus.get(
                    "login_state", LoginState::class.java,
                ).post(LoginState.LOGIN_IN_AFTER)
            }
        }

        // -----------------------------------------------------------------
        // 当前用户模型
        // -----------------------------------------------------------------
        fun setCurrentUser(model: LoginUserModel?) {
            currentUser = model
        }

        /**
         * A cached user is returned directly; only a null cache queries the database, which may
         * also return null.
         */
        fun getCurrentModel(): LoginUserModel? = currentUser.takeIf { it != null }
            ?: LoginPersister.getLatestLoginUser()

        // -----------------------------------------------------------------
        // 身份相关读取：accessToken / paramSig / account / identifier
        // -----------------------------------------------------------------

        fun getAccessToken(): String = if (isLoggedIn()) {
            // The token and paramSig getters return "" whenever isLoggedIn is false, even if a
            // model exists, unlike the account and identifier getters.
            getCurrentModel()?.accessToken ?: ""
        } else ""

        fun getParamSig(): String = if (isLoggedIn()) {
            getCurrentModel()?.paramSig ?: ""
        } else ""

        /**
         * safeString wraps the field, and orEmpty turns a missing model into "".
         */
        fun getAccount(): String = getCurrentModel()?.let { StringUtils.safeString(it.account) }.orEmpty()

        fun getIdentifier(): String = getCurrentModel()?.let { StringUtils.safeString(it.identifier) }.orEmpty()

        /**
         * Returns -1 when there is no model or no stored login time.
         */
        fun getLoginTime(): Long = getCurrentModel()?.loginTime ?: -1

        // -----------------------------------------------------------------
        // 个人资料 / 公司 / 岗位
        // -----------------------------------------------------------------
        fun getNickname(): String = getCurrentModel()?.nickname ?: ""

        fun getUsername(): String = getCurrentModel()?.username ?: ""

        fun getHeadPortrait(): String = getCurrentModel()?.headPortrait ?: ""

        fun getCompanyId(): String = getCurrentModel()?.let { StringUtils.safeString(it.companyId) }.orEmpty()

        fun getCompanyName(): String = getCurrentModel()?.let { StringUtils.safeString(it.companyName) }.orEmpty()

        fun getCompanyLogo(): String = getCurrentModel()?.let { StringUtils.safeString(it.companyLogo) }.orEmpty()

        fun getPositionName(): String = getCurrentModel()?.let { StringUtils.safeString(it.positionName) }.orEmpty()

        fun getDirectorLendInfo(): QzdDirectorLendInfo? = getCurrentModel()?.directorLendInfo

        /**
         * Returns 0 when the model or its hasAuthentication value is null.
         */
        fun getHasAuthentication(): Int = getCurrentModel()?.hasAuthentication?.toInt() ?: 0

        fun getRoleNames(split: String): String {
            val roleList = getCurrentModel()?.roles ?: return ""
            val size = roleList.size
            val str = StringBuilder()
            // The separator is appended after every name except the last. For example, names A and
            // B with "," give "A,B"; an empty list gives "".
            roleList.forEachIndexed { index, roleVo ->
                if (index == size - 1) {
                    str.append(roleVo.roleName)
                } else {
                    str.append(roleVo.roleName).append(split)
                }
            }
            return str.toString()
        }

        // -----------------------------------------------------------------
        // 权限 / 标签
        // -----------------------------------------------------------------
        fun isVip(): Boolean = getCurrentModel()?.vipLevel ?: false

        /**
         * Both conditions must hold; a stored model with "loginout" set to true still reports
         * logged out.
         */
        fun isLoggedIn(): Boolean = getCurrentModel() != null
                && !LoginSharePreferencesManager().loginSharePreferencesManager
            .getBoolean("loginout", false)

        fun hasAppPermission(appCode: String): Boolean {
            val userPermissionBean = getCurrentModel()?.userPermissionModel ?: return false
            // A super admin passes every application check without the list being consulted.
            if (userPermissionBean.isSuperAdmin) return true
            // A missing applicationJsons value denies access.
            return userPermissionBean.applicationJsons?.contains(appCode) == true
        }

        fun hasFunctionPermission(functionCode: String): Boolean {
            val userPermissionBean = getCurrentModel()?.userPermissionModel ?: return false
            if (userPermissionBean.isSuperAdmin) return true
            return userPermissionBean.functionJsons?.contains(functionCode) == true
        }

        fun hasFunctionFour(): Boolean {
            val userPermissionBean = getCurrentModel()?.userPermissionModel ?: return false
            if (userPermissionBean.isSuperAdmin) return true
            // This is the same check as hasFunctionPermission with the function code fixed to "4".
            return userPermissionBean.functionJsons?.contains("4") == true
        }
    }
}
