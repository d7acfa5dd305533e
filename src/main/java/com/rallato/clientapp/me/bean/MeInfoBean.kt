package com.rallato.clientapp.me.bean

import com.rallato.clientapp.common.common.api.bean.Bean3

/** The user's profile; in an update only the fields set are changed. */
class MeInfoBean {
    var identifier: String? = null
    var nickname: String? = null
    var phone: String? = null
    var headPortrait: String? = null
    var gender: Int? = null
    var provinceCode: String? = null
    var cityCode: String? = null
    var countyCode: String? = null

    class MeInfoBeanWrapperBean(override var data: MeInfoBean) : Bean3<MeInfoBean>()
}
