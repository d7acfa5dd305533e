/*
 * Carries a company's custom member fields from the API. The nested wrapper is the response
 * envelope, and its data starts as an empty model.
 */
package com.rallato.clientapp.org.addMember.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * 企业的成员字段设置：自定义字段列表。
 */
class CompanyOptionModel : IApiBean {
    var customData: List<OptionModel>? = null

    class CompanyOptionModelWrapperBean : Bean<CompanyOptionModel>() {
        override var data: CompanyOptionModel = CompanyOptionModel()
    }
}
