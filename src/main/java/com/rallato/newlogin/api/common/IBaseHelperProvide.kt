package com.rallato.newlogin.api.common

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.Observable

/**
 * The logged-in session as every module sees it: who is logged in, in which company, with which token, and
 * the login actions. The implementation is the provider at [setProvidePath]'s route.
 */
interface IBaseHelperProvide : IProvider {
    fun isLoggedIn(): Boolean
    fun getUserId(): String
    fun getIdentifier(): String
    fun getAccount(): String
    fun getUserName(): String
    fun getRealName(): String
    fun getAvatar(): String
    fun getPhone(): String
    fun getCompanyId(): String
    fun getCompanyName(): String
    fun getToken(): String
    fun getSignKey(): String
    fun getSessionId(): String
    fun isReady(): Boolean
    fun getMailPrefix(): String
    fun isVip(): Boolean
    fun getFindType(): FindType
    fun exportAuthState(): Int
    fun isAdviser(): Boolean
    fun isExclusiveManager(): Boolean
    fun saveHeadPortrait(headPortrait: String)

    /** Records the new state and tells every "login_state" observer. */
    fun setLoginState(state: LoginState)

    /** Opens the login screen; [needLoginOut] first ends the current session. */
    fun startLogin(context: Context, isFinish: Boolean, needLoginOut: Boolean)

    /** Logs out at the server and locally. */
    fun logout()

    /** Checks the stored login with the server (a token refresh); true while it is still valid. */
    fun verifyLogin(activity: Activity): Observable<Boolean>

    /** Reloads the logged-in user from the server when [refresh], else from storage; true when a user is held. */
    fun loadUserInfo(refresh: Boolean): Observable<Boolean>

    fun refreshToken()

    /** Whether the user may edit the workbench's own apps (the app manager's edit mode): only a logged-in user has apps to save. */
    fun isEditEnabled(): Boolean = isLoggedIn()

    companion object {
        private var providePath = "/login/loginhelper"

        /** Chooses which registered provider serves the session. */
        @JvmStatic
        fun setProvidePath(path: String) {
            providePath = path
        }

        @JvmStatic
        fun getInstance(): IBaseHelperProvide =
            ARouter.getInstance().build(providePath).navigation() as IBaseHelperProvide
    }
}
