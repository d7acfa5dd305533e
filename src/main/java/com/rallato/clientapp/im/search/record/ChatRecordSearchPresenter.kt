/*
 * Declares the presenter contract for starting a chat record search with a count limit.
 */
package com.rallato.clientapp.im.search.record

import com.rallato.clientapp.common.container.search.SearchPresenter
import com.rallato.clientapp.common.widget.stateview.StateViewHolder

/**
 * @Description 聊天记录搜索Presenter
 */
interface ChatRecordSearchPresenter : SearchPresenter {

    /**
     * stateViewHolder defaults to null, so callers can search without a state view.
     */
    fun postDoSearch(curSearchKey: String, limit: Int, stateViewHolder: StateViewHolder? = null)
}
