/*
 * Sends the video course's requests and maps each answer into the type the presenter expects.
 * Every call goes through ApiClient.convert with a wrapper class, and only its data is passed on.
 * Spending a degree is chained with reloading the detail, so a single Observable both spends the
 * degree and reloads the course.
 */
package com.rallato.clientapp.market.consult.presenter

import com.calnorix.aliyunmedaillib.player.bean.PlayInfo
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.market.consult.common.bean.ActiveDegreeWrapperBean
import com.rallato.clientapp.market.consult.video.bean.ConsultVideoDetailModelBean
import com.rallato.clientapp.market.consult.video.bean.VideoCredentModel
import io.reactivex.Observable

/**
 * The video course requests (the consulting video lecture service of the backend).
 */
class ConsultVideoDataSourceImpl : ConsultVideoContract.DataSource {

    /**
     * These are wrapper types for convert to read an answer into. The defaults apply when the
     * answer has no data.
     */
    class PlayInfoListBean : Bean2<PlayInfo>() {
        override var data: List<PlayInfo> = emptyList()
    }

    class BooleanBean : Bean3<Boolean>() {
        override var data: Boolean = false
    }

    /** Spends a degree on the course; the course is reloaded only when one was spent. */
    override fun activeDegreeAllot(businessId: String, productId: String, consultType: String): Observable<ConsultVideoDetailModelBean> {
        // productId is not sent with this request; it is only used for the reload that follows.
        val params = hashMapOf<String, Any>("businessId" to businessId, "consultType" to consultType)
        return ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/qzd/v1/degree/activeDegreeAllot", params),
            ActiveDegreeWrapperBean::class.java
        ).flatMap {
            // When data is true, the detail is fetched without a preview flag. When it is false,
            // the stream ends with an IllegalStateException instead of emitting a detail, so the
            // subscriber's error path runs.
            if (it.data) getConsultVideoDetail(productId, null)
            else Observable.error(IllegalStateException("degree not allotted"))
        }
    }

    /**
     * Asks the server for a new credential for a video whose playback credential no longer works.
     * The screen's retry uses it.
     */
    override fun refreshUploadVideo(videoId: String): Observable<VideoCredentModel> =
        ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/consult/videolectrue/app/refreshPlayAuth", hashMapOf<String, Any>("videoId" to videoId)),
            VideoCredentModel.VideoCredentModelWrapper::class.java
        ).map { it.data }

    /**
     * Fetches the list of streams for a video. An answer without data gives an empty list, because
     * that is the wrapper's default.
     */
    override fun getVideoInfo(videoId: String): Observable<List<PlayInfo>> =
        ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/qzd/v1/common/getVideoInfo", hashMapOf<String, Any>("videoId" to videoId)),
            PlayInfoListBean::class.java
        ).map { it.data }

    /** The preview flag is sent only when given. */
    override fun getConsultVideoDetail(productId: String, preview: Boolean?): Observable<ConsultVideoDetailModelBean> {
        val params = hashMapOf<String, Any>("productId" to productId)
        // Without a flag, the key is absent from the request. With one, it is sent as the string
        // "true" or "false".
        preview?.let { params["preview"] = it.toString() }
        // applyLock runs on the detail before it is emitted, so subscribers only ever see the
        // detail after that call.
        return ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/consult/videolectrue/app/detail", params),
            ConsultVideoDetailModelBean.ConsultVideoDetailWrapperBean::class.java
        ).map { it.data.apply { applyLock() } }
    }

    /**
     * Counts one play of the video.
     */
    override fun addPlayNum(qzdVideoId: String): Observable<Boolean> =
        ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/consult/videolectrue/app/addPlayNum", hashMapOf<String, Any>("qzdVideoId" to qzdVideoId)),
            BooleanBean::class.java
        ).map { it.data }

    /**
     * productId, qzdVideoId and the optional preview flag make up the parameters, in the same way
     * as getConsultVideoDetail.
     */
    override fun getPlaybackCredentials(productId: String, qzdVideoId: String, preview: Boolean?): Observable<VideoCredentModel> {
        val params = hashMapOf<String, Any>("productId" to productId, "qzdVideoId" to qzdVideoId)
        preview?.let { params["preview"] = it.toString() }
        return ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/consult/videolectrue/app/playAuth", params),
            VideoCredentModel.VideoCredentModelWrapper::class.java
        ).map { it.data }
    }
}
