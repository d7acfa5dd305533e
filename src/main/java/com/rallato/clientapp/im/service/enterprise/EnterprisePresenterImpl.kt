/*
 * Subscribes to the data source's list request, binds it to the given state view and the view,
 * then passes non-empty records to the view or calls finishPull when there are none.
 */
package com.rallato.clientapp.im.service.enterprise

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl as BasePresenter

class EnterprisePresenterImpl(view: EnterpriseView<EnterprisePresenter>, dataSource: EnterpriseDataSource) :
    BasePresenter<EnterpriseView<EnterprisePresenter>, EnterpriseDataSource>(view, dataSource),
    EnterprisePresenter {
    override fun pullEnterpriseListData(stateView: StateViewApi) {
        mDataSource
            .requestEnterpriseList()
            .bindStateView(stateView, mView)
            .subscribe({
                if (it.data.records.isNotEmpty()) {
                    mView?.refreshEnterpriseListData(it.data.records)
                } else {
                    mView?.finishPull()
                }
            }, {
            })
            .add2Composite(mCompositeDisposable)
    }
}
