package com.rallato.clientapp.email.list.bean

/** The mail list's custom title row (MailListTitleViewHolder): the texts and enabled states of its two buttons. */
class EmailListTitleBean(
    val leftStrResId: Int,
    val rightStrResId: Int,
    var leftIsEnable: Boolean = true,
    var rightStrEnable: Boolean = true
)
