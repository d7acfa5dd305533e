/*
 * Declares the login helper contract that other modules fetch by ARouter path. It exposes the
 * current expert and consultant info and a certification state. The caller hands over the
 * CompositeDisposable used for its work.
 */
package com.rallato.service.login.api

import com.alibaba.android.arouter.launcher.ARouter
import com.rallato.newlogin.api.common.IBaseHelperProvide
import com.rallato.service.common.db.bean.login.ConsultantInfoModel
import com.rallato.service.common.db.bean.login.ExpertUserInfo
import io.reactivex.disposables.CompositeDisposable

interface ILoginHelperProvider : IBaseHelperProvide {
    companion object {
        fun getLoginHelper(): ILoginHelperProvider {
            // The cast is to a non-null type, so it throws if navigation returns null or an object
            // that does not implement this interface.
            return ARouter.getInstance().build("/s_login/loginhelper").navigation() as ILoginHelperProvider
        }
    }

    fun setCompositeDisposable(compositeDisposable: CompositeDisposable)
    fun getExpertUserInfo(): ExpertUserInfo?

    fun getConsultantInfo(): ConsultantInfoModel?

    fun getCertStateType(): CertStateType?

    enum class CertStateType {
        // These are four certification states; the nullable getter can also return null, which is
        // separate from NULL_AUTH.
        NULL_AUTH,
        ING_AUTH,
        READY_AUTH,
        FAIL_AUTH
    }

}
