package com.rallato.clientapp.rallato.project.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * A yes/no answer as a number (validateVZStaff: 0 means the user is staff).
 */
class BaseResultBean : IApiBean {
    var result: Int = 1

    class BaseResultWrapperBean(override var data: BaseResultBean) : Bean<BaseResultBean>()
}
