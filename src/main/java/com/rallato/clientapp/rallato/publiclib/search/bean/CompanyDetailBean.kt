package com.rallato.clientapp.rallato.publiclib.search.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The region of a company that narrows the public-library search (province, city and county
 * codes, as the region picker gives them).
 */
class CompanyDetailBean : IApiBean {
    var companyName: String? = null
    var provinceCode: String? = null
    var provinceName: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var countyCode: String? = null
    var countyName: String? = null

    class CompanyDetailWrapperBean(override var data: CompanyDetailBean) : Bean<CompanyDetailBean>()
}
