/*
 * Fetches a patent case's detail by case code and type, and hands each entry of the returned map
 * to the view: the value goes to refreshPatentDetail and the key goes to refreshConsultationData.
 * The request is bound to the given state view and disposed with the presenter's lifecycle, and
 * failures are passed to a consumer that does nothing.
 */
package com.rallato.clientapp.rallato.serviceprogress.patent.detail

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class PatentDetailPresenterImpl<V : PatentDetailView, D : PatentDetailRepository>(view: V, dataSource: D) :
        IBasePresenterImpl<V, D>(view, dataSource), PatentDetailPresenter {

    override fun loadDetail(stateViewApi: StateViewApi, caseCode: String, type: String) {
        mDataSource.fetchPatentDetail(caseCode, type).bindStateView(stateViewApi, mView).subscribe(Consumer {
            // Each map entry triggers both view calls in turn, list first and key second.
            it.forEach { (k, list) ->
                mView?.refreshPatentDetail(list)
                mView?.refreshConsultationData(k)
            }
        }, ErrorIgnorer).disposableWithLifecycle(mLifecycle)
    }

    /**
     * This is passed as the onError consumer, so a failed fetch does not reach RxJava's global
     * error handler. The throwable is then discarded.
     */
    private object ErrorIgnorer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {
            //do nothing
        }

    }
}
