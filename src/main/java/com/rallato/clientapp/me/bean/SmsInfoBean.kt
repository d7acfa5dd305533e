package com.rallato.clientapp.me.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/** An SMS code sent to a (new) phone number; [codeId] proves it later. */
class SmsInfoBean {
    var account: String? = null
    var codeId: String? = null

    class SmsInfoBeanWrapperBean(override var data: SmsInfoBean) : Bean3<SmsInfoBean>()
}
