/*
 * Fetches the OA application groups from the backend by posting an empty JSON map, parsing the
 * reply into a wrapper bean and unwrapping its list.
 */
package com.rallato.service.oa.homefragment

import com.rallato.clientapp.common.common.net.api
import com.rallato.clientapp.common.common.net.toBean as parseAs
import com.rallato.service.oa.homefragment.bean.AllApplicationBean
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

/**
 *
 * 工作台 Fragment 数据层实现
 *
 */

class WorkBranchDataSourceImpl : WorkBranchDataSource, IBaseDataSourceImpl() {

    /**
     * WorkBranchPresenterImpl subscribes to this and binds it to a state view, so errors from the
     * request or parsing reach its error callback.
     */
    override fun getAllApplicationList(): Observable<List<AllApplicationBean>> {
        return api().postJson(
            "/qzd-bff-merchant/qzd/v1/merchant/application/getOaApplicationList",
            mutableMapOf()
        ).parseAs(
            AllApplicationBean.wrappAllApplicationBean::class.java
        ).map {
            // Passes on only the wrapper's data field, dropping the rest of the response.
            it.data
        }
    }

}
