package com.rallato.service.login.provider

import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.api.common.FindType
import com.rallato.newlogin.netprovider.LoginHelper as SessionHelper
import com.rallato.service.common.db.bean.login.ConsultantInfoModel
import com.rallato.service.common.db.bean.login.ExpertUserInfo
import com.rallato.service.login.api.ILoginHelperProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The session provider of the service app: the app's one login session, plus the expert and consultant
 * identity that the service app keeps with its own user ([LoginHelper]).
 */
@Route(path = "/s_login/loginhelper")
class LoginHelperProvider : SessionHelper(), ILoginHelperProvider {
    private var compositeDisposable: CompositeDisposable? = null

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
