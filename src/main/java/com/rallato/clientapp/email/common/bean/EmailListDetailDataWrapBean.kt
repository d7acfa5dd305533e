package com.rallato.clientapp.email.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.greendao.email.EmailDetailBean

/**
 * A page of mail fetched from a folder, newest first.
 */
class EmailListDetailDataWrapBean(override var data: MutableList<EmailDetailBean> = mutableListOf()) :
    Bean3<MutableList<EmailDetailBean>>()
