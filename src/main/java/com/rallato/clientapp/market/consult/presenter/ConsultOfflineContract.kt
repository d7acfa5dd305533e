package com.rallato.clientapp.market.consult.presenter

import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.market.consult.offline.bean.ConsultOfflineDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * The offline lecture (consulting) detail: the screen asks for the detail (showDetail) and for a
 * membership degree to be spent on it (showDetailError); both answers refresh the detail.
 */
interface ConsultOfflineContract {

    interface View : PresenterOwner<Presenter>, MessageView {
        fun refreshConsultOfflineDetailInfo(mLectureAppDetailBean: ConsultOfflineDetailBean)

        fun refreshActiveDegree(mLectureAppDetailBean: ConsultOfflineDetailBean)

        /** The detail after a degree was spent on it. */
        fun onDetailLoaded(bean: ConsultOfflineDetailBean) = refreshActiveDegree(bean)

        /** The detail as loaded (or previewed). */
        fun onPreviewLoaded(bean: ConsultOfflineDetailBean) = refreshConsultOfflineDetailInfo(bean)
    }

    interface Presenter : ConsultOfflineView {
        fun activeDegreeAllot(stateView: IStateView, businessId: String, productId: String)

        fun getConsultOfflineDetail(stateView: IStateView, productId: String, preview: Boolean?)

        override fun showDetail(stateView: StateViewApi, id: String, preview: Boolean?) =
            getConsultOfflineDetail(stateView as IStateView, id, preview)

        /** Spends a degree on lecture id (the business) of product message. */
        override fun showDetailError(stateView: StateViewApi, id: String, message: String?) =
            activeDegreeAllot(stateView as IStateView, id, message.orEmpty())
    }

    interface DataSource : ViewMarker {
        fun activeDegreeAllot(businessId: String, consultType: String, productId: String): Observable<ConsultOfflineDetailBean>

        fun getConsultOfflineDetail(productId: String, preview: Boolean? = null): Observable<ConsultOfflineDetailBean>
    }
}

/** The offline detail's data source (ConsultOfflineDataSourceImpl). */
typealias ConsultOfflineDataSource = ConsultOfflineContract.DataSource
