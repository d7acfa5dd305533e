/*
 * Runs a message search inside one session, colors the key with the app theme color, lets the
 * state view follow the request and shows the results. A closure field keeps the way to cancel the
 * latest search, so a new call ends the previous one before starting. Each subscription is also
 * added to the presenter's composite.
 */
package com.rallato.clientapp.im.search.single

import android.graphics.Color
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.container.search.SearchPresenterImpl
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.common.bindMarkStrColor
import com.rallato.clientapp.im.search.bean.CvsSearchBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite

/**
 * @Description 聊天记录单个会话搜索Presenter实现
 */
class CvsDetailSearchPresenterImpl(
        view: CvsDetailSearchView,
        dataSource: CvsDetailSearchDataSource
) : CvsDetailSearchPresenter, SearchPresenterImpl<CvsDetailSearchView, CvsDetailSearchDataSource>(view, dataSource) {

    /**
     * Cleared and refilled on each emission and handed to the view as the same instance.
     */
    private var searchList = mutableListOf<CvsSearchBean>()

    /**
     * Null until the first search; afterwards it disposes the latest subscription.
     */
    private var cancelLastSearch: (() -> Unit)? = null

    /**
     * Replaces the shown results on each emission; an older search still running is disposed first.
     */
    override fun postDoSearch(curSearchKey: String, stateViewHolder: StateViewHolder) {
        // Keeps a late answer for an earlier key from replacing results of the current key.
        cancelLastSearch?.invoke()
        val disposable = dataSource.reqDoSearch(curSearchKey)
                .bindMarkStrColor(curSearchKey, Color.parseColor(AppMetaData.getThemeColor()))
                .bindStateView(stateViewHolder, view)
                .subscribe({
                    searchList.clear()
                    searchList.addAll(it)
                    view?.showSearchList(searchList)
                }, {
                    // Failures appear as a toast with the throwable's string form; the list is
                    // left unchanged.
                    view?.showToast(it.toString())
                })
        // Assigned once subscribe returns, so the next call targets this search.
        cancelLastSearch = { disposable.dispose() }
        // Also tracked by the composite so it ends with the presenter.
        disposable.add2Composite(compositeDisposable)
    }
}
