package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.GroupAsstMsgBean
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.gardelia.hcanyz.qzdlibrary.mvp.IBaseContract
import io.reactivex.Observable

/**
 * The group assistant page (join applications of the user's groups): its data.
 */
interface GroupAsstContract {

    interface DataSource : IBaseContract.DataSource {
        /** Changes of any user's information. */
        fun obUserInfoChangeByAllSession(): Observable<UserInfoEvent>

        fun getSessionInfo(): QSessionInfo

        /** The assistant's items, newest list from the server. */
        fun reqCvsListData(): Observable<List<GroupAsstMsgBean>>

        /** Marks the assistant's session read. */
        fun reportReadMsg(): Observable<Boolean>

        /** Unread changes of any session. */
        fun obSessionUnreadChangeByAllSession(): Observable<SessionChangeEvent>
    }
}
