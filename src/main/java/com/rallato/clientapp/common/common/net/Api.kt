@file:JvmName("Api")

package com.rallato.clientapp.common.common.net

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.network.RetrofitProvider
import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel
import com.rallato.newlogin.api.common.ErrorCodeJustUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.io.File

/**
 * The app backend's requests; every reply is the raw JSON text, turned into a bean by [toBean].
 * signatureKey "1" or "2" asks the signature interceptor to sign the body that way; "" signs with a nonce.
 */
@JvmSuppressWildcards
interface ApiService {
    @POST
    fun postJson(@Url path: String, @Body params: Map<String, Any?> = emptyMap(), @Header("signatureKey") signatureKey: String = ""): Observable<String>

    @POST
    fun postBody(@Url path: String, @Body body: RequestBody, @Header("signatureKey") signatureKey: String = ""): Observable<String>

    @GET
    fun get(@Url path: String, @QueryMap params: Map<String, Any> = emptyMap()): Observable<String>

    @Multipart
    @POST
    fun upload(@Url path: String, @Part file: MultipartBody.Part): Observable<String>
}

private val gson = Gson()

private val apiService: ApiService by lazy { RetrofitProvider.retrofit.create(ApiService::class.java) }

/** The backend service, on the host that HostUrls gave RetrofitProvider at start. */
fun api(): ApiService = apiService

/**
 * Parses each reply into [clazz], off the main thread, and delivers it on the main thread. A reply whose
 * code is not 0 becomes an [ApiException] with the server's code and message; when that code says the
 * login is no longer valid, the user is sent to log in again (RetrofitProvider's re-login).
 */
fun <T> Observable<String>.toBean(clazz: Class<T>): Observable<T> {
    return map { body -> parseReply(body, clazz) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError {
            if (it is ApiException && !ErrorCodeJustUtil.isRecoverable(it.code)) {
                RetrofitProvider.onReLoginFun?.invoke()
            }
        }
}

/** [toBean] for callers that pass the request in. */
@JvmName("toBeanOf")
fun <T> toBean(observable: Observable<String>, clazz: Class<T>): Observable<T> = observable.toBean(clazz)

/** Uploads one file; emits where the server stored it. */
fun upLoadFile(file: File): Observable<CommonFileUploadModel> {
    val part = MultipartBody.Part.createFormData(
        "file", file.name, RequestBody.create(MediaType.parse("application/octet-stream"), file)
    )
    return api().upload("/qzd-bff-app/qzd/v1/file/upload", part)
        .toBean(CommonFileUploadModel.WrapperCommonUploadFileModelBean::class.java)
        .map { it.data }
}

internal fun <T> parseReply(body: String, clazz: Class<T>): T {
    val status = gson.fromJson(body, JsonObject::class.java)
        ?: throw ApiException(1000, "empty reply")
    val code = status.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    if (code != 0) {
        val msg = status.get("msg")?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        throw ApiException(code, msg)
    }
    if (clazz == String::class.java) {
        @Suppress("UNCHECKED_CAST")
        return body as T
    }
    return gson.fromJson(status, clazz)
}
