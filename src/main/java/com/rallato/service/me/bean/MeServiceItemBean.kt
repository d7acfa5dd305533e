package com.rallato.service.me.bean

import com.rallato.service.me.serviceItemMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/** An entry of the me tab's service grid: what it does ([type]), its icon and its title. */
class MeServiceItemBean : HolderBean {
    var type: Int = 0
    var icon: Int = 0
    var title: String = ""

    override val holderMetaData: HolderMetaData<*, *>
        get() = serviceItemMetaData

    object ServiceType {
        const val ONLINE_CONSULTANT_MANAGER = 1
        const val ONLINE_CONSULTANT = 2
        const val FEEDBACK = 3
    }
}
