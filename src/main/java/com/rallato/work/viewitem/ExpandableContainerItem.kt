/*
 * Container data that starts collapsed and wraps a caller-supplied child list. It binds through
 * common3CountMetaData, a factory typed with StableIdItem as well as the holder and data types.
 */
package com.rallato.work.viewitem

import com.rallato.work.container.HContainerViewHolder
import com.rallato.work.container.HContainerViewHolder.IContainerData
import com.rallato.work.container.StableIdItem
import com.rallato.work.container.common3CountMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderFactory

class ExpandableContainerItem(
    val containerList: MutableList<HolderBean>
) : IContainerData {

    /**
     * Starts false; the holder's expand click toggles it on this object.
     */
    override var isExpande: Boolean = false

    override val holderMetaData: ViewHolderFactory<StableIdItem, IContainerData, HContainerViewHolder> =
        common3CountMetaData

    /**
     * Hands back the constructor's list itself, so edits to it show on the next bind.
     */
    override fun containerDatas(): MutableList<out HolderBean> {
        return containerList
    }
}
