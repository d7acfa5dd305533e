/*
 * Fetches a trademark case's detail by case code and type, ties the request to the state view, and
 * adds the subscription to the presenter's composite disposable.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class TrademarkDetailPresenterImpl<V:TrademarkDetailView, D:TrademarkDetailDataSource> : IBasePresenterImpl<V,D>, TrademarkDetailPresenter {

  constructor(view: V, dataSource: D) : super(view,dataSource)

  override fun loadTrademarkDetail(stateView: StateViewApi, caseCode: String, type: String) {
    mDataSource.fetchTrademarkDetail(caseCode, type).bindStateView(stateView, mView).subscribe(Consumer { str2ListMap ->
      str2ListMap.forEach {
        mView?.refreshTrademarkDetail(it.value)
        mView?.refreshConsultationData(it.key)
      }
    }, Consumer<Throwable> {}).add2Composite(mCompositeDisposable)
  }

}
