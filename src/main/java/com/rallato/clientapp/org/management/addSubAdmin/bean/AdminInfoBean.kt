package com.rallato.clientapp.org.management.addSubAdmin.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * 公司的一个子管理员：管理员（名字以 ";" 分隔）、管理范围、已分配的应用与功能权限（permissionAll 为 1 时全部权限）。
 */
class AdminInfoBean : IApiBean {
    var adminId: String? = null
    var adminIds: String? = null
    var adminNames: String? = null
    var manageAll: Int = 1
    var manageScope: String? = null
    var permissionAll: Int = 2
    var applicationIds: String? = null
    var applicationNames: String? = null
    var functionIds: String? = null
    var functionNames: String? = null

    class AdminInfoWrappBean : Bean2<AdminInfoBean>() {
        override var data: List<AdminInfoBean> = emptyList()
    }
}
