/*
 * Row model for one member being made a VIP; holderMetaData ties every instance to VipAddMetaData
 * for display, and all text fields start as empty strings rather than null.
 */
package com.rallato.clientapp.org.management.vip.bean

import com.google.gson.annotations.Expose
import com.rallato.clientapp.org.VipAddMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 一位要设为会员的成员：identifier 与 positionName（职位，可在列表中编辑）随请求发出；username 与 isHideClearBtn 只用于显示。
 */
class VipAddBean : HolderBean {
    override val holderMetaData: HolderMetaData<*, *> = VipAddMetaData

    @Expose
    var identifier: String = ""

    @Expose
    var positionName: String = ""

    var username: String = ""

    var isHideClearBtn: Boolean = false
}
