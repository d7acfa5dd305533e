/*
 * Routed implementation of IMarketProvider whose only query posts to the company extend-info
 * endpoint. It converts the reply to ProjectEvaluateWrapperBean and stores in the CurrentIdHolder
 * singleton, imported as TLSUserInfo, whether the reply carried data.
 */
package com.rallato.clientapp.market.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.rallato.clientapp.common.common.ApiClient
import com.rallato.clientapp.common.common.url.CurrentIdHolder as TLSUserInfo
import com.rallato.clientapp.common.market.IMarketProvider
import com.rallato.clientapp.common.market.bean.ProjectEvaluateWrapperBean
import io.reactivex.Observable

@Route(path = "/market/MarketProvider")
class MarketProvider : IMarketProvider {
    /**
     * Nothing needs setting up, so init is empty.
     */
    override fun init(context: Context?) {
    }

    override fun queryIsDoneProjectEvaluate(): Observable<ProjectEvaluateWrapperBean> {
        // The request body is an empty map; the call sends no parameters.
        val params = LinkedHashMap<String, Any>()

        return ApiClient.convert(
            ApiClient.getService().postJson("/qzd-bff-app/qzd/v1/company/getCompanyExtendInfo", params),
            ProjectEvaluateWrapperBean::class.java
        ).map {
            // 1 when the company already has evaluation data, 0 otherwise
            if (it.data == null) {
                TLSUserInfo.getInstance().value = 0
            } else {
                TLSUserInfo.getInstance().value = 1
            }
            // The response is passed on unchanged; the holder is updated as a side effect, only
            // once a subscriber runs the chain.
            it
        }
    }
}
