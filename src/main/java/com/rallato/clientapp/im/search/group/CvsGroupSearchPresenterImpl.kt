/*
 * Runs a group search through the data source, colors the matched key in each result, lets the
 * state view follow loading and outcome, and hands the results to the view. The subscription is
 * kept in the presenter's composite so it ends with the presenter.
 */
package com.rallato.clientapp.im.search.group

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.container.search.SearchPresenterImpl
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.R
import com.rallato.clientapp.im.common.bindMarkCompleteStrColor
import com.rallato.clientapp.im.search.bean.GroupSearchBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite

/**
 * @Description 群搜索实现
 */
class CvsGroupSearchPresenterImpl(
        view: GroupSearchView,
        dataSource: GroupSearchDataSource
) : GroupSearchPresenter, SearchPresenterImpl<GroupSearchView, GroupSearchDataSource>(view, dataSource) {

    /**
     * The view gets this same list instance on every emission, cleared and refilled with the
     * latest results.
     */
    private var searchList = mutableListOf<GroupSearchBean>()

    override fun postGroupSearch(curSearchKey: String, limit: Int, stateViewHolder: StateViewHolder?) {
        val disposable = dataSource.searchGroups(curSearchKey, limit)
                .bindMarkCompleteStrColor(curSearchKey, R.color.common_3e59cc)
                .bindStateView(stateViewHolder, view)
                .subscribe({
                    searchList.clear()
                    // Each emission replaces the previous results rather than appending to them.
                    it.forEach { item -> searchList.add(item) }
                    view?.refreshSearchList(searchList)
                }, {
                    // Any failure in the search, the highlighting or the state binding ends here.
                    view?.error()
                })
        // Added to the shared composite so it is disposed together with the presenter's other
        // subscriptions.
        disposable.add2Composite(compositeDisposable)
    }
}
