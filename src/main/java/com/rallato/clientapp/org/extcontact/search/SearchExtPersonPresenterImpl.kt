/*
 * Runs a search through the data source and binds the stream to the state view, then passes the
 * users to the view or shows the error message, with a fixed text when that message is null.
 */
package com.rallato.clientapp.org.extcontact.search

import android.annotation.SuppressLint
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

class SearchExtPersonPresenterImpl(view: SearchExtPersonView, dataSource: SearchExtPersonDataSource)
    : BasePresenter<SearchExtPersonView, SearchExtPersonDataSource>(view, dataSource), SearchExtPersonPresenter {
    /**
     * Silences the lint warning for the Disposable from subscribe, which is not kept.
     */
    @SuppressLint("CheckResult")
    override fun showResult(searchKey: String, stateView: StateViewApi) {
        dataSource.reqSearchData(searchKey).bindStateView(stateView, view).subscribe({ t ->
            view?.showUsers(t)
        }, { e ->
            view?.showToast(e.message ?: "网络错误")
        })
    }
}
