/*
 * Declares the callbacks that deliver loaded offline detail beans to the owner of a
 * ConsultOfflineView, keeping normal detail and preview results separate.
 */
package com.rallato.clientapp.market.consult.presenter

import com.rallato.clientapp.market.consult.offline.bean.ConsultOfflineDetailBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ConsultOfflinePresenter : PresenterOwner<ConsultOfflineView>, MessageView {

    fun onDetailLoaded(bean: ConsultOfflineDetailBean)
    fun onPreviewLoaded(bean: ConsultOfflineDetailBean)

}
