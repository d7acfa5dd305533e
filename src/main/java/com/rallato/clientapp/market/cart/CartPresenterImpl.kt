package com.rallato.clientapp.market.cart

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * Cart requests for ShopCartFragment; a failure is shown as a toast.
 */
class CartPresenterImpl(view: ShopCartContract.View, api: CartApi) :
    IBasePresenterImpl<ShopCartContract.View, CartApi>(view, api), ShopCartContract.Presenter {

    /** Loads the whole cart. */
    override fun showEmptyState(stateApi: StateViewApi) {
        mDataSource.queryCart()
            .bindStateView(stateApi, mView)
            .subscribe({
                mView?.refreshShopCart(it.data)
            }, {
                mView?.showToast(it.message.orEmpty())
            }).add2Composite(mCompositeDisposable)
    }

    /** Removes the goods with these cart ids. */
    override fun showRemovedIds(stateApi: StateViewApi, removedIds: List<String>) {
        mDataSource.removeCartItems(removedIds.toMutableList())
            .bindStateView(stateApi, mView)
            .subscribe({
                mView?.deleteCartSuccess(removedIds)
            }, {
                mView?.showToast(it.message.orEmpty())
            }).add2Composite(mCompositeDisposable)
    }

    /** Sets the count of one cart line (message is its cart id, showActionInfo the count). */
    override fun showStatusMessage(stateApi: StateViewApi, message: String, showActionInfo: Int) {
        mDataSource.changeCartNumber(message, showActionInfo)
            .bindStateView(stateApi, mView)
            .subscribe({
                mView?.changeNumSuccess(it.data.orEmpty())
            }, {
                mView?.showToast(it.message.orEmpty())
            }).add2Composite(mCompositeDisposable)
    }
}
