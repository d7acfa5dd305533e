/*
 * Defines the counselor screens' view callbacks, the presenter calls and the data-source requests.
 * The presenter takes an optional state view and a PagingDataHelper and hands the work to the data
 * source. The data source returns Observables of the two wrapper beans, whose typed data fields
 * override Bean's.
 */
package com.rallato.clientapp.me.presenter

import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.ListX
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.me.bean.CounselorItemBean
import io.reactivex.Observable

/** The counselors the user follows: one page of them by professional module, and following or unfollowing one. */
interface ICounselorContract {
    interface IView : MessageView {
        /**
         * Receives the single counselor returned by a follow or unfollow.
         */
        fun showCounselorItem(bean: CounselorItemBean)
        /**
         * Receives one page of counselors.
         */
        fun showCounselorItems(counselorItems: List<CounselorItemBean>)
        fun showError(exception: ApiException)
    }

    interface IPresenter : Detachable {
        fun updateCounselorAttentionState(stateView: IStateView?, identifier: String, type: String, operationType: String)
        /**
         * The parameter order differs from the data source's queryCounselorItems, which takes
         * professionalType first.
         */
        fun queryCounselorByTerritory(stateView: IStateView?, pagingDataHelper: PagingDataHelper, professionalType: Int)
    }

    interface IDataSource : ViewMarker {
        fun queryCounselorItems(professionalType: Int, pagingDataHelper: PagingDataHelper): Observable<CounselorItemWrapperBean>
        /**
         * The three strings match the presenter method's own parameters.
         */
        fun updateCounselorAttentionState(identifier: String, type: String, operationType: String): Observable<CounselorBeanWrapperBean>
    }

    /**
     * A page of counselors inside the response envelope.
     */
    class CounselorItemWrapperBean(override var data: ListX<CounselorItemBean>) : Bean<ListX<CounselorItemBean>>()

    /**
     * One counselor inside the response envelope.
     */
    class CounselorBeanWrapperBean(override var data: CounselorItemBean) : Bean<CounselorItemBean>()
}
