/*
 * Callbacks the search presenter drives: a newly saved key, the hot and history key lists (an
 * empty list after clearing), and a hot key load failure. The nullable parameters admit null lists
 * or items.
 */
package com.rallato.clientapp.common.container.search

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface SearchView<P : Detachable> : PresenterOwner<P>, MessageView {
    fun showSavedSearchKey(searchKey: SearchKeyItemBean?)

    fun showHotSearchKeys(items: List<SearchKeyItemBean?>?)

    fun showHistorySearchKeys(items: List<SearchKeyItemBean?>?)

    fun showHotSearchKeyError()

}
