package com.rallato.clientapp.rallato.businessinquiry.company

import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyDetailInfoWrapperBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * 描述：工商信息，详细资料，数据层
 */
interface BICompanyDetailInfoDataSource : ViewMarker{
    /**
     * 请求详情数据
     */
    fun requestDetailInfo(id : String) : Observable<BICompanyDetailInfoWrapperBean>
}
