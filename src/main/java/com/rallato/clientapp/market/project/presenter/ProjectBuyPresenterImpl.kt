/*
 * Connects the data source to the view: it requests a page, ties the request to a state view and
 * the paging helper, then hands the page's records to the view.
 */
package com.rallato.clientapp.market.project.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class ProjectBuyPresenterImpl<V: ProjectBuyView, M: ProjectBuyDataSource>(view: V, dataSource: M) : IBasePresenterImpl<V, M>(view, dataSource), ProjectBuyPresenter {
    override fun queryProjectBuyList(pagingDataHelper: PagingDataHelper, iStateView: IStateView?) {
        // The Observable is bound to the state view first and the paging helper second, then
        // subscribed; the subscription is tied to mLifecycle through disposableWithLifecycle.
        mDataSource.queryProjectBuyList(pagingDataHelper)
                .bindStateView(iStateView, view)
                .bindPagingData(pagingDataHelper)
                .subscribe({
                    view?.showProjectBuyItems(it.data.records)
                }, {
                    // Only ApiException errors are forwarded to showError; view is nullable, so
                    // both callbacks do nothing once it is null.
                    if (it is ApiException) {
                        view?.showError(it)
                    }
                })
                .disposableWithLifecycle(mLifecycle)
    }
}
