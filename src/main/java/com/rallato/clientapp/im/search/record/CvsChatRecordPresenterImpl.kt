/*
 * Runs chat record searches, colors the key with the app theme color, lets the state view follow
 * the request and pushes results to the view. A closure field remembers how to cancel the latest
 * search, so each new call first ends the one before it. Every subscription also goes into the
 * presenter's composite.
 */
package com.rallato.clientapp.im.search.record

import android.graphics.Color
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.container.search.SearchPresenterImpl
import com.rallato.clientapp.common.widget.stateview.StateViewHolder
import com.rallato.clientapp.im.common.bindMarkStrColor
import com.rallato.clientapp.im.search.bean.ChatRecordSearchBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite

/**
 * @Description 聊天记录搜索实现
 */
class CvsChatRecordPresenterImpl(
        view: ChatRecordSearchView,
        dataSource: ChatRecordSearchDataSource
) : ChatRecordSearchPresenter, SearchPresenterImpl<ChatRecordSearchView, ChatRecordSearchDataSource>(view, dataSource) {

    /**
     * Refilled in place on each emission and passed to the view as the same instance.
     */
    private var searchList = mutableListOf<ChatRecordSearchBean>()

    /**
     * Disposes the most recent search; null until the first call.
     */
    private var cancelLastSearch: (() -> Unit)? = null

    /**
     * Each call starts a new subscription; an older one still running is disposed first.
     */
    override fun postDoSearch(curSearchKey: String, limit: Int, stateViewHolder: StateViewHolder?) {
        // Without this, a slow response for an earlier key could arrive later and replace the
        // results of the current key.
        cancelLastSearch?.invoke()
        val disposable = dataSource.reqDoSearch(curSearchKey, limit)
                .bindMarkStrColor(curSearchKey, Color.parseColor(AppMetaData.getThemeColor()))
                .bindStateView(stateViewHolder, view)
                .subscribe({
                    // Results are replaced, never merged with those of an earlier emission.
                    searchList.clear()
                    searchList.addAll(it)
                    view?.showSearchList(searchList)
                }, {
                    // Errors only tell the view; the list keeps its previous contents.
                    view?.error()
                })
        // Set after subscribe returns, so the next call cancels exactly this search.
        cancelLastSearch = { disposable.dispose() }
        // Also tracked by the composite; disposing an already disposed subscription again has no
        // effect in RxJava.
        disposable.add2Composite(compositeDisposable)
    }
}
