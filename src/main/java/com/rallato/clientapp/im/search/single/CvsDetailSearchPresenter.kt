/*
 * Declares the presenter contract for searching messages inside one session.
 */
package com.rallato.clientapp.im.search.single

import com.rallato.clientapp.common.container.search.SearchPresenter
import com.rallato.clientapp.common.widget.stateview.StateViewHolder

/**
 * @Description 聊天记录单个会话搜索Presenter
 */
interface CvsDetailSearchPresenter : SearchPresenter {

    /**
     * stateViewHolder is non-null here and has no default.
     */
    fun postDoSearch(curSearchKey: String, stateViewHolder: StateViewHolder)
}
