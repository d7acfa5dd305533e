package com.rallato.clientapp.rallato.project.bean

import com.rallato.clientapp.common.common.api.bean.Bean3
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The region of the user's company (policy/project/permit/getCompanyRegion); every code may be missing.
 */
class BaseRegionBean : IApiBean {
    var provinceCode: String? = null
    var provinceName: String? = null
    var cityCode: String? = null
    var cityName: String? = null
    var countyCode: String? = null
    var countyName: String? = null

    class BaseRegionWrapperBean(override var data: BaseRegionBean?) : Bean3<BaseRegionBean?>()
}
