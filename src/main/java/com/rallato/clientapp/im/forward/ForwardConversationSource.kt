/*
 * Declares a view-side source that emits lists of conversations through an RxJava Observable.
 */
package com.rallato.clientapp.im.forward

import com.rallato.clientapp.im.conversation.bean.CvsListBean
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

interface ForwardConversationSource : ViewMarker {
    fun observeConversations(): Observable<List<CvsListBean>>
}
