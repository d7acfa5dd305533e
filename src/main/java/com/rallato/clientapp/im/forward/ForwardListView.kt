/*
 * Declares a presenter-owning message view that displays a list of conversations.
 */
package com.rallato.clientapp.im.forward

import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.gardelia.hcanyz.qzdlibrary.mvp.Detachable
import com.gardelia.hcanyz.qzdlibrary.mvp.MessageView
import com.gardelia.hcanyz.qzdlibrary.mvp.PresenterOwner

interface ForwardListView<P : Detachable> : PresenterOwner<P>, MessageView {
    fun showConversations(conversations: List<CvsListBean>)
}
