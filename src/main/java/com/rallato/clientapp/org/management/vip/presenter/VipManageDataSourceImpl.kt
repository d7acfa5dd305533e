/*
 * Implements the VIP calls over ApiClient. The add call serializes the list to JSON and posts it
 * as the raw body. The query call builds a string map of the company id plus paging parameters and
 * posts it as JSON. Both responses are converted to typed beans by ApiClient.convert.
 */
package com.rallato.clientapp.org.management.vip.presenter

import com.google.gson.GsonBuilder
import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.org.management.vip.bean.VipAddBean
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class VipManageDataSourceImpl : VipManageDataSource {

    override fun addVipUser(data: List<VipAddBean>): Observable<StringBean> {
        // Only fields marked with @Expose are written, and serializeNulls keeps null fields as
        // explicit JSON nulls instead of dropping them.
        val requestBean = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .serializeNulls().create().toJson(data)

        // Sent with a JSON UTF-8 media type; the fallback "[]" is used only if the serialized text
        // is null.
        val requestBody = RequestBody
            .create(MediaType.parse("application/json;charset=utf-8"), requestBean ?: "[]")

        val builder = ApiClient.getService().postBody("/qzd-bff-app/qzd/v1/app/company/addVipUser",
            requestBody, "2")

        return ApiClient.convert(builder, StringBean::class.java)
    }

    override fun queryCompanyVipUser(companyId: String,
                                     pagingDataHelper: PagingDataHelper
    ): Observable<IVipManageContract.VipUserBeanWrapperBean> {
        val requestBean = mutableMapOf<String, String>()
        requestBean["companyId"] = companyId

        return ApiClient.convert(
            ApiClient.getService().also {
                // Paging keys are added to requestBean inside also, before postJson reads the map,
                // so the request carries companyId and the page fields together.
                pagingDataHelper.addPageParams(requestBean)
            }.postJson("/qzd-bff-app/qzd/v1/app/company/getCompanyVipUser", requestBean),
            IVipManageContract.VipUserBeanWrapperBean::class.java)
    }

}
