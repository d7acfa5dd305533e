package com.rallato.service.login.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.newlogin.api.common.FindType
import com.rallato.newlogin.api.common.LoginState
import com.rallato.newlogin.helpers.UserSession
import com.rallato.newlogin.netprovider.LoginHelper as SessionHelper
import com.rallato.service.common.db.bean.login.ConsultantInfoModel
import com.rallato.service.common.db.bean.login.ExpertUserInfo
import com.rallato.service.common.db.bean.login.MerchantLoginUserModel
import com.rallato.service.login.api.ILoginHelperProvider
import com.rallato.service.login.switchmap.LoginDbHelper
import io.reactivex.disposables.CompositeDisposable

/**
 * The session provider of the service app: the app's one login session, plus the expert and consultant
 * identity that the service app keeps with its own user ([LoginHelper]).
 */
@Route(path = "/s_login/loginhelper")
class LoginHelperProvider : SessionHelper(), ILoginHelperProvider {
    private var compositeDisposable: CompositeDisposable? = null

    /**
     * A login (or a company switch, or the start's verified login) is also stored as the service app's own
     * user, the same server answer field by field: s_login's LoginOutProvide, the common login provider that
     * the start selects (LoginHelper.isLoggedIn, tokens), reads the session from there.
     */
    override fun setLoginState(state: LoginState) {
        if (state == LoginState.LOGIN_IN) UserSession.getCurrentModel()?.let {
            JsonUtils.fromJson(JsonUtils.toJson(it), MerchantLoginUserModel::class.java)?.let(LoginDbHelper::saveLoginUser)
        }
        super.setLoginState(state)
    }

    override fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }

    override fun getExpertUserInfo(): ExpertUserInfo? = LoginHelper.getExpertUserInfo()

    override fun getConsultantInfo(): ConsultantInfoModel? = LoginHelper.getCurrentUser()?.consultantInfoModel

    /** The expert certification: none, in review (1), certified (2) or refused (3). */
    override fun getCertStateType(): ILoginHelperProvider.CertStateType? = when (getExpertUserInfo()?.authStatus) {
        null, 0 -> ILoginHelperProvider.CertStateType.NULL_AUTH
        1 -> ILoginHelperProvider.CertStateType.ING_AUTH
        2 -> ILoginHelperProvider.CertStateType.READY_AUTH
        else -> ILoginHelperProvider.CertStateType.FAIL_AUTH
    }

    override fun getFindType(): FindType = when {
        getExpertUserInfo() != null -> FindType.FIND_TECH
        getConsultantInfo() != null -> FindType.FIND_INTELLECTUAL_PROPERTY
        else -> FindType.NON_TYPE
    }

    override fun exportAuthState(): Int = getExpertUserInfo()?.authStatus ?: 0

    override fun isAdviser(): Boolean = getConsultantInfo() != null

    override fun isExclusiveManager(): Boolean = getConsultantInfo()?.consultantType == 1
}
