/*
 * Declares the member search view callbacks: one receives the refreshed member list, the other
 * reports a failed search.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.container.search.SearchView
import com.rallato.clientapp.im.search.bean.GroupMembersSearchBean

/**
 * 群成员数据视图回调
 */
interface GroupMembersSearchView : SearchView<GroupMembersSearchPresenter> {
    fun refreshMemberList(memberList: MutableList<GroupMembersSearchBean>)

    fun error()
}
