/*
 * Runs a group member search and hands the result to the view. The data source's Observable goes
 * through bindMarkStrColor with the key and the parsed theme color, then bindStateView, before it
 * is subscribed. Each success is copied into a held list that is passed to the view. Each error
 * calls view.error and shows a toast with the error text. The subscription is added to
 * compositeDisposable.
 */
package com.rallato.clientapp.im.search.group

import android.graphics.Color
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.container.search.SearchPresenterImpl
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.common.bindMarkStrColor
import com.rallato.clientapp.im.search.bean.GroupMembersSearchBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite

/**
 * 群成员数据代理类
 */
class GroupMembersSearchPresenterImpl(
    view: GroupMembersSearchView,
    dataSource: GroupMembersSearchDataSource
) : SearchPresenterImpl<GroupMembersSearchView, GroupMembersSearchDataSource>(view, dataSource),
    GroupMembersSearchPresenter {

    /**
     * This list is kept between searches and is the object handed to refreshMemberList.
     */
    private var members = mutableListOf<GroupMembersSearchBean>()

    override fun postMembersSearch(groupId: String, curSearchKey: String, stateViewHolder: StateViewHolder?) {
        dataSource.searchGroupMembers(groupId, curSearchKey)
            .bindMarkStrColor(curSearchKey, Color.parseColor(AppMetaData.getThemeColor()))
            .bindStateView(stateViewHolder, view)
            .subscribe({
                // Clearing first makes each result replace the previous one rather than append to
                // it.
                members.clear()
                it.forEach { group -> this.members.add(group)}
                view?.refreshMemberList(members)
            }, {
                // The view is nullable here, so both error callbacks are skipped when no view is
                // set.
                view?.error()
                view?.showToast(it.toString())
            }).add2Composite(compositeDisposable)
    }
}
