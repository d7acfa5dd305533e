/*
 * Provides two lazily created OkHttp interceptors that read credentials from IBaseHelperProvide on
 * every request. The network interceptor reads the signatureKey header and, when the request has a
 * body that parses as JSON, signs it with RomHelper in mode 1 or 2. Otherwise it falls back to a
 * salted signature built from the token and sign key. It adds accessToken unless mode 1 was
 * applied. The file interceptor adds client, user, token and company headers only to requests that
 * HttpClientManager reports as own-host.
 */
package com.rallato.newlogin.api.common

import com.rallato.clientapp.common.common.http.HttpClientManager
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.RomHelper
import com.rallato.clientapp.vendor.utils.StringUtils
import okhttp3.Interceptor
import okio.Buffer

class HttpInterceptor {

    companion object {
        // 懒加载网络请求拦截器
        val netWorkInterceptor: Interceptor by lazy {
            Interceptor { chain ->
                val provide = IBaseHelperProvide.getInstance()
                val request = chain.request()
                val requestBuilder = request.newBuilder()
                val requestBody = request.body()
                val signType = request.header("signatureKey")

                // 获取到signType需要判断是否携带signature和accessToken，最后判断结果，添加到请求链
                var needAddAccessToken = true
                // Body-based signing needs both a non-empty signatureKey and a body; without
                // either, the salted token signature is used.
                if (signType != null && signType.isNotEmpty() && requestBody != null) {
                    val buffer = Buffer()
                    // Serialises the body into a separate buffer so it can be read as UTF-8 JSON
                    // text.
                    requestBody.writeTo(buffer)
                    val jSonStr = buffer.readUtf8()
                    val jsonParser = JsonUtils
                    val bodyObject = jsonParser.fromJson(jSonStr, Any::class.java)

                    // A body that parses to null takes the elvis fallback, and any signType other
                    // than "1" or "2" also falls back to buildSignature.
                    bodyObject?.let {
                        requestBuilder.addHeader("signature",
                            when (signType) {
                                "1" -> {
                                    // sign1
                                    needAddAccessToken = false  // 加密1下，无需添加accessToken参数
                                    RomHelper.signObject(it)
                                }
                                "2" -> {
                                    // sign2
                                    val sign1 = RomHelper.signObject(it)
                                    // Mode 2 hashes the body signature with the sign key appended,
                                    // that is sign(signObject(body) + signKey).
                                    RomHelper.sign(sign1 + provide.getSignKey())
                                }
                                else -> {
                                    buildSignature(provide)
                                }
                            })

                    } ?: requestBuilder.addHeader("signature", buildSignature(provide))
                } else {
                    // null
                    requestBuilder.addHeader("signature", buildSignature(provide))
                }

                // This stays true on every path except mode 1 with a parsed body.
                if (needAddAccessToken) {
                    requestBuilder.addHeader("accessToken", provide.getToken())
                }

                chain.proceed(requestBuilder.build())
            }
        }

        // header拦截器
        val fileInterceptor: Interceptor by lazy {
            Interceptor { chain ->
                val request = chain.request()
                // Requests to other hosts than the own one pass through unchanged.
                if (HttpClientManager.isOwnHostRequest(request)) {
                    val requestBuilder = request.newBuilder()
                    val provide = IBaseHelperProvide.getInstance()
                    // addHeader appends rather than replaces, so a header of the same name already
                    // on the request is kept alongside.
                    requestBuilder
                        .addHeader("clientType", "257")
                        .addHeader("userId", provide.getUserId())
                        .addHeader("token", provide.getToken())
                        .addHeader("companyId", provide.getCompanyId())
                    chain.proceed(requestBuilder.build())
                } else {
                    chain.proceed(request)
                }
            }
        }

        /**
         * Produces sign(sign(salt) + token + signKey) plus "." and the six-character salt, for
         * example "<hash>.a1B2c3", so each call yields a fresh value.
         */
        private fun buildSignature(provide: IBaseHelperProvide): String {
            val romString = StringUtils.randomAlphanumeric(6)
            val localSignature = RomHelper.sign(romString) +
                    provide.getToken() + provide.getSignKey()
            return RomHelper.sign(localSignature) + ".$romString"
        }
    }
}
