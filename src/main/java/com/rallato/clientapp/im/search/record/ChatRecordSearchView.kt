/*
 * Declares the view contract for chat record search: showing results or an error.
 */
package com.rallato.clientapp.im.search.record

import com.rallato.clientapp.common.container.search.SearchView
import com.rallato.clientapp.im.search.bean.ChatRecordSearchBean

/**
 * @Description 聊天记录搜索View
 */
interface ChatRecordSearchView : SearchView<ChatRecordSearchPresenter> {

    /**
     * Receives the complete current result list, not only new items.
     */
    fun showSearchList(list: MutableList<ChatRecordSearchBean>)
    fun error()
}
