/*
 * Declares the view the presenter drives: it receives holder item lists and category names, and
 * can show messages through MessageView.
 */
package com.rallato.clientapp.rallato.serviceprogress.copyright.detail

import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaDataProvider
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ICopyrightDetailView:PresenterOwner<ICopyrightDetailPresenter>,MessageView {
    fun showDetailItems(showData: List<HolderMetaDataProvider>)
    fun showCategory(category:String)
}
