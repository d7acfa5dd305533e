/*
 * Invoking the object gives a HolderMetaData that links NoticeItemViewHolder.INoticeData to the
 * holder_notice_item_layout layout and to the nested NoticeItemHolderFactory.
 */
package com.rallato.clientapp.rallato

import android.view.ViewGroup
import com.rallato.clientapp.rallato.R
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.NoticeItemViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

object NoticeItemMetaData:() -> HolderMetaData<NoticeItemViewHolder.INoticeData, NoticeItemViewHolder>{
    override fun invoke(): HolderMetaData<NoticeItemViewHolder.INoticeData, NoticeItemViewHolder> {
        // Builds a new metadata object per call, passing the data interface's class, the layout,
        // the factory object and the "rallato" string in that order.
        return HolderMetaData(
            NoticeItemViewHolder.INoticeData::class.java,
            R.layout.holder_notice_item_layout,
            NoticeItemHolderFactory,
            "rallato"
        )
    }

    object NoticeItemHolderFactory : (ViewGroup, Int) -> NoticeItemViewHolder {
        override fun invoke(parent: ViewGroup, viewType: Int): NoticeItemViewHolder {
            // Forwards both arguments unchanged to the holder's constructor.
            return NoticeItemViewHolder(parent, viewType)
        }
    }
}
