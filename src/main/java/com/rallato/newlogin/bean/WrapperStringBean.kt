package com.rallato.newlogin.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/** A reply whose data is a plain string. */
class WrapperStringBean(override var data: String?) : Bean3<String?>()
