/*
 * Wraps a fixed list of holder beans as container data and always pairs it with the shared
 * commonHContainerMetaData, so each instance is rendered by HContainerViewHolder.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.bean

import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.HContainerViewHolder
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.commonHContainerMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 文件：CommonContainerBean
 *
 * 内容：容器数据
 */
class CommonContainerBean : HContainerViewHolder.IContainerData {
    private val containerList: List<HolderBean>

    override val holderMetaData: HolderMetaData<HContainerViewHolder.IContainerData, HContainerViewHolder>

    constructor(containerList: List<HolderBean>){
        this.containerList = containerList
        this.holderMetaData = commonHContainerMetaData
    }

    /**
     * Returns the same list reference given to the constructor.
     */
    override fun containerDatas(): List<HolderBean> {
        return containerList
    }
}
