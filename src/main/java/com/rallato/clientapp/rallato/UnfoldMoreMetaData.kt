/*
 * Registers CommonUnfoldMoreBean items against the holder_unfold_more_data layout under the
 * "rallato" tag. UnfoldMoreHolderCreator builds each UnfoldMoreViewHolder from the parent and
 * layout id it receives.
 */
package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.serviceprogress.common.bean.CommonUnfoldMoreBean
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.UnfoldMoreViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

internal object UnfoldMoreMetaData: () -> HolderMetaData<CommonUnfoldMoreBean, UnfoldMoreViewHolder> {
    override fun invoke(): HolderMetaData<CommonUnfoldMoreBean, UnfoldMoreViewHolder> {
        return HolderMetaData(CommonUnfoldMoreBean::class.java, R.layout.holder_unfold_more_data, UnfoldMoreHolderCreator,"rallato")
    }

}
