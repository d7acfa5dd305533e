/*
 * Fetches the expert list by POSTing a JSON body to the backend. It then converts the response
 * into ExpertsBean.ExpertsWrapperBean for the presenter.
 */
package com.rallato.clientapp.im.service.experts

import com.google.gson.Gson
import com.rallato.clientapp.common.common.net.api as apiService
import com.rallato.clientapp.common.common.net.toBean as c2Model
import com.rallato.clientapp.im.service.experts.bean.ExpertsBean
import com.gardelia.hcanyz.qzdlibrary.mvp.BaseView
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.RequestBody

class ExpertsRemoteDataSource : BaseView(), ExpertsDataSource {

    override fun fetchExpertsPage(): Observable<ExpertsBean.ExpertsWrapperBean> {
        // No filters or page number are added. Gson serialises the empty map as {}, so the request
        // still sends a JSON object body.
        val params = mutableMapOf<String, Any>()

        return Gson().toJson(params).run {
            // The body is the JSON string from the enclosing run block, marked as UTF-8 JSON.
            val body = RequestBody.create(
                MediaType.parse("application/json;charset=utf-8"), this
            )
            apiService()
                .postBody(
                    "/qzd-bff-merchant/qzd/v1/director/findExpertLendPage",
                    body
                )
                .c2Model(ExpertsBean.ExpertsWrapperBean::class.java)
        }
    }
}
