/*
 * Declares three lazily created HolderMetaData values, each pairing a data interface class with a
 * layout resource, a factory lambda that builds the matching view holder, and the same "oa" tag.
 */
package com.rallato.work

import com.rallato.clientapp.common.widget.checkview.CheckViewCheckBoxHolder
import com.rallato.clientapp.common.widget.checkview.ICheckViewData
import com.rallato.clientapp.common.widget.simple.commonSimpleText110HeightMetaData
import com.rallato.work.attendance.count.viewholder.AttendanceCountCardViewHolder
import com.rallato.work.attendance.count.viewholder.AttendanceCountTitleViewHolder
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

/**
 * Built on first read; every later access returns that same instance.
 */
val attendacneCountGrideMetaData by lazy { HolderMetaData(
    AttendanceCountCardViewHolder.ICountCardData::class.java,
    R.layout.viewholder_attendance_count_gride_card,
    { p, v -> return@HolderMetaData AttendanceCountCardViewHolder(p, v) },
    "oa")
}

/**
 * Layout id is 0 and the factory ignores v, passing only p to the holder constructor.
 */
val attendacneCountTitleMetaData by lazy { HolderMetaData(
    AttendanceCountTitleViewHolder.ICountTitleData::class.java,
    0,
    { p, v -> return@HolderMetaData AttendanceCountTitleViewHolder(p) },
    "oa")
}

val compareCheckHolderMetaData by lazy {
    // The factory also hands commonSimpleText110HeightMetaData to each holder it builds.
    HolderMetaData<ICheckViewData, CheckViewCheckBoxHolder>(
        ICheckViewData::class.java,
        R.layout.holder_checkview_checkbox_left_mriginlr32,
        { p, v -> return@HolderMetaData CheckViewCheckBoxHolder(commonSimpleText110HeightMetaData, p, v) },
        "oa")
}
