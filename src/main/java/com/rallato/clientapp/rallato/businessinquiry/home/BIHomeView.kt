/*
 * Declares what the home screen must offer: showing recommended hot keywords, owning a
 * BIHomePresenter, and displaying messages.
 */
package com.rallato.clientapp.rallato.businessinquiry.home

import com.rallato.clientapp.common.container.search.bean.SearchKeyItemBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface BIHomeView : PresenterOwner<BIHomePresenter>, MessageView {
    /**
     * 展示推荐热词
     */
    fun showSearchKeys(list:List<SearchKeyItemBean>)
}
