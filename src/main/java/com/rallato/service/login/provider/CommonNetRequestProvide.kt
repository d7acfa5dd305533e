/*
 * Exposes SMS, registration, password and login requests to other modules through an ARouter
 * route. Each method passes its arguments straight to SmsNetRequest or LoginNetRequest. The
 * caller's CompositeDisposable and its success and error callbacks go along unchanged, so the
 * caller owns cancelling the requests and handling their results.
 */
package com.rallato.service.login.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.newlogin.api.ICommonNetRequestProvide
import com.rallato.newlogin.api.bean.SmsModel
import com.rallato.service.login.network.login.LoginNetRequest
import com.rallato.service.login.network.sms.SmsNetRequest
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import io.reactivex.disposables.CompositeDisposable

/**
 * 网络请求服务，通过 ARouter 提供给其他模块
 */
@Route(path = "/s_login/CommonNetRequestProvide")
class CommonNetRequestProvide : ICommonNetRequestProvide {
    /**
     * Does nothing, so no setup is needed before the other methods are called.
     */
    override fun init(context: Context) {

    }

    /**
     * Checks an SMS code for the given account and type. Success receives the SmsModel and failure
     * receives the ApiException.
     */
    override fun checkSmsCode(
        compositeDisposable: CompositeDisposable,
        account: String,
        type: Int,
        msmCode: String,
        checkSmsCodeSuccess: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        SmsNetRequest.checkSmsCode(
            compositeDisposable,
            account,
            type,
            msmCode,
            checkSmsCodeSuccess,
            errorAction
        )
    }

    /**
     * Same as checkSmsCode but goes through the login-flow variant in SmsNetRequest.
     */
    override fun checkSmsCodeInLogin(
        compositeDisposable: CompositeDisposable,
        account: String,
        type: Int,
        msmCode: String,
        checkSmsCodeSuccessInLogin: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        SmsNetRequest.checkSmsCodeInLogin(
            compositeDisposable,
            account,
            type,
            msmCode,
            checkSmsCodeSuccessInLogin,
            errorAction
        )
    }

    /**
     * Registers an account with the verified code id and a head portrait. Success gets no value,
     * only the signal that the request finished.
     */
    override fun create(
        compositeDisposable: CompositeDisposable,
        username: String,
        password: String,
        codeId: String,
        headPortrait: String,
        registerSuccess: () -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        LoginNetRequest.create(
            compositeDisposable,
            username,
            password,
            codeId,
            headPortrait,
            registerSuccess,
            errorAction
        )
    }

    /**
     * Sets a new password authorised by codeId, reporting success with no value.
     */
    override fun updatePassword(
        compositeDisposable: CompositeDisposable,
        passWord: String,
        codeId: String,
        updatePasswordSuccess: () -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        LoginNetRequest.updatePassword(
            compositeDisposable,
            passWord,
            codeId,
            updatePasswordSuccess,
            errorAction
        )
    }

    /**
     * The name differs from the call: this requests an SMS code to be sent and does not check one.
     */
    override fun smsValidate(
        compositeDisposable: CompositeDisposable,
        account: String,
        type: Int,
        smsValidateSuccess: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        SmsNetRequest.requestSmsCode(
            compositeDisposable,
            account,
            type,
            smsValidateSuccess,
            errorAction
        )
    }

    /**
     * Login-flow variant of smsValidate, forwarded to requestSmsCodeInLogin.
     */
    override fun smsValidateInLogin(
        compositeDisposable: CompositeDisposable,
        account: String,
        type: Int,
        smsValidateSuccessInLogin: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        SmsNetRequest.requestSmsCodeInLogin(
            compositeDisposable,
            account,
            type,
            smsValidateSuccessInLogin,
            errorAction
        )
    }

    /**
     * remember is nullable here but not at the callee.
     */
    override fun login(
        application: Context,
        compositeDisposable: CompositeDisposable,
        account: String,
        password: String,
        remember: Boolean?,
        loginSuccess: (Any?) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        // The argument order differs from this method's own: the disposable comes before the
        // context. A null remember becomes true.
        LoginNetRequest.login(
            compositeDisposable,
            application,
            account,
            password,
            remember ?: true,
            loginSuccess,
            errorAction
        )
    }

}
