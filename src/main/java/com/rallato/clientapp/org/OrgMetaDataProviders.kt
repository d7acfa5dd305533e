/*
 * Declares one top-level, lazily built HolderMetaData per list holder, each pairing a data class
 * with the holder that shows it, a layout id, a creator lambda and the group name "org". Kotlin's
 * default lazy builds each value on first read, under a lock, and then returns that same instance.
 * Every creator gets the parent and the layout id. Holders with a real layout take both; holders
 * with layoutId 0 take only the parent.
 */
package com.rallato.clientapp.org

import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder
import com.rallato.clientapp.org.addapply.holder.ApplyForJoinCompanyHolder
import com.rallato.clientapp.org.management.addSubAdmin.holder.AdminItemHolder
import com.rallato.clientapp.org.management.addSubAdmin.holder.AdminPermissionTypeHolder
import com.rallato.clientapp.org.management.vip.bean.VipAddBean
import com.rallato.clientapp.org.management.vip.bean.VipUserBean
import com.rallato.clientapp.org.management.vip.holder.VipManageAddShowHolder
import com.rallato.clientapp.org.management.vip.holder.VipUserHolder
import com.rallato.clientapp.org.orgnazition.viewholder.StructureLabelViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * layoutId is 0 here and the creator drops its second argument, so the holder gets only the
 * parent; the same pattern holds for the next two entries.
 */
val StructureLabelMetaData:HolderMetaData<StructureLabelViewHolder.ILableData,StructureLabelViewHolder> by lazy {
    HolderMetaData(
        StructureLabelViewHolder.ILableData::class.java,
        layoutId = 0,
        creater = { parent, _ -> StructureLabelViewHolder(parent) },
        groups = *arrayOf("org")
    )
}
/**
 * The data type is the IAdminItemBean interface nested in AdminItemHolder, so any type
 * implementing it matches.
 */
val AdminItemMetaData:HolderMetaData<AdminItemHolder.IAdminItemBean,AdminItemHolder> by lazy {
    HolderMetaData(
        AdminItemHolder.IAdminItemBean::class.java,
        layoutId = 0,
        creater = { parent, _ -> AdminItemHolder(parent) },
        groups = *arrayOf("org")
    )
}
val AdminPermissionTypeMetaData:HolderMetaData<AdminPermissionTypeHolder.IAdminPermissionTypeHolderBean,AdminPermissionTypeHolder> by lazy {
    HolderMetaData(
        AdminPermissionTypeHolder.IAdminPermissionTypeHolderBean::class.java,
        layoutId = 0,
        creater = { parent, _ -> AdminPermissionTypeHolder(parent) },
        groups = *arrayOf("org")
    )
}
/**
 * The creator passes the layout it receives to the holder, which is item_common_text_layout from
 * this entry.
 */
val CommonBgTextMetaData:HolderMetaData<CommonBgTextHolder.ICommonBgTextData,CommonBgTextHolder> by lazy {
    HolderMetaData(
        CommonBgTextHolder.ICommonBgTextData::class.java,
        layoutId = R.layout.item_common_text_layout,
        creater = { parent, layoutId -> CommonBgTextHolder(parent, layoutId) },
        groups = *arrayOf("org")
    )
}

/**
 * Unlike the interface-typed entries above, this one and the next use concrete bean classes as
 * their data type.
 */
val VipAddMetaData:HolderMetaData<VipAddBean,VipManageAddShowHolder> by lazy {
    HolderMetaData(
        VipAddBean::class.java,
        layoutId = R.layout.holder_vip_manage_add_list,
        creater = { parent, layoutId -> VipManageAddShowHolder(parent, layoutId) },
        groups = *arrayOf("org")
    )
}
val VipUserMetaData:HolderMetaData<VipUserBean,VipUserHolder> by lazy {
    HolderMetaData(
        VipUserBean::class.java,
        layoutId = R.layout.holder_vip_manage_list_show,
        creater = { parent, layoutId -> VipUserHolder(parent, layoutId) },
        groups = *arrayOf("org")
    )
}

val ApplyForJoinCompanyMetaData:HolderMetaData<ApplyForJoinCompanyHolder.IApplyForJoinCompanyBean,ApplyForJoinCompanyHolder> by lazy {
    HolderMetaData(
        ApplyForJoinCompanyHolder.IApplyForJoinCompanyBean::class.java,
        layoutId = R.layout.item_apply_for_join_company_layout,
        creater = { parent, layoutId -> ApplyForJoinCompanyHolder(parent, layoutId) },
        groups = *arrayOf("org")
    )
}
