/*
 * Runs a search through the data source and sends the results to the search result view.
 * postDoSearch requests a page of results and applies bindMarkStrColor with the search key and the
 * theme color. It then binds the stream to the given state view and, on success, refreshes the
 * view and saves the key as search history. The error consumer is empty, so this method takes no
 * action of its own on failure, and the subscription is tied to the lifecycle for disposal.
 */
package com.rallato.clientapp.rallato.publiclib.search

import android.graphics.Color
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.rallato.common.searchresult.SearchCommonPresenterImpl
import com.rallato.clientapp.rallato.common.searchresult.SearchResultContract
import com.rallato.clientapp.rallato.common.utils.bindMarkStrColor
import com.rallato.clientapp.rallato.publiclib.search.bean.PubicLibVo
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import io.reactivex.functions.Consumer

class PublicLibSubPresenterImpl(
        view: SearchResultContract.View<*, *>,
        dataSource: SearchResultContract.DataSource<PubicLibVo>
) : SearchCommonPresenterImpl<SearchResultContract.View<*, *>, SearchResultContract.DataSource<PubicLibVo>>(view, dataSource) {

    override fun postDoSearch(searchKey: String, enterpriseName: String?, pagingDataHelper: PagingDataHelper, iStateView: StateViewApi?) {
        mDataSource.reqSearchData(searchKey, enterpriseName, pagingDataHelper)
                .bindMarkStrColor(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
                .bindStateView(iStateView, view)
                .subscribe(Consumer {
                    view?.refreshSearchData(it)
                    // The key is saved only after a result arrives, so a search that fails is not
                    // added to history.
                    saveHistorySearchKey(searchKey)
                }, Consumer { })
                .disposableWithLifecycle(lifecycle)
    }

}
