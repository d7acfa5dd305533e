/*
 * Two Observable extensions that, when a search key is given, add a side effect to each emitted
 * list: every element that is a Highlighter gets a highlight callback, and that callback builds a
 * colored version of the text it is given. bindMarkCompleteStrColor colors the whole key through
 * UtilStringJava, while bindMarkStrColor first splits the key into keywords with HighlightUtils.
 * Elements that are not Highlighter are skipped.
 */
package com.rallato.clientapp.im.common

import com.rallato.clientapp.common.common.api.bean.Highlighter
import com.rallato.clientapp.vendor.utils.HighlightUtils
import com.rallato.clientapp.vendor.utils.UtilStringJava
import com.rallato.library.LibraryApplication
import io.reactivex.Observable

/**
 * 将Observable添加标记颜色
 * @param searchKey 高亮色key
 * @param color 高亮色
 */
fun <T> Observable<out List<T>>.bindMarkCompleteStrColor(searchKey: String?, color: Int): Observable<out List<T>> {
    // Only a null key skips highlighting and returns the same stream; an empty string still
    // installs the callbacks.
    return if (searchKey != null) {
        doOnNext {
            it?.forEach { data ->
                data as? Highlighter ?: return@forEach
                data.highlight { charSequence ->
                    UtilStringJava.setSpecifiedTextsColor(
                        LibraryApplication.app,
                        charSequence.toString(),
                        arrayOf(searchKey),
                        color
                    )
                }
            }
        }
    } else {
        this
    }
}

/**
 * 将Observable添加标记颜色
 * @param searchKey 高亮色key
 * @param color 高亮色
 */
fun <T> Observable<out List<T>>.bindMarkStrColor(searchKey: String?, color: Int): Observable<out List<T>> {
    return if (searchKey != null) {
        doOnNext {
            it?.forEach { data ->
                data as? Highlighter ?: return@forEach
                data.highlight { charSequence ->
                    val keywordList = HighlightUtils.splitKeywords(searchKey)
                    HighlightUtils.highlightKeywords(charSequence.toString(), keywordList, color)
                }
            }
        }
    } else {
        this
    }
}
