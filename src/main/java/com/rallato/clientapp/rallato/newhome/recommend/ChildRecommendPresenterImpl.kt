/*
 * Implements the recommend presenter. It forwards the view's request to the data source, passes
 * the stream through bindStateView, and then delivers the list to showRecommends or calls
 * showError. The subscription goes to disposableWithLifecycle with the presenter's lifecycle, so
 * no Disposable is stored here.
 */
package com.rallato.clientapp.rallato.newhome.recommend

import android.annotation.SuppressLint
import com.rallato.clientapp.common.common.BasePagingDataHelper
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.gardelia.hcanyz.qzdlibrary.helper.rx.disposableWithLifecycle
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

class ChildRecommendPresenterImpl(
    view: ChildRecommendView,
    dataSource: ChildRecommendDataSource
) : IBasePresenterImpl<ChildRecommendView, ChildRecommendDataSource>(view, dataSource), ChildRecommendPresenter {

    @SuppressLint("CheckResult")
    override fun postRecommend(regionCode: String, type: Int, pagingDataHelper: BasePagingDataHelper, iStateView: IStateView?) {
        mDataSource.postRecommend(regionCode, type, pagingDataHelper)
            .bindStateView(iStateView, mView)
            .subscribe({
                // mView is nullable, so the safe call drops a result or error that arrives after
                // the view reference is gone.
                mView?.showRecommends(it)
            }, {
                mView?.showError()

            })
            .disposableWithLifecycle(mLifecycle)
    }

}
