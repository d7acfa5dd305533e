/*
 * Declares the data behind the group assistant screen. It provides the session info, a stream of
 * group-assistant message lists, and streams for the current user, mute state and session changes.
 */
package com.rallato.clientapp.im.chat

import com.rallato.clientapp.im.chat.bean.GroupAsstMsgBean
import com.rallato.clientapp.qim.api.session.bean.QSessionInfo
import com.rallato.clientapp.qim.api.session.bean.SessionChangeEvent
import com.rallato.clientapp.qim.api.user.bean.UserInfoEvent
import com.gardelia.hcanyz.qzdlibrary.mvp.ViewMarker
import io.reactivex.Observable

/**
 * getSessionInfo is the only member that returns a value directly; the rest return RxJava
 * Observables.
 */
interface GroupAsstDataSource : ViewMarker{

    fun observeCurrentUser(): Observable<UserInfoEvent>

    fun getSessionInfo():QSessionInfo


    fun observeGroupAsstMsgs(): Observable<List<GroupAsstMsgBean>>


    fun observeMuteState():Observable<Boolean>

    fun observeSessionChange():  Observable<SessionChangeEvent>

}
