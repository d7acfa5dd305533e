/*
 * Declares the group search view callbacks: one receives the refreshed result list, the other
 * reports a failed search.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.container.search.SearchView
import com.rallato.clientapp.im.search.bean.GroupSearchBean

/**
 * 群组数据视图回调
 */
interface GroupSearchView : SearchView<GroupSearchPresenter>{
    fun refreshSearchList(searchList: MutableList<GroupSearchBean>)
    fun error()
}
