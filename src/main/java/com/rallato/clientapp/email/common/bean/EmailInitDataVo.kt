package com.rallato.clientapp.email.common.bean

import com.rallato.greendao.email.EmailAccountBean
import com.rallato.greendao.email.EmailDetailBean
import com.rallato.greendao.email.EmailFolderTypeBean

/**
 * What a mailbox holds when it is first opened: its folders and the newest mail of the inbox (and, for the mail list,
 * the user's accounts).
 */
class EmailInitDataVo(
    var folderDatas: MutableList<EmailFolderTypeBean> = mutableListOf(),
    var messageDatas: MutableList<EmailDetailBean> = mutableListOf(),
    var accountBeans: MutableList<EmailAccountBean> = mutableListOf()
)
