package com.rallato.clientapp.common.common

import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel
import com.rallato.clientapp.common.common.net.ApiService
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.common.net.upLoadFile
import io.reactivex.Observable
import java.io.File

/**
 * The network layer for Java callers: the backend service, reply parsing and file upload.
 */
object ApiClient {
    @JvmStatic
    fun getService(): ApiService = api()

    @JvmStatic
    fun <T> convert(observable: Observable<String>, clazz: Class<T>): Observable<T> = observable.toBean(clazz)

    @JvmStatic
    fun uploadFile(file: File): Observable<CommonFileUploadModel> = upLoadFile(file)
}
