/*
 * One sub-administrator record from the API, shown as a row through AdminItemHolder. Its three
 * getters turn nullable fields into display strings that default to empty. The wrapper holds the
 * list, which is empty by default.
 */
package com.rallato.clientapp.org.management.addSubAdmin.bean

import com.rallato.clientapp.common.common.api.bean.Bean2
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.org.AdminItemMetaData
import com.rallato.clientapp.org.management.addSubAdmin.holder.AdminItemHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 公司的一个子管理员：管理员（名字以 ";" 分隔）、管理范围、已分配的应用与功能权限（permissionAll 为 1 时全部权限）。
 */
class AdminInfoBean : IApiBean, HolderBean, AdminItemHolder.IAdminItemBean {
    var adminId: String? = null
    var adminIds: String? = null
    var adminNames: String? = null
    var manageAll: Int = 1
    var manageScope: String? = null
    /**
     * Defaults to 2, so a record without this field lists its assigned names. Example:
     * functionNames "A" and applicationNames "" give "A"; both null give "".
     */
    var permissionAll: Int = 2
    var applicationIds: String? = null
    var applicationNames: String? = null
    var functionIds: String? = null
    var functionNames: String? = null

    override val holderMetaData: HolderMetaData<*, *>
        get() = AdminItemMetaData

    override fun getAdminNameStr(): String = adminNames ?: ""

    /** 全部权限，或已分配的功能与应用名（以 ";" 分隔）。 */
    override fun getAdminPermissionStr(): String = if (permissionAll == 1) "全部权限"
    else listOfNotNull(functionNames, applicationNames).filter { it.isNotEmpty() }.joinToString(";")

    /**
     * A null scope is shown as an empty string rather than "null".
     */
    override fun getAdminScope(): String = manageScope ?: ""

    class AdminInfoWrappBean : Bean2<AdminInfoBean>() {
        override var data: List<AdminInfoBean> = emptyList()
    }
}
