/*
 * Loads the expert list from the data source and turns each outcome into one view callback.
 * Records go to refreshExpertsListData, and an empty page or an error goes to finishPull.
 */
package com.rallato.clientapp.im.service.experts

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.im.service.experts.bean.ExpertsBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

internal class ExpertsPresenterImpl(view: ExpertsView<ExpertsPresenter>, dataSource: ExpertsDataSource) :
    IBasePresenterImpl<ExpertsView<ExpertsPresenter>, ExpertsDataSource>(view, dataSource), ExpertsPresenter {

    override fun pullExpertsListData(iStateView: IStateView) {
        // Each call starts a new request, and its subscription is added to compositeDisposable.
        // The view is read with ?. because it may be gone by the time the response arrives.
        dataSource.fetchExpertsPage()
            .bindStateView(iStateView, view)
            .subscribe(Consumer<ExpertsBean.ExpertsWrapperBean> {
                // An empty page is not pushed to the adapter, so the list already shown stays
                // visible instead of being cleared.
                if (it.data.records.isNotEmpty()) {
                    view?.refreshExpertsListData(it.data.records)
                } else {
                    view?.finishPull()
                }
            }, Consumer<Throwable> {
                // On error, the refresh ends.
                view?.finishPull()
            })
            .add2Composite(compositeDisposable)
    }
}
