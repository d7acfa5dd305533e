/*
 * Stores string cache entries as text files, one per key, under a directory from FileUtils.getDir.
 * saveCacheFile writes an entry, readFile reads it back, and getCacheObservable wraps readFile so
 * callers get at most one cached value before completion.
 */
package com.rallato.clientapp.common.common.cache

import android.content.Context
import com.rallato.clientapp.vendor.utils.FileUtils
import io.reactivex.Observable
import java.io.ByteArrayInputStream
import java.io.File

class CacheHelper {

    companion object {

        fun getCacheObservable(context: Context, key: String): Observable<String> {
            return Observable.create<String> {
                val data = readFile(context, key)
                // An empty string, including the result of a failed read, emits nothing and only
                // completes.
                if (data.isNotEmpty()) {
                    it.onNext(data)
                }
                it.onComplete()
            }
        }

        fun readFile(context: Context, key: String): String {
            val dirPath = FileUtils.getDir(context, false, "other", "app")
            // Slashes become underscores, so key "user/list" maps to cache/user_list.txt.
            val path = FileUtils.joinPath("cache", "${key.replace("/", "_")}.txt")

            return try {
                FileUtils.readValue(File(dirPath, path), String::class.java)
            } catch (e: Exception) {
                ""
            }
        }

        fun saveCacheFile(context: Context, key: String, data: String) {
            val dirPath = FileUtils.getDir(context, false, "other", "app")
            val path = FileUtils.joinPath("cache", "${key.replace("/", "_")}.txt")
            val file = File(dirPath, path)
            val isExits = FileUtils.isExists(file.absolutePath)
            // Any existing file is deleted before the new data is written.
            if (isExits) {
                file.delete()
            }
            FileUtils.writeStream(
                ByteArrayInputStream(data.toByteArray()),
                dirPath,
                path,
                null
            )
        }
    }

}
