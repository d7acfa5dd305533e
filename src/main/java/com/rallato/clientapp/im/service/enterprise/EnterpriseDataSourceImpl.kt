/*
 * Loads the enterprise group list by POSTing an empty JSON object to one fixed backend path and
 * mapping the reply to the wrapper bean with the shared conversion helper.
 */
package com.rallato.clientapp.im.service.enterprise

import com.google.gson.Gson
import com.rallato.clientapp.common.common.net.api as apiService
import com.rallato.clientapp.common.common.net.toBean as convertTo
import com.rallato.clientapp.im.service.enterprise.bean.EnterpriseGroupBean
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class EnterpriseDataSourceImpl : BaseView(), EnterpriseDataSource {
    override fun requestEnterpriseList(): Observable<EnterpriseGroupBean.EnterpriseGroupWrapperBean> {
        // An empty LinkedHashMap serializes to {}, so the request sends no filter or paging
        // fields.
        val jsonBody = Gson().toJson(LinkedHashMap<String, Any>())
        val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonBody)
        return apiService()
            .postBody("/qzd-bff-merchant/qzd/v1/director/findCompanyLendPage", body)
            .convertTo(EnterpriseGroupBean.EnterpriseGroupWrapperBean::class.java)
    }
}
