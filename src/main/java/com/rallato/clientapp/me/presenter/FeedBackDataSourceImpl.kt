/*
 * Loads pages of feedback history, loads one feedback's details, and submits new feedback. On
 * every call, AppMetaData.isMerchantHost is checked against the application to choose the merchant
 * or app backend path. The two queries post string maps as JSON. Submission serializes the
 * FeedbackBean into a raw JSON request body and returns only the reply's msg text.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean
import com.rallato.clientapp.common.common.utils.AppMetaData
import com.rallato.clientapp.me.bean.FeedbackBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.library.LibraryApplication
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class FeedBackDataSourceImpl : IFeedBackContract.IDataSource {

    /**查询我的历史反馈列表数据 */
    override fun queryFeedbackHistory(pagingDataHelper: PagingDataHelper): Observable<IFeedBackContract.FeedbackHistoryWrapperBean> {
        val pairs = mutableMapOf<String, String>()

        // The host check runs on each call, so the path follows whatever the host reports at that
        // moment.
        return api().postJson(
            if (AppMetaData.isMerchantHost(LibraryApplication.app)) "/qzd-bff-merchant/qzd/v1/my/getHistoryFeedback" else "/qzd-bff-app/qzd/v1/my/getHistoryFeedback",
            pairs.apply {
                // The paging fields are the only fields sent, so the map is empty until the helper
                // fills it.
                pagingDataHelper.addPageParams(this)
            }
        ).toBean(
            IFeedBackContract.FeedbackHistoryWrapperBean::class.java
        )
    }

    /**查询我的历史反馈获取反馈详情*/
    override fun queryFeedbackHistoryDetails(
        feedbackId: Int
    ): Observable<IFeedBackContract.FeedbackHistoryDetailsWrapperBean> {
        val pairs = mutableMapOf<String, String>().apply {
            // The id is sent as a string because the map only holds strings.
            put("feedbackId", feedbackId.toString())
        }

        return api().postJson(
            if (AppMetaData.isMerchantHost(LibraryApplication.app)) "/qzd-bff-merchant/qzd/v1/my/getFeedbackDetail" else "/qzd-bff-app/qzd/v1/my/getFeedbackDetail",
            pairs
        ).toBean(
            IFeedBackContract.FeedbackHistoryDetailsWrapperBean::class.java
        )
    }

    /**保存反馈接口*/
    override fun submitFeedbackContent(
        bean: FeedbackBean
    ): Observable<String> {
        // If toJson returns null, an empty body is posted instead of failing here.
        val body = RequestBody.create(
            MediaType.parse("application/json;charset=utf-8"),
            JsonUtils.toJson(bean) ?: ""
        )
        return api().postBody(
            if (AppMetaData.isMerchantHost(LibraryApplication.app)) "/qzd-bff-merchant/qzd/v1/my/feedback/save" else "/qzd-bff-app/qzd/v1/my/feedback/save",
            body
        ).toBean(IFeedBackContract.ResultStringWrapperBean::class.java)
            .map { it.msg }
    }
}
