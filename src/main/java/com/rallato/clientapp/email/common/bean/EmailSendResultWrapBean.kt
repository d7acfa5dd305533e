package com.rallato.clientapp.email.common.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/**
 * The result of sending (or saving as a draft) a mail: its code and the mail's subject.
 */
class EmailSendResultWrapBean(override var data: String = "") : Bean3<String>()
