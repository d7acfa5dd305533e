package com.rallato.clientapp.rallato

import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.ProgressViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Maps ProgressViewHolder.IProgressData items to the progress item layout, created through
 * ProgressHolderCreator and tagged "rallato".
 */
internal object ProgressMetaData: () -> HolderMetaData<ProgressViewHolder.IProgressData, ProgressViewHolder> {
    override fun invoke(): HolderMetaData<ProgressViewHolder.IProgressData, ProgressViewHolder> {
        return HolderMetaData(ProgressViewHolder.IProgressData::class.java,R.layout.holder_progress_item_view,ProgressHolderCreator,"rallato")
    }

}
