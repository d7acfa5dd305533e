package com.rallato.clientapp.email.utils

import com.rallato.clientapp.common.common.api.bean.Bean3

/**
 * A mail server check: its code (0 when the account could log in) and whether it could.
 */
class EmailCommonBooleanWrapBean(override var data: Boolean = false) : Bean3<Boolean>()
