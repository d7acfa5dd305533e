/*
 * Runs a market search by subscribing to the data source's Observable, bound to the paging helper
 * and the state view. The records it returns go to the view's showProjects, and the subscription
 * is kept in the presenter's composite disposable.
 */
package com.rallato.clientapp.market.service

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class CommonMarketSearchPresenterImpl(
    view: CommonMarketSearchView,
    dataSource: CommonMarketSearchDataSource
) : IBasePresenterImpl<CommonMarketSearchView, CommonMarketSearchDataSource>(view, dataSource),
    CommonMarketSearchPresenter {
    override fun postDoSearch(
        searchKey: String,
        productTypeCode: String,
        pagingDataHelper: PagingDataHelper,
        iStateView: IStateView?
    ) {
        val disposable = mDataSource.reqSearchData(searchKey, productTypeCode, pagingDataHelper)
            .bindPagingData(pagingDataHelper)
            .bindStateView(iStateView, mView)
            .subscribe({ bean ->
                mView?.showProjects(bean.data.records)
            }, {
                // errors are ignored here
            })
        // Adding the disposable to mCompositeDisposable lets it be disposed along with the
        // presenter's other subscriptions.
        disposable.add2Composite(mCompositeDisposable)
    }
}
