package com.rallato.clientapp.im.common

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rallato.clientapp.im.search.bean.CvsFilePreviewBean
import com.rallato.clientapp.im.search.bean.CvsSearchBean
import com.rallato.clientapp.im.chat.bean.CvsMsgBaseBean
import com.rallato.clientapp.im.chat.bean.ImMsgBaseBean
import com.rallato.clientapp.im.chat.bean.MenuBean
import com.rallato.clientapp.qim.api.msg.common.QMessageIdInfo

/**
 * The chat screen's events from its rows: each row posts here and the screen observes.
 */
class ImViewModel : ViewModel() {

    private val msgLongClick = MutableLiveData<ViewFlagHolder<List<MenuBean>>>()
    private val menuClick = MutableLiveData<MenuBean>()
    private val atMsgSender = MutableLiveData<CvsMsgBaseBean>()
    private val reEdit = MutableLiveData<CvsMsgBaseBean>()
    private val resend = MutableLiveData<CvsMsgBaseBean>()
    private val msgRemove = MutableLiveData<ImMsgBaseBean>()
    private val soundPlayFinish = MutableLiveData<QMessageIdInfo>()
    private val msgRefresh = MutableLiveData<QMessageIdInfo>()
    private val deleteFile = MutableLiveData<CvsFilePreviewBean>()

    /** The tapped row of a chat-record search (CvsSearchListHolder). */
    val searchItemClick = MutableLiveData<CvsSearchBean>()

    /** A message was long-pressed: its menu and the pressed view. */
    fun msgLongClickLiveData() = msgLongClick

    /** A menu entry was tapped. */
    fun menuClickLiveData() = menuClick

    /** A sender's avatar was long-pressed: @ them. */
    fun atMsgSenderLiveData() = atMsgSender

    /** "Re-edit" was tapped on a recalled message of one's own. */
    fun reEditLiveData() = reEdit

    /** The failed mark of one's own message was tapped. */
    fun resendLiveData() = resend

    fun msgRemoveLiveData() = msgRemove

    fun soundPlayFinishLiveData() = soundPlayFinish

    /** A row's message changed and is to be redrawn. */
    fun msgRefreshLiveData() = msgRefresh

    /** "Delete" was chosen on a file of a chat's file preview. */
    fun deleteFileLiveData() = deleteFile
}
