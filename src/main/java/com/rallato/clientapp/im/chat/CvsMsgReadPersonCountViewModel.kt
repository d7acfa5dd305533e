package com.rallato.clientapp.im.chat

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.rallato.clientapp.qim.api.msg.bean.QMsgReadInfo

/**
 * The readers of one message, shared by the read and unread tabs of the readers page.
 */
class CvsMsgReadPersonCountViewModel : ViewModel() {
    val readListData = MutableLiveData<List<QMsgReadInfo>>()
    val unReadListData = MutableLiveData<List<QMsgReadInfo>>()
}
