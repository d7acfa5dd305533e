/*
 * Every field is a nullable string except the custom field list. Being Serializable, one instance
 * can go into the request and also travel to another screen in an Intent.
 */
package com.rallato.clientapp.org.addMember.bean

import java.io.Serializable

/**
 * 添加成员时提交的成员信息，也交给添加结果页展示。
 */
class WebUserCompanyInfoParams : Serializable {
    var username: String? = null
    var phone: String? = null
    // 部门id，以";"分隔
    var departmentIds: String? = null
    // 部门名称，以"、"分隔
    var departmentNames: String? = null
    var workEmail: String? = null
    var positionName: String? = null
    var jobNumber: String? = null
    // 入职时间，毫秒
    var entryDate: String? = null
    var securityLevel: String? = null
    // 邀请说明
    var inviteCase: String? = null
    // 自定义字段
    var userOptions: List<OptionModel>? = null
}
