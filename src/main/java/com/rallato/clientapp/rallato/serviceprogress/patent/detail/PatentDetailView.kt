package com.rallato.clientapp.rallato.serviceprogress.patent.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 服务进展-专利详情页面
 */
interface PatentDetailView : PresenterOwner<PatentDetailPresenter>, MessageView {

    /**
     * 服务进展-专利详情页面，页面显示
     *
     * @param itemList 显示的数据集合
     */
    fun refreshPatentDetail(itemList: MutableList<out HolderBean>)


    /**
     * 按钮跳转使用
     */
    fun refreshConsultationData(jsonStr: String)
}
