/*
 * Describes one application group for the new sub-admin screen: a name, a type code and the
 * mutable list of permission entries under it. It uses the same holder interface and
 * AdminPermissionTypeMetaData as those entries, so one holder can render both, with isTotalType
 * telling them apart.
 */
package com.rallato.clientapp.org.management.addSubAdmin.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.org.AdminPermissionTypeMetaData
import com.rallato.clientapp.org.management.addSubAdmin.holder.AdminPermissionTypeHolder
import com.rallato.clientapp.vendor.utils.orEmpty
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 新增子管理员—全部应用—单个数据结构
 */
class AllApplicationModel : IApiBean, HolderBean, AdminPermissionTypeHolder.IAdminPermissionTypeHolderBean {
    /**
     * 名称
     */
    var name: String? = null
    /**
     * 当前权限列表；
     */
    var applicationJsonModels: MutableList<ApplicationJsonModel> = mutableListOf()
    var disable: Int? = -1
    /**
     * showNameCode and showNameType both render this with toString, so the default -1 gives "-1"
     * and null gives "null".
     */
    var type: Int? = -1


    override var isSelected = false
    /**
     * Always true here and false in ApplicationJsonModel, which marks this row as a group.
     */
    override var isTotalType = true
    override var tagId = ""
    override val holderMetaData: HolderMetaData<*, *>
        get() = AdminPermissionTypeMetaData

    /**
     * The setters on these display properties discard the value, because each getter is derived
     * from the fields.
     */
    override var showName: String
        get() = name.orEmpty()
        set(value) {}

    override var showNameCode: String
        get() = type.toString()
        set(value) {}

    override var showLogoUrl: String?
        get() = null
        set(value) {}

    override var showNameType: String
        get() = type.toString()
        set(value) {}
}
