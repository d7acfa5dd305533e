/*
 * Implements both calls through ApiClient. The list is a GET whose query comes from a string map.
 * The review is a POST with a JSON body. ApiClient.convert maps each raw response onto the given
 * bean class.
 */
package com.rallato.clientapp.org.addapply

import com.rallato.clientapp.common.common.PagingDataHelper
import com.rallato.clientapp.common.common.api.bean.StringBean
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.org.addapply.bean.ApplyForJoinCompanyBean
import com.rallato.clientapp.vendor.utils.JsonUtils
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class ApplyForJoinCompanyDataSourceImpl :BaseView(),ApplyForJoinCompanyDataSource{
    override fun getInviteUserList(pagingDataHelper: PagingDataHelper, companyId: String, reviewerType: String,
                                   status: String?): Observable<ApplyForJoinCompanyBean.ApplyForJoinCompanyWrappBean> {
        val paramsMap = HashMap<String, String>()
        paramsMap["companyId"] = companyId
        paramsMap["reviewerType"] = reviewerType
        // A null status adds no key at all, rather than an empty value.
        if (status != null) {
            paramsMap["status"] = status
        }
        // Page parameters go into the same map after the filters, so they travel in the same GET
        // query.
        pagingDataHelper.addPageParams(paramsMap)
        return ApiClient.convert(ApiClient.getService().get("qzd-bff-app/qzd/v1/company/invite/getCompanyInviteUserList", paramsMap), ApplyForJoinCompanyBean.ApplyForJoinCompanyWrappBean::class.java)
    }

    override fun reviewInviteUser(inviteId: String, status: String, refuseMsg: String?): Observable<StringBean> {
        val params = HashMap<String, String?>()
        params.put("inviteId", inviteId)
        params.put("status", status)
        // The key is only put when refuseMsg is non-null, so the map holds at most three entries.
        refuseMsg?.let { params.put("refuseMsg", refuseMsg) }
        // The map is serialized to JSON and wrapped as a UTF-8 JSON body for postBody.
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"),
                StringUtils2.orDefault(JsonUtils.toJson(params), ""))
        return ApiClient.convert(ApiClient.getService().postBody("qzd-bff-app/qzd/v1/company/invite/reviewInviteUser",body), StringBean::class.java)

    }

}
