package com.rallato.clientapp.rallato.businessinquiry.company

import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

/**
 * 描述：工商信息，详细资料，表示层支持类
 */
class BICompanyDetailInfoPresenterImpl(view: BICompanyDetailInfoView,dataSource: BICompanyDetailInfoDataSource) : IBasePresenterImpl<BICompanyDetailInfoView, BICompanyDetailInfoDataSource>(view, dataSource),
        BICompanyDetailInfoPresenter{

    /**
     * 请求公司详情数据
     */
    override fun reqCompanyDetailInfo(stateView: IStateView?, id: String) {
        // Errors without a message are dropped silently, so not every failure reaches the user as
        // a toast.
        val disposable = mDataSource.requestDetailInfo(id).bindStateView(stateView, mView).subscribe({ bic ->
            mView?.showDetailInfo(bic.data)
        }, {e ->
            e.message?.let { mView?.showToast(it) }
        })
        // Adding to the composite lets the subscription be disposed with the presenter, so a late
        // response is not delivered to a detached view.
        disposable.add2Composite(mCompositeDisposable)
    }
}
