/*
 * Presenter for a search result screen with no filter options. It asks the data source for one
 * page of results for the key, colours the key inside the results with the theme colour, and
 * routes loading and error states to the state view before handing the list to the view. The
 * subscription is tied to the lifecycle so it ends with the screen.
 */
package com.rallato.clientapp.rallato.common.searchresult

import android.graphics.Color
import android.util.Log
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.container.search.SearchPresenterImpl
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.rallato.common.utils.bindMarkStrColor
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle

/**
 * Description: 组合型P->无筛选项的P(筛选项逻辑直接放入V中)
 */
open class SearchCommonPresenterImpl<V : SearchResultView<*, *>,
        M : SearchResultDataSource<*>>(
    view: V,
    dataSource: M
) : SearchPresenterImpl<V, M>(view, dataSource), SearchResultContract.Presenter {

    override fun postDoSearch(
        searchKey: String,
        enterpriseName: String?,
        pagingDataHelper: PagingDataHelper,
        iStateView: StateViewApi?
    ) {

        mDataSource.reqSearchData(searchKey, enterpriseName, pagingDataHelper)
            .bindMarkStrColor(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
            .bindStateView(iStateView, view)
            .subscribe({
                view?.refreshSearchData(it)
                // History is saved only after a successful result; a failed request is just logged
                // and leaves history unchanged.
                saveHistorySearchKey(searchKey)
            }, {
                Log.d("throwable", it.toString())
            }).disposableWithLifecycle(lifecycle)
    }
}
