/*
 * Turns search-history and hot-search sources into lists of at most ten SearchKeyItemBean entries,
 * and highlights search keywords in list items. The two map extensions delegate to stateless
 * Function objects. The bind helpers change items in place through Highlighter, and the Observable
 * variant also uses HighlightListener; they hand back the same lists.
 */
package com.rallato.clientapp.rallato.common.utils

import com.rallato.clientapp.common.common.api.bean.Highlighter
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.rallato.clientapp.rallato.common.bean.HotSearchBean.HotSearchWrapperBean
import com.rallato.clientapp.vendor.utils.AvatarUtils
import com.rallato.greendao.history.SearchItem
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import io.reactivex.Observable
import io.reactivex.functions.Function

fun Observable<List<SearchItem>>.historyMap(): Observable<MutableList<SearchKeyItemBean>> {
    return map(HistoryToKeyItemsFunction)
}

fun Observable<HotSearchWrapperBean>.hotMap(): Observable<MutableList<SearchKeyItemBean>> {
    return map(HotToKeyItemsFunction)
}

private object HistoryToKeyItemsFunction : Function<List<SearchItem>, MutableList<SearchKeyItemBean>> {
  override fun apply(list: List<SearchItem>): MutableList<SearchKeyItemBean> {
    // Empty keys are dropped before take(10), so 12 entries with one empty key yield the first 10
    // of the 11 non-empty ones, in source order.
    return list
        .filter { it.searchKey.isNotEmpty() }
        .map { it.searchKey }
        .map { SearchKeyItemBean(it) }
        .take(10)
        .toMutableList()
  }
}

private object HotToKeyItemsFunction : Function<HotSearchWrapperBean, MutableList<SearchKeyItemBean>> {
  override fun apply(it: HotSearchWrapperBean): MutableList<SearchKeyItemBean> {
    // Filters on searchName the same way history filters on searchKey, keeping at most ten.
    return it.data
        .filter { it.searchName.isNotEmpty() }
        .map { SearchKeyItemBean(it.searchName) }
        .take(10)
        .toMutableList()
  }
}

fun <T> Observable<out List<T>>.bindMarkStrColor(searchKey: String?,
    color: Int,
    markKey: String? = null): Observable<out List<T>> {
  // Runs as a side effect on each emission: items are changed in place and the same list is
  // emitted. With a null searchKey, Highlighter items keep their text, but HighlightListener items
  // still receive highlight2(null); an item that implements both gets both calls.
  return doOnNext {
    it.forEach { b ->
      (b as? Highlighter)
          ?.highlight { t ->
            searchKey?.let { key ->
              val keywords = AvatarUtils.generator.splitKeywords(key)
              AvatarUtils.generator.buildSpannable(t.toString(), keywords, color)
            } ?: t
          }

      (b as? HighlightListener)
          ?.highlight2(searchKey)
    }
  }
}

/**
 * 不拆分关键字，整体高亮；searchKey 为空时原样返回
 */
fun <T> Observable<out List<T>>.bindMarkStrColorNoDown(
    searchKey: String?,
    color: Int): Observable<out List<T>> {
  // The whole key is passed as a single-element array instead of being split by splitKeywords.
  return searchKey?.let { key ->
    doOnNext { list ->
      list.forEach { b ->
        (b as? Highlighter)?.let { h ->
          h.highlight { t ->
            AvatarUtils.generator.buildSpannable(t.toString(), arrayOf(key), color)
          }
        }
      }
    }
  } ?: this
}

fun <T : HolderMetaDataProvider> List<T>.bindMarkStrColor(searchKey: String?,
    color: Int): List<T> {
  // Applies highlighting at once and recomputes the keywords for every item; HighlightListener is
  // not handled here.
  return searchKey?.let { key ->
    forEach {
      (it as? Highlighter)
          ?.highlight { t ->
            val keywords = AvatarUtils.generator.splitKeywords(key)
            AvatarUtils.generator.buildSpannable(t.toString(), keywords, color)
          }
    }
    this
  } ?: this
}
