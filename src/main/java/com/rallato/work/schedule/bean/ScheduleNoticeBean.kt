package com.rallato.work.schedule.bean

import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.simple.SimpleTextHolder
import com.rallato.work.compareCheckHolderMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * 日程提醒选项: [noticeValue] is the minutes before the schedule starts (for an all-day schedule,
 * before the day begins; negative is a time on the day), -1 is "no notice".
 */
class ScheduleNoticeBean(
    val showTitle: String,
    val noticeValue: Long,
    override var cvhChecked: Boolean = false
) : ICheckViewData, HolderBean, SimpleTextHolder.ISimpleTextData {

    override var cvhEnable: Boolean = true

    /** The shown title (no field of its own: a schedule read back with its notices holds no CharSequence to make). */
    override var stName: CharSequence
        get() = showTitle
        set(_) {}

    override val holderMetaData: HolderMetaData<*, *>
        get() = compareCheckHolderMetaData
}
