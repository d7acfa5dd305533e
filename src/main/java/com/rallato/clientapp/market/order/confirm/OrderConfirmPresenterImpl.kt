/*
 * Connects the order confirmation view to its data source. Each call subscribes to a request, ties
 * it to the optional state view, and sends the result or error to the view. Every subscription is
 * added to the presenter's compositeDisposable, so requests can be disposed together. Because the
 * view is nullable, callbacks are skipped when no view is present.
 */
package com.rallato.clientapp.market.order.confirm

import android.os.Parcelable
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.market.order.bean.OrderConsultDetailBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

/**
 * 确认订单Presenter
 *
 */
class OrderConfirmPresenterImpl(
    view: OrderConfirmView,
    dataSource: OrderConfirmDataSource
) : BasePresenter<OrderConfirmView, OrderConfirmDataSource>(view, dataSource),
    OrderConfirmPresenter {
    /**
     * stateView may be null, and it is passed on to bindStateView unchanged.
     */
    override fun verifyGoods(stateView: StateViewApi?, orderItems: ArrayList<Parcelable>) {
        val disposable = dataSource.verifyGoods(orderItems)
            .bindStateView(stateView, view)
            .subscribe({
                // The view receives only the unwrapped data of the response.
                view?.onVerifyGoodsSuccess(it.data)
            }, {
                // A failed check only shows a toast, and nothing appears when the throwable has no
                // message.
                it.message?.let {msg ->
                    view?.showToast(msg)
                }
            })

        // Without this step the subscription would not be tracked, and it could still call the
        // view after the presenter is torn down.
        disposable.add2Composite(compositeDisposable)
    }

    override fun submitOrder(
        stateView: StateViewApi?,
        orderCompanyId: String,
        remark: String,
        orderItems: List<OrderConsultDetailBean>,
        invitationCode: String,
        invitationName: String,
        clearCart: Boolean
    ) {
        // Submit errors go to a dedicated callback instead of a toast, so the screen can react to
        // a failed order.
        val disposable = dataSource
            .submitOrder(orderCompanyId, remark, orderItems, invitationCode, invitationName, clearCart)
            .bindStateView(stateView, view)
            .subscribe({
                // On success, the view receives the wrapper's data, an OrderLibHolderBean.
                view?.onSubmitOrderSuccess(it.data)
            }, {
                // The code passed here is the throwable's hashCode(). A null message arrives as
                // the text "null" because of toString().
                view?.onSubmitOrderFailed(it.hashCode(), it.message.toString())
            })

        // Tracked the same way as the check request.
        disposable.add2Composite(compositeDisposable)
    }
}
