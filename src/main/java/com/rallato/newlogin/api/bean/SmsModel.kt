package com.rallato.newlogin.api.bean

import com.rallato.clientapp.common.common.api.bean.Bean3
import java.io.Serializable

/** An SMS code the server sent or checked: [codeId] proves the check to the next request. */
class SmsModel : Serializable {
    var account: String? = null
    var codeId: String? = null
    var existUser: String? = null

    class SmsModelWrapperBean(override var data: SmsModel) : Bean3<SmsModel>()
}
