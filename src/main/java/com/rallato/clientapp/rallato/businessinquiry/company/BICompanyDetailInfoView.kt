package com.rallato.clientapp.rallato.businessinquiry.company

import com.rallato.clientapp.rallato.businessinquiry.company.bean.BICompanyDetailInfoWrapperBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 描述：工商信息，详细资料，视图层
 */
interface BICompanyDetailInfoView : PresenterOwner<BICompanyDetailInfoPresenter>, MessageView{
    /**
     * 显示公司详情数据
     */
    fun showDetailInfo(detailInfo:BICompanyDetailInfoWrapperBean.DetailInfoBean?)
}
