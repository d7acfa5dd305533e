/*
 * Base search-result fragment that links its presenter to a search view model shared with the
 * parent. On init it asks the presenter for hot keys, and history keys load only after hot keys
 * arrive or fail. Presenter results are pushed into the view model's live data, while search and
 * clear-history events from the view model are routed back to onDoSearch and the presenter.
 */
package com.rallato.clientapp.common.container.search

import android.arch.lifecycle.Observer
import com.rallato.clientapp.common.container.search.bean.SearchCustomizedBean
import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.Event
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.getViewModelByParent

/**
 * 搜索结果页基类
 */
abstract class CommonSearchResultFragment<P : SearchPresenter> : BaseMVPFragment<P>(), SearchView<P> {

    override fun initData() {
        // Calls BaseMVPFragment's implementation explicitly, not one from SearchView.
        super<BaseMVPFragment>.initData()
        presenter.loadHotSearchKeys()
    }

    override fun initListener() {
        super.initListener()
        // The getter fetches the view model on each access, so it is read once here.
        val commonSearchViewModel = commonSearchViewModel
        commonSearchViewModel.onDoSearch(this, Observer {
            onDoSearch()
        })
        commonSearchViewModel.clearAllHistorySearchKeyLiveData.observe(this, Observer {
            presenter.clearAllHistorySearchKey()
        })
    }

    open val commonSearchViewModel: CommonSearchViewModel
        get() {
            return getViewModelByParent(CommonSearchViewModel::class.java)
        }

    protected val curSearchKey: String get() = commonSearchViewModel.curSearchKey

    override fun showHistorySearchKeys(list: List<SearchKeyItemBean?>?) {
        // Null entries are dropped and a mutable copy is stored; a null list stores null.
        commonSearchViewModel.historySearchKeyLiveData.value = list?.filterNotNull()?.toMutableList()
    }

    protected val userActive: Boolean get() = commonSearchViewModel.userActive


    override fun showHotSearchKeyError() {
        // History keys still load when hot keys fail.
        presenter.loadHistorySearchKeys()
    }

    protected fun searchCustomized(searchCustomizedBean: SearchCustomizedBean) {
        commonSearchViewModel.searchCustomizedLiveData.value = Event("searchCustomized", searchCustomizedBean)
    }

    override fun showHotSearchKeys(list: List<SearchKeyItemBean?>?) {
        commonSearchViewModel.hotSearchKeyLiveData.value = list?.filterNotNull()
        // History loads only after hot keys are published, which keeps the two loads in order.
        presenter.loadHistorySearchKeys()
    }

    override fun showSavedSearchKey(searchItem: SearchKeyItemBean?) {
        // A null item does nothing.
        searchItem?.let { commonSearchViewModel.refreshHistorySearchKeyRemoval(it) }
    }

    /**
     * 搜索触发时回调
     */
    protected open fun onDoSearch() {

    }
}
