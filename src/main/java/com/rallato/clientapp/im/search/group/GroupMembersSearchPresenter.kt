/*
 * Declares the presenter contract that starts a member search for one group and key, with an
 * optional state view holder.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.container.search.SearchPresenter
import com.rallato.clientapp.common.widget.stateview.StateViewHolder

/**
 * 群成员数据代理类
 */
interface GroupMembersSearchPresenter : SearchPresenter {

    fun postMembersSearch(
        groupId: String,
        curSearchKey: String,
        stateViewHolder: StateViewHolder?
    )
}
