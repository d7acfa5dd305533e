package com.rallato.clientapp.rallato.businessinquiry.company.list

import com.rallato.clientapp.rallato.businessinquiry.search.bean.BIListItemBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface BICompanyListInfoView : MessageView, PresenterOwner<BICompanyListInfoPresenter> {
    /**
     * Receives one page of items; the implementation appends them to what is already shown, or
     * replaces it with the first page.
     */
    fun refreshCompanyData(beans: MutableList<BIListItemBean>)
}
