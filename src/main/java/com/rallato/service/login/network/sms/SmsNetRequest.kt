/*
 * Sends and checks SMS codes. The four public calls differ only in the path suffix and in whether
 * a code is sent. Each one builds the same parameter map and posts it as JSON under the merchant
 * SMS prefix. It parses the answer into an SmsModel wrapper and delivers it on the main thread.
 * The subscription is added to the caller's CompositeDisposable, so disposing that composite
 * cancels any request still running.
 */
package com.rallato.service.login.network.sms

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseTo
import com.rallato.newlogin.api.bean.SmsModel
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException as ResultErrorException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/** The service app's SMS codes: sends a code to the account and checks the code typed back. */
class SmsNetRequest {
    companion object {
        /**
         * Suffixes are appended directly, so they must not begin with a slash.
         */
        private const val SMS = "/qzd-bff-merchant/qzd/v1/merchant/sms/"

        fun requestSmsCode(
            compositeDisposable: CompositeDisposable, account: String, type: Int,
            success: (SmsModel) -> Unit, onErrorAction: (ResultErrorException) -> Unit
        ) = request(compositeDisposable, "sendSmsCode", params(account, type, null), success, onErrorAction)

        fun requestSmsCodeInLogin(
            compositeDisposable: CompositeDisposable, account: String, type: Int,
            success: (SmsModel) -> Unit, onErrorAction: (ResultErrorException) -> Unit
        ) = request(compositeDisposable, "sendSmsInLogin", params(account, type, null), success, onErrorAction)

        fun checkSmsCode(
            compositeDisposable: CompositeDisposable, account: String, type: Int, code: String,
            success: (SmsModel) -> Unit, onErrorAction: (ResultErrorException) -> Unit
        ) = request(compositeDisposable, "checkSmsCode", params(account, type, code), success, onErrorAction)

        fun checkSmsCodeInLogin(
            compositeDisposable: CompositeDisposable, account: String, type: Int, code: String,
            success: (SmsModel) -> Unit, onErrorAction: (ResultErrorException) -> Unit
        ) = request(compositeDisposable, "checkSmsCodeInLogin", params(account, type, code), success, onErrorAction)

        /**
         * LinkedHashMap keeps insertion order: account, then code when given, then smsType, time
         * and signatureKey. For example, account " 123 ", type 1 and no code give the keys
         * account="123", smsType="1", time and signatureKey, with no code key.
         */
        private fun params(account: String, type: Int, code: String?): Map<String, String> =
            LinkedHashMap<String, String>().apply {
                put("account", account.trim())
                code?.let { put("code", it) }
                put("smsType", type.toString())
                // The current time in milliseconds, so no two requests carry the same parameters.
                put("time", System.currentTimeMillis().toString())
                put("signatureKey", "1")
            }

        private fun request(
            compositeDisposable: CompositeDisposable, path: String, params: Map<String, String>,
            success: (SmsModel) -> Unit, onErrorAction: (ResultErrorException) -> Unit
        ) {
            // Only the parsed model's data reaches the success callback.
            api().postJson(SMS + path, params, "1").parseTo(SmsModel.SmsModelWrapperBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ success(it.data) }, {
                    // Any error that is not already an ApiException is replaced by one with code
                    // -1 and a fixed message, so callers always get that type.
                    onErrorAction(it as? ResultErrorException ?: ResultErrorException(-1, "未知错误"))
                })
                .add2Composite(compositeDisposable)
        }
    }
}
