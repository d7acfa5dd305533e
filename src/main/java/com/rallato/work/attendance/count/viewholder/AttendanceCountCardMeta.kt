/*
 * Defines a lazily created HolderMetaData that pairs ICountCardData with the margin trip layout
 * and a factory building AttendanceCountCardViewHolder for a parent and layout id.
 */
package com.rallato.work.attendance.count.viewholder

import android.view.ViewGroup
import com.rallato.work.R
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData

val attendacneHasMarginMetaData by lazy {
    HolderMetaData(
            AttendanceCountCardViewHolder.ICountCardData::class.java,
            R.layout.viewholder_attendance_count_margin_trip,
            { parent: ViewGroup, layoutId: Int -> AttendanceCountCardViewHolder(parent, layoutId) },
            "oa")
}
