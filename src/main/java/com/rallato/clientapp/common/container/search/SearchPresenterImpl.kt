/*
 * Connects a SearchView to a SearchDataSource. Observable requests are subscribed, and their
 * disposables are tied to the presenter's lifecycle. Results reach the view only through the
 * nullable view reference. Saving and clearing call the data source directly, then update the view
 * at once without reloading.
 */
package com.rallato.clientapp.common.container.search

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

/**
 * 搜索容器相应的Presenter层基本架构
 *
 */
abstract class SearchPresenterImpl<V : SearchView<*>, M : SearchDataSource>
    (view: V, dataSource: M) : BasePresenter<V, M>(view, dataSource), SearchPresenter {
    override fun loadHistorySearchKeys() {
        val disposable = dataSource
            .requestHistorySearchKeys()
            .subscribe({ searchKeys -> view?.showHistorySearchKeys(searchKeys) }
            ) { throwable ->
                view?.showToast(throwable.toString())
            }
        disposable.disposableWithLifecycle(lifecycle)
    }

    override fun loadHotSearchKeys() {
        val disposable = dataSource
            .requestHotSearchKeys()
            .subscribe({ searchKeys -> view?.showHotSearchKeys(searchKeys) }
            ) { throwable -> view?.showHotSearchKeyError() }
        disposable.disposableWithLifecycle(lifecycle)
    }

    override fun saveHistorySearchKey(searchKey: String) {
        // Empty keys are dropped, so no blank entry is saved or shown.
        if (searchKey.isEmpty()) {
            return
        }

        val savingKey = dataSource.saveHistorySearchKey(searchKey)
        // 刷新页面
        view?.showSavedSearchKey(SearchKeyItemBean(savingKey.searchKey))
    }


    override fun clearAllHistorySearchKey() {
        dataSource.clearAllHistorySearchKey()
        // The view is cleared with a fresh empty list, without querying the data source again.
        view?.showHistorySearchKeys(ArrayList())
    }
}
