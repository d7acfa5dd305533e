/*
 * Pairs MeServiceItemBean with its layout and a ServiceItemViewHolder factory for generic holder
 * code.
 */
package com.rallato.service.me

import com.rallato.service.me.bean.MeServiceItemBean
import com.rallato.service.me.holder.ServiceItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Built on first access, after which the same instance is returned.
 */
val serviceItemMetaData: HolderMetaData<MeServiceItemBean, ServiceItemViewHolder> by lazy {
    HolderMetaData(MeServiceItemBean::class.java, R.layout.holder_me_p_home_service, { parent, layoutId -> ServiceItemViewHolder(parent, layoutId) }, "s_me")
}
