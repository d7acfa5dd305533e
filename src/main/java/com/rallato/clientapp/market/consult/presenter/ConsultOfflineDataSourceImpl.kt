/*
 * Loads offline lecture details through ApiClient and unwraps each response into a
 * ConsultOfflineDetailBean. activeDegreeAllot first calls the allot endpoint and, only when its
 * data is true, chains into the detail request for productId. Parameters go in a map passed to
 * get.
 */
package com.rallato.clientapp.market.consult.presenter

import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.market.consult.common.bean.ActiveDegreeWrapperBean
import com.rallato.clientapp.market.consult.offline.bean.ConsultOfflineDetailBean
import io.reactivex.Observable
import io.reactivex.functions.Function

class ConsultOfflineDataSourceImpl : ConsultOfflineDataSource {


    override fun activeDegreeAllot(businessId: String, consultType: String, productId: String): Observable<ConsultOfflineDetailBean> {
        val headersMap = HashMap<String, String>()
        headersMap["businessId"] = businessId
        headersMap["consultType"] = consultType

        return ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/qzd/v1/degree/activeDegreeAllot", headersMap),
            ActiveDegreeWrapperBean::class.java
        ).flatMap {
            // flatMap switches to the detail stream, so subscribers receive the loaded bean rather
            // than the allot result.
            if (it.data) {
                getConsultOfflineDetail(productId)
            } else null
        }
    }

    override fun getConsultOfflineDetail(productId: String, preview: Boolean?): Observable<ConsultOfflineDetailBean> {
        val headersMap = HashMap<String, String>()
        headersMap["productId"] = productId
        // When preview is null, no preview entry is added to the map at all.
        preview?.let {
            headersMap["preview"] = preview.toString()
        }

        return ApiClient.convert(
            ApiClient.getService().get("/qzd-bff-app/consult/offlinelectrue/app/detail", headersMap),
            ConsultOfflineDetailBean.LectureAppDetailWrapperBean::class.java
        ).map(DetailDataMapper)

    }

    /**
     * Holds no state, so one instance serves every detail call. It returns the wrapper's data
     * field.
     */
    private object DetailDataMapper: Function<ConsultOfflineDetailBean.LectureAppDetailWrapperBean, ConsultOfflineDetailBean> {
        override fun apply(it: ConsultOfflineDetailBean.LectureAppDetailWrapperBean): ConsultOfflineDetailBean {
            return it.data
        }
    }

}
