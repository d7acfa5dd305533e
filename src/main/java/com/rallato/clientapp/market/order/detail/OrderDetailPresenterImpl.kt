/*
 * Connects the detail view to its data source. Each request passes the data-source Observable and
 * the view to bindStateView, sends the success data to a view method, and adds the subscription to
 * mCompositeDisposable. The two requests report failures differently.
 */
package com.rallato.clientapp.market.order.detail

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class OrderDetailPresenterImpl(view: OrderDetailView, dataSource: OrderDetailDataSource) :IBasePresenterImpl<OrderDetailView,OrderDetailDataSource>(view,dataSource),OrderDetailPresenter{
    override fun reqValidateOrder(stateView: IStateView?, orderNumbers: List<String>) {
        mDataSource.validateOrders(orderNumbers).bindStateView(stateView,mView).subscribe({
            mView?.showValidateResult(it.data)
        }, {
            // an API error's own message comes first, then the throwable's message
            mView?.showErrorWithCode(if (it is ApiException) it.code else -1, (it as? ApiException)?.msg
                    ?: it.message ?: "")
        }).add2Composite(mCompositeDisposable)
    }


    override fun reqOrderDetailInfo(stateView: IStateView?, orderNumber: String) {
        mDataSource.fetchOrderDetail(orderNumber).bindStateView(stateView,mView).subscribe({
            mView?.showOrderDetail(it.data)
        }, {
            // A failure whose message is null shows nothing.
            it.message?.let {
                mView?.showToast(it)
            }
        }).add2Composite(mCompositeDisposable)
    }

}
