/*
 * Data item for a popup list that holds an icon resource, a label and a callback, and is bound to
 * PopItemViewHolder through the shared itemMetaData.
 */
package com.rallato.clientapp.widget.popwindow

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

open class PopBean(var resId: Int, var str: String, var itemCallBack: ItemCallBack) : IApiBean,
    HolderBean {

    override val holderMetaData: HolderMetaData<PopBean, PopItemViewHolder> = itemMetaData
}
