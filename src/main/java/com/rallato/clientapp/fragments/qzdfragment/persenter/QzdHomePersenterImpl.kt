/*
 * Loads each home-screen section from the HomeModel and pushes the results into the HomeView. Each
 * of the four public methods subscribes to one data-source stream, binds it to the given state
 * view through bindStateView, and forwards each emission to a view method. Each subscription is
 * added to mCompositeDisposable so it is disposed together with the presenter's other work. The
 * view is reached through the nullable mView, so view calls are skipped whenever it is null.
 */
package com.rallato.clientapp.fragments.qzdfragment.persenter

import com.rallato.clientapp.bean.CompanyApplicationBean
import com.rallato.clientapp.bean.appbean.BaseAppBean
import com.rallato.clientapp.bean.appbean.FactoryAppBean
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import com.gardelia.hcanyz.qzdlibrary.mvp.IBasePresenterImpl

import io.reactivex.functions.Consumer

class QzdHomePersenterImpl<V : HomeView, D : HomeModel>(view: V, source: D) :
    IBasePresenterImpl<V, D>(view, source), HomePresenter {

    override fun showLoadingState(mStateView: StateViewApi?) {
        // Loads recommended articles; failures go to RecommendErrorIgnorer and produce no view
        // callback.
        mDataSource.observeRecommends()
            .bindStateView(mStateView, mView)
            .subscribe(Consumer { mView?.showRecommend(it) },
                RecommendErrorIgnorer)
            .add2Composite(mCompositeDisposable)
    }

    override fun showEmptyState(mStateView: StateViewApi?) {
        // Loads hot services; errors are dropped by HotServiceErrorIgnorer.
        mDataSource.observeHotServices()
            .bindStateView(mStateView, mView)
            .subscribe(Consumer {
                mView?.showHotService(it)
            }, HotServiceErrorIgnorer)
            .add2Composite(mCompositeDisposable)
    }

    override fun showErrorState(mStateView: StateViewApi?) {
        // Loads apply amounts, whose stream can emit a cached copy and then a fresh one, so
        // showAmount may run twice per call.
        mDataSource.observeAmounts()
            .bindStateView(mStateView, mView)
            .subscribe(Consumer {
                if (null != it) {
                    mView?.showAmount(it)
                }
            }, ApplyAmountErrorIgnorer)
            .add2Composite(mCompositeDisposable)

    }

    override fun showContentState(mStateView: StateViewApi?) {
        // Loads the application lists; the stream can emit a cached copy and then a network copy,
        // and each emission rebuilds and re-sends both lists.
        mDataSource.observeApplications()
            .bindStateView(mStateView, mView)
            .subscribe(Consumer {
                if (null != it) {
                    // Stores each emission's extendField in the shared CurrentIdHolder instance,
                    // overwriting the previous value.
                    TLSUserInfo.getInstance().value = it.extendField
                    mView?.showServiceApplications(
                        it.firstApplication.mapNotNull {
                            // Tags first applications with view type 406; mapNotNull with as?
                            // drops any entry whose factory result is not a BaseAppBean.
                            it.itemViewType = 406
                            FactoryAppBean.getAppBean(it) as? BaseAppBean
                        }
                    )
                    // Appends an entry with code "all" to the end of the other list, so it is
                    // shown last and is also tagged 407 below.
                    it.otherApplication.add(
                        CompanyApplicationBean("all", "全部")
                    )
                    mView?.showUserApplications(
                        it.otherApplication.mapNotNull { applicationBean ->
                            applicationBean.apply {
                                itemViewType = 407
                                // Only the entry with code enterpriseQuery gets setHasMid(true);
                                // all other entries keep their existing value.
                                if (applicationCode == "enterpriseQuery") setHasMid(true)
                            }
                            FactoryAppBean.getAppBean(applicationBean) as? BaseAppBean
                        })
                }
            }, Consumer {
                // Only an ApiException reaches the user, as a toast with its msg; any other error
                // ends the stream silently.
                if (it is ApiException) {
                    mView?.showToast(it.msg)
                }
            })
            .add2Composite(mCompositeDisposable)
    }

    /**
     * Empty error consumers make failures end the stream quietly instead of reaching RxJava's
     * global error handler as unhandled errors.
     */
    private object RecommendErrorIgnorer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {
        }
    }
    private object ApplyAmountErrorIgnorer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {
        }
    }
    private object HotServiceErrorIgnorer : Consumer<Throwable>{
        override fun accept(t: Throwable?) {
        }
    }
}
