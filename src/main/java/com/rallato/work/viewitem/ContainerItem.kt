/*
 * Container data that wraps a caller-supplied list of child beans. Its expanded state is given at
 * construction, and it is bound through commonHContainerMetaData.
 */
package com.rallato.work.viewitem

import com.rallato.work.container.HContainerViewHolder
import com.rallato.work.container.HContainerViewHolder.IContainerData
import com.rallato.work.container.commonHContainerMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

class ContainerItem(
    private val containerList: MutableList<HolderBean>, override var isExpande: Boolean
) : IContainerData {

    override val holderMetaData: HolderMetaData<IContainerData, HContainerViewHolder> =
        commonHContainerMetaData

    /**
     * Returns the same list it was given, not a copy, so changes the caller makes show up on the
     * next bind.
     */
    override fun containerDatas(): MutableList<out HolderBean> {
        return containerList
    }
}
