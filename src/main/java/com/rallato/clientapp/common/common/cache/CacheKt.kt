/*
 * Passes each response string through unchanged, saving it to the cache under path when it parses
 * with status code 0; unparseable strings are not cached.
 */
package com.rallato.clientapp.common.common.cache

import android.content.Context
import com.rallato.clientapp.common.common.api.bean.ServerStatusBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import io.reactivex.Observable

fun <T> Observable<String>.cacheData(context: Context, path: String): Observable<String> {
    return map {
        val data = JsonUtils.parser.parse(it, ServerStatusBean::class.java) ?: return@map it
        if (data.code == 0) {//请求成功时写入缓存
            CacheHelper.saveCacheFile(context, path, it)
        }
        it
    }
}
