/*
 * Adds search-keyword highlighting to each emitted list. Every Highlighter item gets a function
 * that marks the split keywords in the given color.
 */
package com.rallato.clientapp.common.common

import com.rallato.clientapp.common.common.api.bean.Highlighter
import com.rallato.clientapp.vendor.utils.AvatarUtils

import io.reactivex.Observable

fun <T> Observable<out List<T>>.bindMarkStrColor(searchKey: String?, color: Int): Observable<out List<T>> {
    // A null search key returns the stream unchanged, with no highlighting.
    return if (null != searchKey) {
        this.doOnNext {
            it?.forEach { item ->
                if (item is Highlighter)
                    item.highlight { str ->
                        AvatarUtils.avatarTextGenerator.generateHighlight(
                            str.toString(),
                            AvatarUtils.avatarTextGenerator.splitKeywords(searchKey),
                            color
                        )
                    }
            }
        }
    } else {
        this
    }
}
