package com.rallato.clientapp.rallato.businessinquiry.publiclib.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The extra information of a public-library record (shown under it when present).
 */
class PublicityOtherBean : IApiBean {
    var recommendUnit: String? = null
    var certifiCode: String? = null
    var productName: String? = null
    var authenticaTion: String? = null
    var productionland: String? = null
}
