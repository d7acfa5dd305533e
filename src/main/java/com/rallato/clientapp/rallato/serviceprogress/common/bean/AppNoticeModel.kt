/*
 * Holds one notice as the server sends it and adapts it to NoticeItemViewHolder through
 * INoticeData, turning the raw name and date into display text.
 */
package com.rallato.clientapp.rallato.serviceprogress.common.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.rallato.NoticeItemMetaData
import com.rallato.clientapp.rallato.serviceprogress.common.viewholder.NoticeItemViewHolder
import com.rallato.clientapp.vendor.utils.DateUtils2
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 通知书（案件进度详情里的一行）；noData 为 true 时是空列表的占位行。
 */
class AppNoticeModel : IApiBean, NoticeItemViewHolder.INoticeData {
    var noticeName: String = ""
    var noticeUrl: String = ""
    var fileName: String? = null
    /**
     * The date is formatted by DateUtils2.formatDate only when it is shown.
     */
    var noticeDate: Long? = null
    override var noData: Boolean = false

    override val noticeTitle: CharSequence
        get() = noticeName

    override val noticeTimeText: CharSequence
        get() = noticeDate?.let { DateUtils2.formatDate(it) } ?: "--"

    override val holderMetaData: HolderMetaData<*, *>
        get() = NoticeItemMetaData()
}
