/*
 * Runs a home search as two zipped batches of data-source queries: the first combines six query
 * Observables and the second combines four. In each batch the zipper highlights the key in every
 * list with the parsed theme colour, then hands the lists to the view in a fixed order. Both
 * subscriptions go through bindStateView and are added to mCompositeDisposable, so they are
 * disposed with it. Only the second batch records the key in search history, and only after its
 * zip emits.
 */
package com.rallato.clientapp.rallato.home

import android.graphics.Color
import com.rallato.clientapp.common.common.api.bean.WBean
import com.rallato.clientapp.common.common.bindStateView
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.common.container.search.CommonSearchResultPresenterImpl
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.rallato.common.utils.bindMarkStrColor
import com.rallato.clientapp.rallato.project.bean.ProjectInQueryBean
import com.gardelia.hcanyz.qzdlibrary.helper.rx.add2Composite
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function4
import io.reactivex.functions.Function6

open class HomeSearchPresenterImpl(view: HomeSearchView, dataSource: HomeSearchDataSource) :
    CommonSearchResultPresenterImpl<HomeSearchView, HomeSearchDataSource>(view, dataSource),
    HomeSearchPresenterContract {

    override fun postDoSearchFirst(searchKey: String, iStateView: IStateView?) {
        // With RxJava zip, the view is updated only once all six queries have emitted. An error
        // from any of them, or a theme colour string that Color.parseColor rejects inside the
        // zipper, skips the view update and reaches the error consumer.
        val observable = Observable.zip(
            mDataSource.queryPatents(searchKey), mDataSource.queryTrademarks(searchKey),
            mDataSource.queryCopyrights(searchKey), mDataSource.queryJudgments(searchKey),
            mDataSource.queryJournals(searchKey), mDataSource.queryStandards(searchKey),
            Function6<
                    List<CommonItemHolder.ICommonData>, List<CommonItemHolder.ICommonData>,
                    List<CommonItemHolder.ICommonData>, List<CommonItemHolder.ICommonData>,
                    List<CommonItemHolder.ICommonData>, List<CommonItemHolder.ICommonData>,
                    Unit
                    > { list1, list2, list3, list4, list5, list6 ->
                listOf(list1, list2, list3, list4, list5, list6).forEach { list ->
                    list.bindMarkStrColor(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
                }
                // The six lists go to showSecondResults even though this is the "first" search;
                // keep the order patents, trademarks, copyrights, judgments, journals, standards
                // in step with the view's list1..list6.
                mView?.showSecondResults(searchKey, list1, list2, list3, list4, list5, list6)
                // Only this batch hides loading on success; postDoSearchSecond never calls
                // hideLoading.
                mView?.hideLoading()
            }
        )
        // The Unit result carries nothing, so success is ignored. On failure, loading is hidden
        // and no message is shown.
        val disposable = observable.bindStateView(iStateView, mView)
            .subscribe(NoOpUnitConsumer.instance, Consumer { e -> mView?.hideLoading() })
        disposable.add2Composite(mCompositeDisposable)
    }

    /**
     * Four queries are zipped; results go to showFirstResults in the order laws, review decisions,
     * projects, admin penalties.
     */
    override fun postDoSearchSecond(searchKey: String, iStateView: IStateView?) {
        val observable = Observable.zip(
            mDataSource.queryLaws(searchKey),
            mDataSource.queryReviewDecisions(searchKey),
            mDataSource.queryProjects(searchKey),
            mDataSource.queryAdminPenalties(searchKey),
            Function4<
                    List<CommonItemHolder.ICommonData>,
                    List<CommonItemHolder.ICommonData>,
                    List<ProjectInQueryBean>,
                    List<CommonItemHolder.ICommonData>,
                    WBean
                    > { list1, list2, list3, list4 ->
                listOf(list1, list2, list3, list4).forEach { list ->
                    list.bindMarkStrColor(searchKey, Color.parseColor(AppMetaData.getThemeColor()))
                }
                mView?.showFirstResults(searchKey, list1, list2, list3, list4)
                // Emits true only when all four lists are empty. For example, sizes 0, 0, 0, 0
                // give WBean(true), and sizes 0, 2, 0, 0 give WBean(false).
                WBean(list1.size + list2.size + list3.size + list4.size == 0)
            }
        )
        // The key is saved to history only on a successful emission. Any error is swallowed by the
        // no-op consumer, so nothing is saved and no message is shown here.
        val disposable = observable.bindStateView(iStateView, mView)
            .subscribe(
                Consumer { _ -> saveHistorySearchKey(searchKey) },
                NoOpErrorConsumer.instance
            )
        disposable.add2Composite(mCompositeDisposable)
    }

    /**
     * Stateless consumers kept as single companion instances and reused by each subscribe call.
     */
    private class NoOpUnitConsumer private constructor() : Consumer<Unit> {
        override fun accept(t: Unit) {
            //NoOp...
        }

        companion object {
            val instance = NoOpUnitConsumer()
        }
    }

    private class NoOpErrorConsumer private constructor() : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            //NoOp...
        }

        companion object {
            val instance = NoOpErrorConsumer()
        }
    }

}
