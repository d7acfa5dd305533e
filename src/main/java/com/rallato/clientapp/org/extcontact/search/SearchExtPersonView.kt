/*
 * View contract for the external-person search. It owns a SearchExtPersonPresenter, receives
 * matched users through showUsers, and shows messages through MessageView.
 */
package com.rallato.clientapp.org.extcontact.search

import com.rallato.clientapp.org.extcontact.bean.ExtUserSimpleInfoModel
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface SearchExtPersonView : PresenterOwner<SearchExtPersonPresenter>, MessageView {

    fun showUsers(list: List<ExtUserSimpleInfoModel>)
}
