package com.rallato.clientapp.market.consult.presenter

import com.calnorix.aliyunmedaillib.player.bean.PlayInfo
import com.rallato.clientapp.common.widget.stateview.IStateView
import com.rallato.clientapp.common.widget.stateview.StateViewApi
import com.rallato.clientapp.market.consult.video.bean.ConsultVideoDetailModelBean
import com.rallato.clientapp.market.consult.video.bean.VideoCredentModel
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * The video course (management consulting) detail: the screen asks for the course, for a
 * membership degree to be spent on it, for the credential of a video and its streams, and counts
 * plays. The view is ConsultVideoPresenter (the answers), the presenter ConsultVideoView (the asks).
 */
interface ConsultVideoContract {

    interface View : ConsultVideoPresenter {
        override fun showMessage(message: String) = showToast(message)
    }

    interface Presenter : ConsultVideoView {
        fun activeDegreeAllot(stateView: IStateView, businessId: String, productId: String)

        /** A fresh credential for videoId (answer code 17). */
        fun refreshUploadVideo(stateView: IStateView, videoId: String)

        /** The streams (qualities) of videoId. */
        fun getVideoInfo(stateView: IStateView?, videoId: String)

        fun getConsultVideoDetail(stateView: IStateView, productId: String, preview: Boolean?)

        fun addPlayNum(qzdVideoId: String)

        /** The credential of video qzdVideoId of product productId (answer code 18). */
        fun getPlaybackCredentials(stateView: IStateView, productId: String, qzdVideoId: String, preview: Boolean?)

        override fun showToast(message: String) = addPlayNum(message)

        override fun showEmpty(stateView: StateViewApi, id: String) = refreshUploadVideo(stateView as IStateView, id)

        override fun showLoadingError(stateView: StateViewApi, id: String) = getVideoInfo(stateView as? IStateView, id)

        override fun showVideoDetail(stateView: StateViewApi, id: String, preview: Boolean?) =
            getConsultVideoDetail(stateView as IStateView, id, preview)

        /** Spends a degree on lecture id of product message. */
        override fun showVideoError(stateView: StateViewApi, id: String, message: String?) =
            activeDegreeAllot(stateView as IStateView, id, message.orEmpty())

        override fun showVideoCredential(stateView: StateViewApi, id: String, videoId: String, preview: Boolean?) =
            getPlaybackCredentials(stateView as IStateView, id, videoId, preview)
    }

    interface DataSource : ViewMarker {
        fun activeDegreeAllot(businessId: String, productId: String, consultType: String): Observable<ConsultVideoDetailModelBean>

        fun refreshUploadVideo(videoId: String): Observable<VideoCredentModel>

        fun getVideoInfo(videoId: String): Observable<List<PlayInfo>>

        fun getConsultVideoDetail(productId: String, preview: Boolean?): Observable<ConsultVideoDetailModelBean>

        fun addPlayNum(qzdVideoId: String): Observable<Boolean>

        fun getPlaybackCredentials(productId: String, qzdVideoId: String, preview: Boolean?): Observable<VideoCredentModel>
    }
}
