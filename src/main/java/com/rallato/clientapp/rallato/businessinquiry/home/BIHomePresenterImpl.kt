/*
 * Loads business hot keywords from the data source and hands them to the view, binding the request
 * to the passed state view and disposing its subscription with the presenter's lifecycle.
 */
package com.rallato.clientapp.rallato.businessinquiry.home

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class BIHomePresenterImpl(view:BIHomeView , dataSource: BIHomeDataSource):IBasePresenterImpl<BIHomeView , BIHomeDataSource >(view , dataSource),BIHomePresenter {
    override fun postBusinessHotKey(stateView: IStateView) {
        // Supplying an error consumer, even an empty one, stops a failed request from raising
        // RxJava's missing-onError error.
        mDataSource.reqBusinessHotKey()
            .bindStateView(stateView , mView )
            .subscribe(Consumer {
                // mView may be null after the view is gone, so the result is then dropped.
                mView?.showSearchKeys(it)
            }, Consumer<Throwable> {})
            .disposableWithLifecycle(lifecycle)
    }
}
