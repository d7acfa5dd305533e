/*
 * Declares the presenter contract for group search; the state view holder defaults to null when
 * callers omit it.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.container.search.SearchPresenter
import com.rallato.clientapp.common.widget.stateview.StateViewHolder

/**
 * 群组数据代理类
 */
interface GroupSearchPresenter : SearchPresenter {

    fun postGroupSearch(curSearchKey: String, limit: Int, stateViewHolder: StateViewHolder? = null)
}
