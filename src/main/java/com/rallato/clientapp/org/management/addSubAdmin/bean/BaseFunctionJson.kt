/*
 * Carries one permission function's data from the API and shows it to AdminPermissionTypeHolder as
 * a row bean. The display names are read-only views over functionName and functionId, while tagId,
 * isSelected and isTotalType are plain mutable state.
 */
package com.rallato.clientapp.org.management.addSubAdmin.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.org.AdminPermissionTypeMetaData
import com.rallato.clientapp.org.management.addSubAdmin.holder.AdminPermissionTypeHolder
import com.rallato.clientapp.vendor.utils.StringUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class BaseFunctionJson : IApiBean, HolderBean,
    AdminPermissionTypeHolder.IAdminPermissionTypeHolderBean {
    var orderField: String? = null
    var functionId: String? = null
    var functionName: String? = null
    var functionUrl: String? = null
    var logo: String? = null
    var permissionDesc: String? = null

    // Always mirrors the logo; assignments are ignored
    override var showLogoUrl: String?
        get() = logo
        set(value) {
        }

    /**
     * Recomputed from functionName on each read through StringUtils2.orDefault, so a null name
     * still yields a String. The empty setter drops any assignment.
     */
    override var showName: String
        get() = StringUtils2.orDefault(functionName)
        set(value) {

        }

    /**
     * This and showNameCode both report functionId, so for this bean the two values are always
     * equal.
     */
    override var showNameType: String
        get() = StringUtils2.orDefault(functionId)
        set(value) {}

    override var showNameCode: String
        get() = StringUtils2.orDefault(functionId)
        set(value) {}

    override var tagId: String = ""

    override var isSelected: Boolean = false

    override var isTotalType: Boolean = false

    override val holderMetaData: HolderMetaData<*, *>
        get() = AdminPermissionTypeMetaData
}
