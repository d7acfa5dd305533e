/*
 * Data for one attendance state card in the count screen. It also renders parts of its
 * AttendanceCountCardViewHolder card: it builds the highlighted count text and sets the bottom
 * line and arrow from isExpande. Each hand method that returns true tells the holder the view was
 * handled here.
 */
package com.rallato.work.attendance.count.bean

import android.widget.ImageView
import android.widget.TextView
import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.clientapp.vendor.utils.StringUtils
import com.rallato.work.R
import com.rallato.work.attendance.count.viewholder.AttendanceCountCardViewHolder
import com.rallato.work.attendance.count.viewholder.attendacneHasMarginMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * 考勤状态条目
 * @ClassName AttendanceStateBean
 */
class AttendanceStateBean(
    val attendanceType: Int,
    override var titleName: String,
    val times: String,
    val unit: String,
    val min: Int,
    var isExpande: Boolean
) : IApiBean, HolderBean, AttendanceCountCardViewHolder.ICountCardData {
    override val holderMetaData = attendacneHasMarginMetaData
    override var defaultId: Int = 0

    /**
     * Returns true only while the card is collapsed.
     */
    override fun handBottomLineView(): Boolean {
        return !isExpande
    }

    override fun handContentTextView(contentView: TextView): Boolean {
        // Example: times "3", unit "次" and min 45 give "3次, 共45分钟", with "3" and "45" in red. When
        // min is 0 the text is "3次" and only "3" is highlighted.
        val constantStr = StringBuilder()
        constantStr.append(times)
        constantStr.append(unit)
        if (min != 0) {
            //有分钟
            constantStr.append(", 共")
            constantStr.append(min)
            constantStr.append("分钟")
        }
        contentView.setTextColor(contentView.resources.getColor(R.color.common_3f3f3f))
        contentView.text = StringUtils.highlightAll(
            contentView.context,
            constantStr.toString(),
            if (min == 0)
                arrayOf(
                    times.toString()
                ) else arrayOf(times.toString(), min.toString()),
            R.color.common_f43530
        )
        return true  //  处理了
    }

    override fun handRightImageView(rightImage: ImageView): Boolean {
        // Up arrow when expanded, down arrow when collapsed.
        rightImage.setImageResource(if (isExpande) R.mipmap.common_icon_oa_up else R.mipmap.icon_oa_down)
        return true
    }
}
