/*
 * Declares the view contract that owns a forward-contact presenter, can show messages, and
 * receives the list of search results.
 */
package com.rallato.clientapp.im.forward.selector

import com.rallato.clientapp.im.forward.bean.ForwardBean
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

// View：展示结果
interface ForwardContactView : PresenterOwner<ForwardContactPresenter>, MessageView {
    fun showForwardContacts(list: List<ForwardBean>)
}
