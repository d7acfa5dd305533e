/*
 * Describes one application's permission entry inside a group, as the API sends it. It maps its
 * fields onto the shared holder display properties and binds to AdminPermissionTypeMetaData, so
 * entries share one holder with their AllApplicationModel groups.
 */
package com.rallato.clientapp.org.management.addSubAdmin.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.org.AdminPermissionTypeMetaData
import com.rallato.clientapp.org.management.addSubAdmin.holder.AdminPermissionTypeHolder
import com.rallato.clientapp.vendor.utils.orEmpty
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 新增子管理员—全部应用—单个应用下权限
 */
class ApplicationJsonModel : IApiBean, HolderBean, AdminPermissionTypeHolder.IAdminPermissionTypeHolderBean {
    /**
     * 是否是首页
     */
    var firstPlace: String? = null

    /**
     * 权限介绍
     */
    var permissionDesc: String? = null
    /**
     * 权限id
     */
    var applicationId: String? = null
    /**
     * 标识位
     */
    var dFlag: String? = null

    /**
     * 公司id
     */
    var companyId: String? = null
    var applicationType: String? = null
    /**
     * url
     */
    var applicationUrl: String? = null
    /**
     * 我的应用权限ID
     */
    var myApp: String? = null
    /**
     * 权限名称
     */
    var applicationName: String? = null
    /**
     * 是否有权限
     */
    var hasPermission: String? = null
    /**
     * 图标
     */
    var logo: String? = null

    var extMsg: String? = null

    /**
     * 权限编号
     */
    var applicationCode: String? = null

    /**
     * 应用描述
     */
    var applicationDesc: String? = null


    /**
     * The logo is passed through as is and may be null; the group model always returns null.
     */
    override var showLogoUrl: String?
        get() = logo
        set(value) {}

    /**
     * orEmpty turns a missing name into an empty string, so the holder always receives a non-null
     * value; the two properties below do the same.
     */
    override var showName: String
        get() = applicationName.orEmpty()
        set(value) {}

    /**
     * The code shown is applicationId, not applicationCode.
     */
    override var showNameCode: String
        get() = applicationId.orEmpty()
        set(value) {}

    override var showNameType: String
        get() = applicationType.orEmpty()
        set(value) {}

    /**
     * Starts as an empty string and is only changed through the setter.
     */
    override var tagId = ""

    override val holderMetaData: HolderMetaData<*, *>
        get() = AdminPermissionTypeMetaData

    /**
     * Starts unselected; the selection state lives on the bean itself.
     */
    override var isSelected = false
    /**
     * False marks this as an entry row rather than a group.
     */
    override var isTotalType = false
}
