/*
 * Declares what a counselor screen must implement. It owns a CounselorPresenter and receives one
 * item, a whole list of items, or an ApiException when a network request fails.
 */
package com.rallato.clientapp.me.presenter

import com.rallato.clientapp.me.bean.CounselorItemBean
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

/**
 * 顾问模块 View 的接口
 *
 */
internal interface CounselorView : PresenterOwner<CounselorPresenter>, MessageView {
    /**
     * Takes a single CounselorItemBean, unlike showCounselorItems, which takes the whole list.
     */
    fun showCounselorItem(bean: CounselorItemBean)

    /**
     * 联网请求失败的显示
     */
    fun showError(exception: ApiException)

    /**
     * 显示 list
     */
    fun showCounselorItems(counselorItems: List<CounselorItemBean>)
}
