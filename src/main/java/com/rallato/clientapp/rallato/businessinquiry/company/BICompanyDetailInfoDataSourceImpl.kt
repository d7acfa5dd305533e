package com.rallato.clientapp.rallato.businessinquiry.company

import com.rallato.clientapp.common.common.net.toBean

import com.rallato.clientapp.common.common.net.api

import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyDetailInfoWrapperBean
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseDataSourceImpl
import io.reactivex.Observable

/**
 * 描述：工商信息，详细资料，数据层支持类
 */
class BICompanyDetailInfoDataSourceImpl : IBaseDataSourceImpl(), BICompanyDetailInfoDataSource {
    /**
     * 请求详情数据
     */
    override fun requestDetailInfo(id : String): Observable<BICompanyDetailInfoWrapperBean> {
        // The request body carries only the id, sent under the key "keyNo"; an empty id is passed
        // through unchanged.
        val params = HashMap<String,String>()
        params["keyNo"] = id
        return api().postJson("/qzd-bff-app/qzd/v1/enterprise/zhichan/enterpriseDetail", params).toBean(BICompanyDetailInfoWrapperBean::class.java)
    }
}
