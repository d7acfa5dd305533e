/*
 * Holds the data for the attendance count title row: avatar, name, tip title and attendance time.
 * It supplies the ICountTitleData values that the title view holder reads.
 */
package com.rallato.work.attendance.count.bean

import com.rallato.clientapp.common.common.api.bean.IApiBean
import com.rallato.work.attendance.count.viewholder.AttendanceCountTitleViewHolder
import com.rallato.work.attendacneCountTitleMetaData
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean

/**
 * 标题
 * 头像、名字、日期
 * @ClassName AttendanceCountTitleBean
 */
class AttendanceCountTitleBean(
    override var headUrl: String,
    override var userName: String,
    override var tipTitleStr: String,
    override var attendacneTime: Int,
    override var headStr: String = ""
) : IApiBean,
    AttendanceCountTitleViewHolder.ICountTitleData, HolderBean {
    /**
     * Ties this bean to the title holder's metadata, so an adapter can choose the matching view
     * holder.
     */
    override val holderMetaData = attendacneCountTitleMetaData

    override var midResId: Int = 0
}
