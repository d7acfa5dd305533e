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

    /** Uploads the files one after another; emits where the server stored each ([key] names no server field: null from every caller). */
    @JvmStatic
    fun uploadList(files: List<File>, key: String?): Observable<CommonFileUploadModel> =
        Observable.fromIterable(files).concatMap { upLoadFile(it) }

    /** Uploads the files; emits once, each file's name with where the server stored it ([key] as in [uploadList]). */
    @JvmStatic
    fun uploadAsMap(files: List<File>, key: String?): Observable<Map<String, CommonFileUploadModel>> = upLoadFile(files)
}
