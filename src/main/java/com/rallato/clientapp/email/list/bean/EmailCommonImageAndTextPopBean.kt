package com.rallato.clientapp.email.list.bean

/** A row of the mail list's pop menus (EmailListBottomSignPopItemHolder): an icon and a title. */
class EmailCommonImageAndTextPopBean(val imageResId: Int, val title: String)
