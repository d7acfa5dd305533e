/*
 * Presenter for the new home screen that turns data-source streams into view calls.
 * postTechAndCounselorCount loads one count and ties it to the given state view. postRequestAll
 * runs home data, the count and the module ID list at once. It sends each result to the view or to
 * the shared counselor card list, and hides loading after all of them end. Both methods add their
 * subscription to compositeDisposable, so disposing it stops pending work.
 */
package com.rallato.clientapp.rallato.newhome

import android.annotation.SuppressLint
import android.content.Context
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.rallato.RallatoRouterProvide
import com.rallato.clientapp.rallato.newhome.bean.ItemGroup
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable

class NewRallatoFragmentPresenterImpl(view: NewRallatoFragmentContract.View, dataSource: NewRallatoFragmentContract.DataSource) : IBasePresenterImpl<NewRallatoFragmentContract.View, NewRallatoFragmentContract.DataSource>(view, dataSource),
        NewRallatoFragmentContract.Presenter {

    /**
     * The returned disposable is not dropped, because add2Composite registers it with the
     * presenter's composite.
     */
    @SuppressLint("CheckResult")
    override fun postTechAndCounselorCount(context: Context, regionCode: String, istateView: IStateView?) {
        mDataSource.getTechAndCounselorCount(context, regionCode)
                .bindStateView(istateView, view)
                .subscribe { integer ->
                    view?.showTechCount(integer)
                    // Loading is hidden only after the count reaches the view, so the indicator
                    // stays up until data is shown.
                    view?.hideLoading()
                }
                .add2Composite(compositeDisposable)
    }

    @SuppressLint("CheckResult")
    override fun postRequestAll(context: Context, isAppLocalData: Boolean, regionCode: String, isLogin: Boolean) {
        // Merges three independent requests; each branch maps to true so they share one stream
        // type, and each recovers from its own error, so loading is hidden once all three finish.
        Observable.merge(
                // 主页面数据
                mDataSource.getHomeAppData(context, isAppLocalData)
                        .doOnNext { view?.showHomeData(it, isLogin) }
                        .onErrorReturn {
                            // On failure the view is still called, with null data. An empty
                            // ItemGroup is returned so the branch keeps its emitted type and can
                            // map to true.
                            view?.showHomeData(null, isLogin)
                            ItemGroup()
                        }
                        .map { true },
                mDataSource.getTechAndCounselorCount(context, regionCode)
                        .doOnNext { view?.showTechCount(it) }
                        .map { true }
                        .onErrorReturn { false },
                mDataSource.getModuleIdList(context)
                        .doOnNext {
                            // Clearing before addAll replaces the shared list instead of
                            // appending, so repeated calls never duplicate cards.
                            RallatoRouterProvide.getCounselorCards().clear()
                            RallatoRouterProvide.getCounselorCards().addAll(it)
                        }
                        .onErrorReturn {
                            // A failed load empties the list, so cards from an earlier successful
                            // call do not linger.
                            RallatoRouterProvide.getCounselorCards().clear()
                            emptyList()
                        }
                        .map { true }

        )
                .doFinally { view?.hideLoading() }
                .subscribe().add2Composite(compositeDisposable)

    }
}
