/*
 * Search result presenter for screens that also show a filter panel. A search works like the
 * parent's but also passes the current filter selection to the data source, and two flags can turn
 * off keyword colouring and history saving. Filter requests go straight to an inner filter
 * presenter built from the same data source, so that one data source serves both search results
 * and filter data.
 */
package com.rallato.clientapp.rallato.common.searchresult

import android.graphics.Color
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.filterview.FilterNavListBean
import com.rallato.clientapp.common.widget.filterview.IFilterViewData
import com.rallato.clientapp.common.widget.filterview.mvp.FilterPresenterImpl
import com.rallato.clientapp.common.widget.filterview.mvp.FilterPresenterOps
import com.rallato.clientapp.common.widget.filterview.mvp.FilterView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.rallato.common.utils.bindMarkStrColor
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Description: 带筛选组件的搜索结果P
 */
open class SearchCommonPresenterImplWithFilter(
    filterView: FilterView<*>,
    view: SearchResultFilterView<*>,
    dataSource: SearchResultFilterDataSource<*>,
    saveHistory: Boolean = true,
    isMarkSearchKeyColor: Boolean = true
) : SearchCommonPresenterImpl<SearchResultFilterView<*>,
        SearchResultFilterDataSource<*>>
    (view, dataSource), SearchResultContractWithFilter.Presenter, FilterPresenterOps {

    //筛选组件的presenter
    private val filterPresenter = FilterPresenterImpl(filterView, dataSource)

    /**
     * 是否缓存是搜索历史
     */
    var mSaveHistory: Boolean = saveHistory

    /**
     * 是否高亮搜索关键词
     */
    var mIsMarkSearchKeyColor: Boolean = isMarkSearchKeyColor

    /**
     * Holds the running search so a new search can cancel it; stays null until the first search.
     */
    private var subscription2: Disposable? = null

    override fun postDoSearch(
        searchKey: String,
        enterpriseName: String?,
        filterNavGroupBean: FilterNavListBean,
        pagingDataHelper: PagingDataHelper,
        iStateView: StateViewApi?
    ) {
        // Disposing the previous search first stops an older, slower response from replacing the
        // results of a newer search.
        if (subscription2 != null && !subscription2!!.isDisposed) {
            subscription2!!.dispose()
        }

        var observable =
            mDataSource.reqSearchData(searchKey, enterpriseName, filterNavGroupBean, pagingDataHelper)

        if (mIsMarkSearchKeyColor) {
            // Colouring is optional, so the result is reassigned to the same variable, and the
            // cast keeps it at the variable's type.
            observable = observable.bindMarkStrColor(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
                    as Observable<out List<HolderMetaDataProvider>>
        }

        subscription2 = observable.bindStateView(iStateView, view)
            .subscribe({
                view?.refreshSearchData(it)
                if (mSaveHistory)
                    saveHistorySearchKey(searchKey)
            }, {
                //不做任何处理
            })
        // Also ties the search to the lifecycle so it does not outlive the screen, in addition to
        // the manual disposal above.
        subscription2?.disposableWithLifecycle(lifecycle)
    }

    /**
     * The three filter methods only forward to the inner filter presenter.
     */
    override fun postGetSubFilterData(iFilterViewData: IFilterViewData) {
        filterPresenter.postGetSubFilterData(iFilterViewData)
    }

    override fun postGetFilterData(handle: (filterGroupTitleBean: FilterNavListBean) -> Unit) {
        filterPresenter.postGetFilterData(handle)
    }

    override fun postRestFilterDate() {
        filterPresenter.postRestFilterDate()
    }
}
