/*
 * Data model for the sub-admin permission picker: application groups (each with its applications)
 * and base functions, both starting as empty lists, plus a wrapper bean whose data defaults to an
 * empty model.
 */
package com.rallato.clientapp.org.management.addSubAdmin.bean

import com.rallato.clientapp.common.common.api.bean.Bean
import com.rallato.clientapp.common.common.api.bean.IApiBean

/**
 * 可分配给子管理员的权限：各类应用（每类含其应用）与基础功能。
 */
class NewPermissionListModel : IApiBean {
    var allApplicationModels: MutableList<AllApplicationModel> = mutableListOf()
    var baseFunctionJsons: MutableList<BaseFunctionJson> = mutableListOf()

    class NewPermissionListWrappBean : Bean<NewPermissionListModel>() {
        override var data: NewPermissionListModel = NewPermissionListModel()
    }
}
