package com.rallato.clientapp.rallato.serviceprogress.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.serviceprogress.copyright.list.bean.CopyrightProgressQureyBean
import com.rallato.clientapp.rallato.serviceprogress.patent.list.bean.PatentProgressQureyBean
import com.rallato.clientapp.rallato.serviceprogress.trademark.list.bean.TrademarkProgressQureyBean

/**
 * Description: 查询所有件相关
 */
class ProgressSearchAllBean<T>: IApiBean{

    //总数
    var countResult:Int?=null
    var endVo:CaseRetModel<T>?=null            //办结
    var caseList:List<@JvmSuppressWildcards CaseRetModel<T>>?=null // no wildcard in the field type: Gson resolves T through it
    var succeedVo:CaseRetModel<T>?=null        //成功
    var handleVo:CaseRetModel<T>?=null         //办理中
    /**
     * Like the other result fields, this stays null until assigned, so readers must check each
     * one.
     */
    var alreadyVo:CaseRetModel<T>?=null

    /**
     * Each wrapper overrides data with its concrete ProgressSearchAllBean type, so the type
     * argument is fixed in the class declaration rather than left to a call site.
     */
    class WrapperCopyrightProgressSearchAllBean(data:ProgressSearchAllBean<CopyrightProgressQureyBean>): Bean<ProgressSearchAllBean<CopyrightProgressQureyBean>>(){
        override var data:ProgressSearchAllBean<CopyrightProgressQureyBean> = data
    }
    class WrapperTrademarkProgressSearchAllBean(data:ProgressSearchAllBean<TrademarkProgressQureyBean>): Bean<ProgressSearchAllBean<TrademarkProgressQureyBean>>(){
        override var data:ProgressSearchAllBean<TrademarkProgressQureyBean> = data
    }
    class WrapperPatentProgressSearchAllBean(data: ProgressSearchAllBean<PatentProgressQureyBean>): Bean<ProgressSearchAllBean<PatentProgressQureyBean>>(){
        override var data:ProgressSearchAllBean<PatentProgressQureyBean> = data
    }

}
