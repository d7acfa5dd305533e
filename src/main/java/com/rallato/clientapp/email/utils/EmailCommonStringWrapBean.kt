package com.rallato.clientapp.email.utils

import com.rallato.clientapp.common.common.api.bean.Bean3

/**
 * The backend's answer to a company-mailbox request (the mailbox or a message).
 */
class EmailCommonStringWrapBean(override var data: String = "") : Bean3<String>()
