/*
 * Callbacks the presenter uses to push results into the fragment: the rows to display and the
 * consultation JSON used by the button.
 */
package com.rallato.clientapp.rallato.serviceprogress.trademark.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface TrademarkDetailView : PresenterOwner<TrademarkDetailPresenter>, MessageView {

    fun refreshTrademarkDetail(itemList: List<HolderBean>)

    fun refreshConsultationData(jsonStr: String)
}
