package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import io.reactivex.functions.Consumer

class TrademarkDetailPresenterImpl<V:ITrademarkDetailContact.View, D:ITrademarkDetailContact.DataSource> : IBasePresenterImpl<V,D>, ITrademarkDetailContact.Presenter {

  constructor(view: V, dataSource: D) : super(view,dataSource)

  /**
   * Each map entry pushes its list before its name; with several entries the view ends up holding
   * only the last pair.
   */
  override fun queryTrademarkDetail(sateView: IStateView?, caseCode: String, type: String) {
    // The empty error consumer keeps a failed query from crashing the stream, and the subscription
    // is disposed with the presenter's composite.
    bindStateView(mDataSource.queryTrademarkDetail(caseCode, type), sateView, mView).subscribe(Consumer { str2ListMap ->
      str2ListMap.forEach {
        mView?.showDetailList(it.value)
        mView?.showDetailName(it.key)
      }
    }, Consumer<Throwable> {}).add2Composite(mCompositeDisposable)
  }

}
