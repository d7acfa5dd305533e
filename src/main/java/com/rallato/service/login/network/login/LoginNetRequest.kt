/*
 * Wraps the merchant account endpoints for login, account creation, password change, logout and
 * token refresh. The callback-style methods subscribe at once and register the subscription in the
 * caller's CompositeDisposable. Their failures pass through commonErrorAction, so the error
 * callback always receives an ApiException. Login and token refresh store the returned user model
 * through LoginDbHelper. Login and logout also publish LoginState changes through LoginHelper.
 * Logout and refresh return cold Observable<Boolean> values that turn any error into false.
 */
package com.rallato.service.login.network.login

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseTo
import com.rallato.newlogin.api.common.LoginState
import com.rallato.service.common.db.bean.login.MerchantLoginUserModel
import com.rallato.service.login.provider.LoginHelper
import com.rallato.service.login.switchmap.LoginDbHelper
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoginNetRequest {
    // 登录用户
    class WrapperLoginUserModel(data: MerchantLoginUserModel) : Bean<MerchantLoginUserModel>() {
        /**
         * Bean's data is overridden with the concrete model type, so the map steps can read
         * it.data directly as a MerchantLoginUserModel.
         */
        override var data: MerchantLoginUserModel = data
    }

    companion object {
        /**
         * The same isLoginPasswordType flag picks the endpoint here and the body key in
         * buildParams. The password path sends "password" to login, and the SMS path sends
         * "smsCode" to loginBySms. Only the account is trimmed; the password or code is sent as
         * given.
         */
        fun login(
            compositeDisposable: CompositeDisposable,
            context: Context,
            account: String,
            password: String,
            isLoginPasswordType: Boolean,
            refreshLoginSuccess: (MerchantLoginUserModel) -> Unit,
            onErrorAction: (ResultErrorException) -> Unit
        ) {
            val map: Map<String, String> = HttpRequestHelper.buildParams(
                context,
                account.trim(),
                password,
                isLoginPasswordType
            )

            val apiPostJson =
                api().postJson(
                    if (isLoginPasswordType) "qzd-bff-merchant/qzd/v1/merchant/user/login" else "qzd-bff-merchant/qzd/v1/merchant/user/loginBySms",
                    map,
                    "1"
                ).parseTo(WrapperLoginUserModel::class.java)
                    .observeOn(Schedulers.newThread())
                    .map {
                        // This save runs after the switch to a new thread, so the database write
                        // stays off the main thread. The stored model is then passed downstream to
                        // the success callback.
                        LoginDbHelper.saveLoginUser(it.data)
                        it.data
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // This runs on the main thread because of the observeOn above it.
                            // LOGIN_IN is posted before the caller's success callback sees the
                            // model.
                            LoginHelper.postLoginState(LoginState.LOGIN_IN)
                            refreshLoginSuccess(it)
                        },
                        {
                            // This branch also catches exceptions thrown by the database save, not
                            // only network or parsing errors.
                            LoginHelper.postLoginState(LoginState.LOGIN_FAIL)
                            commonErrorAction(it, onErrorAction)
                        }
                    )
            // Clearing or disposing that composite cancels the pending request, and neither
            // callback then fires.
            apiPostJson.add2Composite(compositeDisposable)
        }

        fun create(
            compositeDisposable: CompositeDisposable,
            username: String,
            password: String,
            codeId: String,
            headPortrait: String,
            refreshCreateSuccess: () -> Unit,
            onErrorAction: (ResultErrorException) -> Unit
        ) {
            // Unlike login, this body has no imei, platform or version fields. The chain also has
            // no observeOn of its own.
            val map = mutableMapOf<String, String>()
            map["codeId"] = codeId
            map["headPortrait"] = headPortrait
            map["password"] = password
            map["username"] = username
            map["time"] = System.currentTimeMillis().toString()
            map["signatureKey"] = "1"
            val apiPostJson =
                api().postJson("/qzd-bff-merchant/qzd/v1/merchant/user/create", map, "1")
                    .parseTo(StringBean::class.java)
                    .subscribe(
                        {
                            refreshCreateSuccess()
                        },
                        {
                            commonErrorAction(it, onErrorAction)
                        }
                    )
            apiPostJson.add2Composite(compositeDisposable)
        }

        // 修改密码
        fun updatePassword(
            compositeDisposable: CompositeDisposable,
            passWord: String,
            codeId: String,
            refreshUpdatePwdSuccess: () -> Unit,
            onErrorAction: (ResultErrorException) -> Unit
        ) {
            // This follows the same pattern as create: a timestamped, signed body and a StringBean
            // response whose content is not inspected.
            val map = hashMapOf<String, String>()
            map["codeId"] = codeId
            map["password"] = passWord
            map["time"] = System.currentTimeMillis().toString()
            map["signatureKey"] = "1"

            val apiPostJson = api().postJson("/qzd-bff-merchant/qzd/v1/merchant/account/updatePasswordBySms", map, "1")
                .parseTo(StringBean::class.java)
                .subscribe(
                    {
                        refreshUpdatePwdSuccess()
                    },
                    {
                        commonErrorAction(it, onErrorAction)
                    }
                )

            apiPostJson.add2Composite(compositeDisposable)
        }

        // 退出
        fun loginOut(): Observable<Boolean> {
            // This is posted when loginOut() is called, before anyone subscribes. It is posted
            // even if the returned Observable is never subscribed.
            LoginHelper.postLoginState(LoginState.LOGIN_PRE_OUT)
            return api().postJson("/qzd-bff-merchant/qzd/v1/merchant/user/logout", mutableMapOf())
                .parseTo(StringBean::class.java)
                .map {
                    if (it?.data == null || it.data == null) {
                    }
                    // LOGIN_OUT is posted for any successfully parsed response, whatever its data
                    // holds. On error, false is returned and the state stays at LOGIN_PRE_OUT.
                    LoginHelper.postLoginState(LoginState.LOGIN_OUT)
                    true
                }
                .onErrorReturn {
                    false
                }
        }

        // 刷新token
        fun refreshAccessToken(): Observable<Boolean> {
            // Nothing is sent until the caller subscribes. A successful response replaces the
            // stored user model and emits true. Any failure, including one from the save, emits
            // false.
            return api().postJson(
                "/qzd-bff-merchant/qzd/v1/merchant/user/refreshAccessToken",
                mutableMapOf()
            ).parseTo(WrapperLoginUserModel::class.java)
                .map {
                    LoginDbHelper.saveLoginUser(it.data)
                    return@map true
                }
                .onErrorReturn {
                    false
                }
        }

        /**
         * An ApiException is passed through unchanged. Any other Throwable is replaced by code -1
         * and a fixed message, so callers only ever handle one error type.
         */
        private fun commonErrorAction(it: Throwable, onErrorAction: (ResultErrorException) -> Unit) {
            when (it) {
                is ResultErrorException -> {
                    onErrorAction(it)
                }
                else -> {
                    onErrorAction(ResultErrorException(-1, "未知错误"))
                }
            }
        }
    }
}
