package com.rallato.clientapp.email.list.bean

import com.rallato.greendao.email.EmailDetailBean

/**
 * The mail that a flag change (read, unread, red flag, delete) touched, and which change it was.
 */
class EmailFlagResultVo {
    var flagType: Int = 0
    val beans: MutableList<EmailDetailBean> = mutableListOf()
}
