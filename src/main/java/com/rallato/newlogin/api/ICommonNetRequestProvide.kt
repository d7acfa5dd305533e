/*
 * Routed contract for the account requests the login screens make. Every call takes the caller's
 * CompositeDisposable and reports through a success lambda or an error lambda carrying the
 * server's ApiException. CommonLoginFragment clears that CompositeDisposable in onDestroy. The
 * steps chain through SmsModel: an SMS code is sent, then checked, and the checked code's codeId
 * is what create and updatePassword take to prove the phone.
 */
package com.rallato.newlogin.api

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.rallato.newlogin.api.bean.SmsModel
import io.reactivex.disposables.CompositeDisposable

/**
 * The account requests of the login screens (SMS codes, login, account creation, password reset).
 */
interface ICommonNetRequestProvide : IProvider {
    /**
     * Sends an SMS code of the given smsType to the account; success hands back the SmsModel for
     * the next step.
     */
    fun smsValidate(
        compositeDisposable: CompositeDisposable, account: String, smsType: Int,
        smsValidateSuccess: (SmsModel) -> Unit, errorAction: (ResultErrorException) -> Unit
    )

    /**
     * Success carries Any? because the result's type is left to the implementation;
     * CommonLoginFragment casts it to FirstLoginCompanyModel and stops on anything else. The
     * secret is a password when isLoginPasswordType is true, else an SMS code.
     */
    fun login(
        application: Context, compositeDisposable: CompositeDisposable, account: String, password: String,
        isLoginPasswordType: Boolean?, loginSuccess: (Any?) -> Unit, errorAction: (ResultErrorException) -> Unit
    )

    /**
     * Creates the account; codeId must come from a checked SMS code.
     */
    fun create(
        compositeDisposable: CompositeDisposable, username: String, password: String, codeId: String,
        headPortrait: String, registerSuccess: () -> Unit, errorAction: (ResultErrorException) -> Unit
    )

    /**
     * Checks the typed msmCode; the returned SmsModel's codeId feeds create or updatePassword.
     */
    fun checkSmsCode(
        compositeDisposable: CompositeDisposable, account: String, smsType: Int, msmCode: String,
        checkSmsCodeSuccess: (SmsModel) -> Unit, errorAction: (ResultErrorException) -> Unit
    )

    /**
     * Sets the new password, proven by a checked code's codeId.
     */
    fun updatePassword(
        compositeDisposable: CompositeDisposable, passWord: String, codeId: String,
        updatePasswordSuccess: () -> Unit, errorAction: (ResultErrorException) -> Unit
    )

    fun smsValidateInLogin(
        compositeDisposable: CompositeDisposable, account: String, smsType: Int,
        smsValidateSuccessInLogin: (SmsModel) -> Unit, errorAction: (ResultErrorException) -> Unit
    )

    fun checkSmsCodeInLogin(
        compositeDisposable: CompositeDisposable, account: String, smsType: Int, msmCode: String,
        checkSmsCodeSuccessInLogin: (SmsModel) -> Unit, errorAction: (ResultErrorException) -> Unit
    )

    companion object {
        /** The route of the service app's implementation, as its module registers it. */
        private var providePath = "/login/CommonNetRequestProvide"

        @JvmStatic
        fun setProvidePath(path: String) {
            providePath = path
        }

        /** The login module's own implementation (the login screens' account requests). */
        @JvmStatic
        fun getLoginProvide(): ICommonNetRequestProvide =
            ARouter.getInstance().build("/login/CommonNetRequestProvide").navigation() as ICommonNetRequestProvide
    }
}
