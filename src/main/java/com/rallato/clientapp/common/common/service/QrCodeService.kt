package com.rallato.clientapp.common.common.service

import com.google.gson.JsonParser
import com.rallato.clientapp.common.common.http.HttpClientManager
import com.rallato.clientapp.common.im.bean.ApiErrorException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The QR code requests that answer raw data: a scanned group's information and the applications to
 * join it. Each answers the response's data as JSON text; a response with a code other than 0
 * fails with ApiErrorException(code, msg).
 */
class QrCodeService private constructor() {

    fun getGroupInfo(codeId: String?): Observable<String> = post("/qzd-bff-app/qzd/v1/qrcode/getGroupInfo", mapOf("codeId" to codeId))

    /** Applies to join the scanned group for these companies. */
    fun applyCapture(codeId: String?, companyIds: List<String>): Observable<String> =
        post("/qzd-bff-app/qzd/v1/qrcode/applyJoinGroup", mapOf("codeId" to codeId, "companyIds" to companyIds.joinToString(",")))

    /** Sends an application with its reason, answering request requestId. */
    fun issueCapture(codeId: String?, requestId: String?, companyIds: List<String>, reason: String?): Observable<String> =
        post("/qzd-bff-app/qzd/v1/qrcode/issueJoinGroup",
            mapOf("codeId" to codeId, "requestId" to requestId, "companyIds" to companyIds.joinToString(","), "reason" to reason))

    private fun post(url: String, params: Map<String, Any?>): Observable<String> =
        HttpClientManager.getInstance().getHttpService().postForm(url, params.filterValues { it != null }.mapValues { it.value!! })
            .map { response ->
                val json = JsonParser().parse(response).asJsonObject
                val code = json.get("code")?.asInt ?: -1
                if (code != 0) throw ApiErrorException(code, json.get("msg")?.takeUnless { it.isJsonNull }?.asString ?: "")
                json.get("data")?.toString() ?: ""
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    companion object {
        private val service by lazy { QrCodeService() }

        @JvmStatic
        fun getInstance() = service
    }
}
