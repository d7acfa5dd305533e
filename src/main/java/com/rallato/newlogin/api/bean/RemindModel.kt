package com.rallato.newlogin.api.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import java.io.Serializable

/** A notice the server asks the app to show once (public beta, company information). */
class RemindModel : IApiBean, Serializable {
    var isRemind: Boolean? = null
    var image: String? = null
    var content: String? = null
}
