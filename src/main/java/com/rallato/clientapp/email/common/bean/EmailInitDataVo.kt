package com.rallato.clientapp.email.common.bean

import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.email.EmailFolderTypeBean

/**
 * What a mailbox holds when it is first opened: its folders and the newest mail of the inbox.
 */
class EmailInitDataVo(
    var folderDatas: MutableList<EmailFolderTypeBean> = mutableListOf(),
    var messageDatas: MutableList<EmailDetailBean> = mutableListOf()
)
