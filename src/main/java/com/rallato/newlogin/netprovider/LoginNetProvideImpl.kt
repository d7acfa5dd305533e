/*
 * Sends the login module's account requests (sending and checking SMS codes, login, account
 * creation and password reset) as JSON POSTs through ApiClient's shared service. Each method
 * builds a new parameter map, posts it and converts the reply to a wrapper bean. It then unwraps
 * the bean's data field and hands the result to the caller's success callback. Every failure goes
 * through commonErrorAction, so callers only ever receive a ResultErrorException. The class keeps
 * no state of its own and imposes no order of calls; each subscription is passed along with the
 * caller's CompositeDisposable.
 */
package com.rallato.newlogin.netprovider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.newlogin.api.ICommonNetRequestProvide
import com.rallato.newlogin.api.bean.SmsModel
import com.rallato.newlogin.bean.FirstLoginCompanyModel
import com.rallato.newlogin.bean.WrapperStringBean
import com.rallato.newlogin.helpers.HttpRequestHelper
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.disposables.CompositeDisposable

/**
 * Registered with ARouter under this path, so callers get the instance by route rather than by
 * constructing it.
 */
@Route(path = "/login/CommonNetRequestProvide")
class LoginNetProvideImpl: ICommonNetRequestProvide {
    /**
     * Nothing is set up here, so the methods below need no initialisation first.
     */
    override fun init(context: Context) {
        //nothing
    }

    override fun smsValidate(
        compositeDisposable: CompositeDisposable,
        account: String,
        smsType: Int,
        smsValidateSuccess: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        // The map is built anew on each call, and time is read at that moment, so every request
        // carries the current millisecond timestamp. The LinkedHashMap keeps the entries in
        // insertion order.
        val map = LinkedHashMap<String, String>().apply {
            put("account", account)
            put("smsType", smsType.toString())
            put("time", System.currentTimeMillis().toString())
            put("signatureKey", "1")
        }

        // convert parses the reply as SmsModelWrapperBean, and map then unwraps data. Under RxJava
        // 2 a null data makes map throw NullPointerException. That goes to the error branch and
        // becomes code -1 there, so the success callback is not called.
        add2Composite(
            ApiClient.convert(
                ApiClient.getService().postJson("/qzd-bff-app/qzd/v1/unite/sms/sendSmsCode", map, "1"),
                SmsModel.SmsModelWrapperBean::class.java
            ).map {
                it.data
            }.subscribe({
                smsValidateSuccess.invoke(it)
            }, {
                commonErrorAction(it, errorAction)
            }),
            compositeDisposable
        )

    }

    override fun login(
        application: Context,
        compositeDisposable: CompositeDisposable,
        account: String,
        password: String,
        isLoginPasswordType: Boolean?,
        loginSuccess: (Any?) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        // isLoginPasswordType must be non-null, because the !! throws NullPointerException before
        // any request is built. true selects the password login path and false the SMS login path.
        // The same flag is passed to buildLoginParams, so the parameters follow the chosen path.
        add2Composite(
            ApiClient.convert(
                ApiClient.getService().postJson(
                    if (isLoginPasswordType!!){ "qzd-bff-app/qzd/v1/unite/user/login" } else { "qzd-bff-app/qzd/v1/unite/user/loginBySms" },
                    HttpRequestHelper.buildLoginParams(application,account,password,isLoginPasswordType),
                    "1"
                ),
                FirstLoginCompanyModel.FirstLoginCompanyModelWrapperBean::class.java
            ).map {
                it.data
            }.subscribe({
                // loginSuccess gets the unwrapped data typed as Any?, even though it was parsed
                // from FirstLoginCompanyModelWrapperBean.
                loginSuccess.invoke(it)
            }, {
                commonErrorAction(it, errorAction)
            }),
            compositeDisposable
        )

    }

    override fun create(
        compositeDisposable: CompositeDisposable,
        username: String,
        password: String,
        codeId: String,
        headPortrait: String,
        registerSuccess: () -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        val map = LinkedHashMap<String, String>().apply {
            put("codeId", codeId)
            put("headPortrait", headPortrait)
            put("password", password)
            put("username", username)
            put("time", System.currentTimeMillis().toString())
            put("signatureKey", "1")
        }
        add2Composite(
            ApiClient.convert(
                ApiClient.getService().postJson("/qzd-bff-app/qzd/v1/unite/user/create", map, "1"),
                WrapperStringBean::class.java
            ).map {
                // data is unwrapped but never passed on, since registerSuccess takes no argument.
                // A null data still fails this step and reaches errorAction instead of
                // registerSuccess.
                it.data
            }.subscribe({
                registerSuccess.invoke()
            }, {
                commonErrorAction(it, errorAction)
            }),
            compositeDisposable
        )

    }

    override fun checkSmsCode(
        compositeDisposable: CompositeDisposable,
        account: String,
        smsType: Int,
        msmCode: String,
        checkSmsCodeSuccess: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        // Same entries as smsValidate plus the code, which is sent under the key code while the
        // parameter is named msmCode.
        val map = LinkedHashMap<String, String>().apply {
            put("account", account)
            put("code", msmCode)
            put("smsType", smsType.toString())
            put("time", System.currentTimeMillis().toString())
            put("signatureKey", "1")
        }
        add2Composite(
            ApiClient.convert(
                ApiClient.getService().postJson("/qzd-bff-app/qzd/v1/unite/sms/checkSmsCode",
                    map, "1"),
                SmsModel.SmsModelWrapperBean::class.java
            ).map {
                it.data
            }.subscribe({
                checkSmsCodeSuccess.invoke(it)
            }, {
                commonErrorAction(it, errorAction)
            }),
            compositeDisposable
        )

    }

    override fun updatePassword(
        compositeDisposable: CompositeDisposable,
        passWord: String,
        codeId: String,
        updatePasswordSuccess: () -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        val map = HashMap<String, String>()
        map["codeId"] = codeId
        map["password"] = passWord
        map["time"] = System.currentTimeMillis().toString()
        map["signatureKey"] = "1"
        add2Composite(
            ApiClient.convert(
                ApiClient.getService().postJson("/qzd-bff-app/qzd/v1/unite/user/updatePasswordBySms",
                    map, "1"),
                WrapperStringBean::class.java
            ).map {
                it.data
            }.subscribe({
                // As in create, success is signalled without the unwrapped data, but a null data
                // still routes to errorAction.
                updatePasswordSuccess.invoke()
            }, {
                commonErrorAction(it, errorAction)
            }),
            compositeDisposable
        )

    }

    override fun smsValidateInLogin(
        compositeDisposable: CompositeDisposable,
        account: String,
        smsType: Int,
        smsValidateSuccessInLogin: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        // Unlike the methods above, no time entry is sent, and both signatureKey and postJson's
        // third argument are 2 instead of 1. Each method keeps those two values equal.
        val map = LinkedHashMap<String, String>().apply {
            put("account", account)
            put("smsType", smsType.toString())
            put("signatureKey", "2")
        }
        add2Composite(
            ApiClient.convert(
                ApiClient.getService().postJson("/qzd-bff-app/qzd/v1/unite/sms/sendSmsInLogin",
                    map, "2"),
                SmsModel.SmsModelWrapperBean::class.java
            ).map {
                it.data
            }.subscribe({
                smsValidateSuccessInLogin.invoke(it)
            }, {
                commonErrorAction(it, errorAction)
            }),
            compositeDisposable
        )

    }

    override fun checkSmsCodeInLogin(
        compositeDisposable: CompositeDisposable,
        account: String,
        smsType: Int,
        msmCode: String,
        checkSmsCodeSuccessInLogin: (SmsModel) -> Unit,
        errorAction: (ResultErrorException) -> Unit
    ) {
        // No time or signatureKey entries are added here, and postJson is called with only the
        // path and the map.
        val map = LinkedHashMap<String, String>().apply {
            put("account", account)
            put("code", msmCode)
            put("smsType", smsType.toString())
        }
        add2Composite(
            ApiClient.convert(
                ApiClient.getService().postJson(
                    "/qzd-bff-app/qzd/v1/unite/sms/checkSmsCodeInLogin",
                    map
                ),
                SmsModel.SmsModelWrapperBean::class.java
            ).map {
                it.data
            }.subscribe({
                checkSmsCodeSuccessInLogin.invoke(it)
            }, {
                commonErrorAction(it, errorAction)
            }),
            compositeDisposable
        )

    }

    /**
     * 处理错误请求
     *
     * @param onError 接口返回错误信息回调
     */
    private fun commonErrorAction(error: Throwable?, onError: (ResultErrorException) -> Unit) {
        // A ResultErrorException is passed through unchanged, keeping its code and message. Any
        // other Throwable, or a null error (is fails on null), is replaced by code -1 with a fixed
        // message. This includes the NullPointerException from a null data, and the original cause
        // is dropped.
        if (error is ResultErrorException) {
            onError(error)
        } else {
            onError(ResultErrorException(-1, "未知错误"))
        }
    }
}
