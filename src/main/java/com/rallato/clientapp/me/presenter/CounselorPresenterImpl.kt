/*
 * Connects the counselor screen to its data source. Each method fetches from the data source and
 * binds the stream to the given state view, with the view cast to MessageView. It then passes the
 * result to the view, or shows the error if it is an ApiException. The list query also binds the
 * paging helper. Each subscription is added to the base presenter's composite so all requests can
 * be disposed together.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.bindPagingData
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView

class CounselorPresenterImpl<V : ICounselorContract.IView, M : ICounselorContract.IDataSource>(view: V, dataSource: M) :
    IBasePresenterImpl<V, M>(view, dataSource),
    ICounselorContract.IPresenter {

    //增加删除关注的顾问
    override fun updateCounselorAttentionState(
        stateView: IStateView?,
        identifier: String,//关注的人员标识
        type: String,
        operationType: String
    ) {
        val disposable =
            mDataSource.updateCounselorAttentionState(
                identifier = identifier,
                type = type,
                operationType = operationType
            )
                .bindStateView(stateView, mView as MessageView).subscribe({
                    mView?.showCounselorItem(it.data)
                }, {
                    // Only ApiException errors are shown to the view. Any other throwable is
                    // ignored in this callback.
                    if (it is ApiException) {
                        mView?.showError(it)
                    }
                })
        add2Composite(disposable, mCompositeDisposable)
    }

    //获取关注的专家
    override fun queryCounselorByTerritory(
        stateView: IStateView?,
        pagingDataHelper: PagingDataHelper,
        professionalType: Int
    ) {
        val disposable = mDataSource.queryCounselorItems(
            professionalType = professionalType,
            pagingDataHelper = pagingDataHelper
        ).bindStateView(stateView, mView as MessageView)
            .bindPagingData(pagingDataHelper).subscribe({
                // Only the page's records list reaches the view, not the wrapper bean.
                mView?.showCounselorItems(it.data.records)
            }, {
                if (it is ApiException) {
                    mView?.showError(it)
                }
            })
        add2Composite(disposable, mCompositeDisposable)
    }
}
