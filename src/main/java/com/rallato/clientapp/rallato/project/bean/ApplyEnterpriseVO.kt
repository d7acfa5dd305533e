package com.rallato.clientapp.rallato.project.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * The conditions a project asks of the applying company: each range counts when its flag is set
 * (establishDatestr 1; saleIncome, equipmentInput, informationInput 2).
 */
class ApplyEnterpriseVO : IApiBean {
    var establishDatestr: Int? = null
    var ebdMin: String? = null
    var ebdMax: String? = null
    var saleIncome: Int? = null
    var sleMin: String? = null
    var sleMax: String? = null
    var equipmentInput: Int? = null
    var eptMin: String? = null
    var eptMax: String? = null
    var informationInput: Int? = null
    var ifnMin: String? = null
    var ifnMax: String? = null
    var otherInput: String? = null
}
