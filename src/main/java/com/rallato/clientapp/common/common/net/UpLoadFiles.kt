package com.rallato.clientapp.common.common.net

import com.rallato.clientapp.common.common.api.upload.CommonFileUploadModel
import io.reactivex.Observable
import java.io.File

/** Uploads the files one after another; emits once, each file's name with where the server stored it, in order. */
fun upLoadFile(files: List<File>): Observable<Map<String, CommonFileUploadModel>> =
    Observable.fromIterable(files)
        .concatMap { file -> upLoadFile(file).map { file.name to it } }
        .toList()
        .map { LinkedHashMap(it.toMap()) as Map<String, CommonFileUploadModel> }
        .toObservable()
