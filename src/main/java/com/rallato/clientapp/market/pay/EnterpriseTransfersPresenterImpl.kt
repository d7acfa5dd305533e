/*
 * Requests order details from the data source and binds loading feedback to the optional state
 * view and the page's message view. A result goes to the view and an error message appears as a
 * toast. The subscription is tied to mLifecycle so that it is disposed along with it.
 */
package com.rallato.clientapp.market.pay

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.market.order.bean.OrderDetailVO
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

class EnterpriseTransfersPresenterImpl(view: EnterpriseTransfersView, dataSource: EnterpriseTransfersDataSource)
    : BasePresenter<EnterpriseTransfersView, EnterpriseTransfersDataSource>(view, dataSource), EnterpriseTransfersPresenter {

    override fun requestOrderDetailList(stateView: StateViewApi?, orderNumbers: String) {
        dataSource.getOrderDetailList(orderNumbers)
                .bindStateView(stateView = stateView, messageView = view)
                .subscribe({
                    // The view is nullable, so the result is dropped if no view is attached.
                    view?.getOrderDetailListSuccess(it)
                }, {
                    // An error with a null message shows no toast.
                    it.message?.run {
                        view?.showToast(this)
                    }
                }).disposableWithLifecycle(mLifecycle)
    }
}
