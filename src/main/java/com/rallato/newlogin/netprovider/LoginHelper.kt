/*
 * Exposes the app's single login session as a routed provider. Almost every getter reads
 * UserSession. Changes to the user are saved through LoginPersister. Token refresh and logout go
 * through LoginCommonNetRequest, and navigation through LoginRouter. init must come first, because
 * loadUserInfo(true) and refreshToken read the context it stores. The class is open so an
 * app-specific subclass can override the identity defaults here.
 */
package com.rallato.newlogin.netprovider

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.greendao.login.LoginUserModel
import com.rallato.newlogin.api.IQzdLoginHelperProvider
import com.rallato.newlogin.api.common.FindType
import com.rallato.newlogin.api.common.LoginState
import com.rallato.newlogin.helpers.LoginCommonNetRequest
import com.rallato.newlogin.helpers.LoginPersister
import com.rallato.newlogin.helpers.LoginRouter
import com.rallato.newlogin.helpers.UserSession
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

/**
 * The login session of the app ([UserSession] over greenDAO's [LoginUserModel]) as a provider.
 */
@Route(path = "/login/loginhelper")
open class LoginHelper : IQzdLoginHelperProvider {
    /**
     * This is set only by init. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun init(context: Context) {
        // Only the application context is kept, so no activity is held by this provider.
        this.context = context.applicationContext
    }

    override fun isLoggedIn() = UserSession.isLoggedIn()
    override fun getUserId() = UserSession.getIdentifier()
    override fun getIdentifier() = UserSession.getIdentifier()
    override fun getAccount() = UserSession.getAccount()
    override fun getUserName() = UserSession.getUsername()
    /**
     * An empty nickname falls back to the username.
     */
    override fun getRealName() = UserSession.getNickname().ifEmpty { UserSession.getUsername() }
    override fun getAvatar() = UserSession.getHeadPortrait()
    /**
     * With no current model this is the empty string, not null.
     */
    override fun getPhone() = UserSession.getCurrentModel()?.phone ?: ""
    override fun getCompanyId() = UserSession.getCompanyId()
    override fun getCompanyName() = UserSession.getCompanyName()
    override fun getToken() = UserSession.getAccessToken()
    override fun getSignKey() = UserSession.getParamSig()
    override fun getSessionId() = UserSession.getDirectorLendInfo()?.sessionId ?: ""
    /**
     * The session counts as ready only when the director lend info has a non-empty session id.
     */
    override fun isReady() = getSessionId().isNotEmpty()
    override fun getMailPrefix() = UserSession.getCurrentModel()?.qzdAccount ?: ""
    override fun isVip() = UserSession.isVip()
    /**
     * These four are fixed defaults here. A subclass can derive them from its own user data.
     */
    override fun getFindType() = FindType.NON_TYPE
    override fun exportAuthState() = 0
    override fun isAdviser() = false
    override fun isExclusiveManager() = false

    override fun saveHeadPortrait(headPortrait: String) {
        // With no current user this does nothing. Otherwise the in-memory model is changed and
        // then saved.
        UserSession.getCurrentModel()?.let {
            it.headPortrait = headPortrait
            LoginPersister.saveUserModel(it)
        }
    }

    override fun setLoginState(state: LoginState) = UserSession.postLoginState(state)

    override fun startLogin(context: Context, isFinish: Boolean, needLoginOut: Boolean) =
        LoginRouter.navigateToLoginPage(context, isFinish, false, needLoginOut)

    override fun logout() {
        // Both handlers are empty, so a failed logout request is dropped silently.
        LoginCommonNetRequest.logout().subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    /**
     * A user who is not logged in gets false at once, with no network call.
     */
    override fun verifyLogin(activity: Activity): Observable<Boolean> =
        if (isLoggedIn()) LoginCommonNetRequest.refreshAccessToken(activity.application) else Observable.just(false)

    /**
     * With refresh false, nothing is fetched. The answer is only whether a user model is in
     * memory.
     */
    override fun loadUserInfo(refresh: Boolean): Observable<Boolean> =
        if (refresh) LoginCommonNetRequest.refreshAccessToken(context) else Observable.fromCallable { UserSession.getCurrentModel() != null }

    override fun refreshToken() {
        LoginCommonNetRequest.refreshAccessToken(context).subscribeOn(Schedulers.io()).subscribe({}, {})
    }

    // IQzdLoginHelperProvider
    override fun hasAuthPermission() = UserSession.hasFunctionFour()
    override fun observeLoginState() = LoginCommonNetRequest.logout()
    override fun getLoginInfo(): LoginUserModel? = UserSession.getCurrentModel()
    override fun getCompanyLogo() = UserSession.getCompanyLogo()
    override fun hasAppPermission(appCode: String) = UserSession.hasAppPermission(appCode)
    /**
     * A user has a company exactly when the session's company id is non-empty.
     */
    override fun hasCompany() = UserSession.getCompanyId().isNotEmpty()
    override fun getRoleNames(split: String) = UserSession.getRoleNames(split)
    /**
     * This is false when there is no user or no permission model.
     */
    override fun isSuperAdmin() = UserSession.getCurrentModel()?.userPermissionModel?.isSuperAdmin ?: false
    override fun updateMemoryUserInfo(loginUserModel: LoginUserModel?) = UserSession.setCurrentUser(loginUserModel)

    /**
     * No SMS model is passed, unlike the send-code screens, and the request code goes through so
     * the caller's onActivityResult gets the answer.
     */
    override fun startToValidateSmsActivity(context: Activity, account: String, smsType: Int, requestCode: Int) =
        LoginRouter.navigateToSmsValidate(context, smsType, account, null, requestCode)

    override fun getPositionName() = UserSession.getPositionName()
    override fun getDbLastUserInfo(): LoginUserModel? = LoginPersister.getLatestLoginUser()
    override fun getAuthentication() = UserSession.getHasAuthentication()
    // The order case cards read the company's certification level, who may apply for it and the business's app permission.
    override fun getApplicantNumber() = UserSession.getHasAuthentication()
    override fun canApplyAuth() = isLoggedIn() && isSuperAdmin()
    override fun hasBusinessPermission(businessCode: String) = UserSession.hasAppPermission(businessCode)
}
