/*
 * Binds an ICountTitleData to the attendance count title row: a background image, either an avatar
 * image or a text fallback, the user name, a tip title and a total time. initView binds the view
 * fields through ButterKnife, and update relies on that binding. The time in minutes goes to
 * getAvgWorkTime, which splits it into a Point. buildAvgTimeText then picks the hour and minute
 * wording by which parts are zero. createSpannable inserts that wording into a string resource and
 * enlarges and colours the numbers.
 */
package com.rallato.work.attendance.count.viewholder

import android.graphics.Point
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.rallato.clientapp.vendor.utils.ImageLoadUtils
import com.rallato.clientapp.vendor.utils.setVisible
import com.rallato.work.R
import com.rallato.work.R2
import com.gardelia.hcanyz.qzdlibrary.base.holder.BaseViewHolder

class AttendanceCountTitleViewHolder(parent: ViewGroup) : BaseViewHolder<AttendanceCountTitleViewHolder.ICountTitleData>(parent, R.layout.viewholder_attendance_count_title) {

    /**
     * These fields are filled by ButterKnife.bind in initView; update reads them, so it must run
     * after initView or the lateinit access throws.
     */
    @BindView(R2.id.mid_iv)
    lateinit var mid_iv :ImageView
    @BindView(R2.id.head_iv)
    lateinit var headIv :ImageView
    @BindView(R2.id.head_tv)
    lateinit var headTv :TextView
    @BindView(R2.id.name_tv)
    lateinit var nameTv :TextView
    @BindView(R2.id.attendance_group_tv)
    lateinit var attendance_group_tv :TextView
    @BindView(R2.id.attendance_count_tv)
    lateinit var attendance_count_tv :TextView

    override fun update(data: ICountTitleData, payloads: MutableList<Any>) {
        super.update(data, payloads)
        // A midResId of 0 means none was given, so the default title background is loaded instead.
        ImageLoadUtils.loadIdImage(mContext,
                if (data.midResId == 0) R.mipmap.attendance_count_title_bg
                else data.midResId,
                mid_iv)
        
        // With no avatar URL the text view shows headStr in place of the image; only one of the
        // two views is visible at a time.
        if (data.headUrl.isEmpty()){
            headIv.setVisible(false)
            headTv.setVisible(true)
            headTv.text = data.headStr
        }else{
            headIv.setVisible(true)
            headTv.setVisible(false)
            ImageLoadUtils.loadImageRoundedOnly(mContext,data.headUrl,headIv)
        }
        nameTv.text = data.userName
        attendance_group_tv.text = data.tipTitleStr
        attendance_count_tv.text = buildAvgTimeText(data.attendacneTime)
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        ButterKnife.bind(this, rootView)
    }

    private fun buildAvgTimeText(overtime: Int?): SpannableString{
        val avgPoint = getAvgWorkTime(overtime)
        val sb = StringBuilder()

        // Zero parts are left out: 135 minutes gives hours 2 and minutes 15, so the text is
        // "2小时15分钟" with both numbers styled; 120 gives only "2小时"; 0 falls into this first branch
        // as "0分钟", with the 0 styled.
        return if (avgPoint.y == 0 && avgPoint.x == 0) {
            createSpannable(sb.append("0分钟"),null, avgPoint.x.toString())
        } else if (avgPoint.y != 0 && avgPoint.x == 0) {
            createSpannable(sb.append(avgPoint.y).append("小时"),avgPoint.y.toString(), null)
        } else if (avgPoint.y == 0 && avgPoint.x != 0) {
            createSpannable(sb.append(avgPoint.x).append("分钟"),null, avgPoint.x.toString())
        } else {
            createSpannable(sb.append(avgPoint.y).append("小时").append(avgPoint.x).append("分钟"),avgPoint.y.toString(), avgPoint.x.toString())
        }
    }

    // Splits minutes into hours (point.y) and remaining minutes (point.x)
    private fun getAvgWorkTime(overtime: Int?): Point{
        val point = Point()
        if (overtime == null) {
            point.x = 0
        } else {
            if (overtime == 0){
                point.x = 0
            } else {
                // Kotlin % and / truncate toward zero, so a negative total such as -30 yields
                // hours 0 and minutes -30.
                val minutes = overtime % 60
                val hours = overtime / 60
                if (hours != 0) {
                    point.y = hours
                }
                if (minutes != 0) {
                    point.x = minutes
                }
            }
        }
        return  point
    }

    private fun createSpannable(sb: StringBuilder, sbHour: String?, sbMin: String?): SpannableString{
        // Span offsets are found by searching this formatted string, not the bare time text.
        val str = String.format(mContext.resources.getString(R.string.month_count_str), sb.toString())
        val spannableString = SpannableString(str)
        // The minute search starts after the hour digits, so for 61 minutes, "1小时1分钟", the minute
        // span lands on the second 1 rather than the hour's 1.
        var minSearchFrom = 0
        if (sbHour != null) {
            val startHour = str.indexOf(sbHour)
            // The size 20 is in dip because the second argument is true; the size and colour spans
            // cover exactly the hour digits.
            spannableString.setSpan(AbsoluteSizeSpan(20, true), startHour, startHour + sbHour.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.common_101010)),
                    startHour, startHour + sbHour.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            minSearchFrom = startHour + sbHour.length
        }

        if (sbMin != null) {
            val startMin = str.indexOf(sbMin, minSearchFrom)
            spannableString.setSpan(AbsoluteSizeSpan(20, true), startMin, startMin + sbMin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(mContext.resources.getColor(R.color.common_101010)), startMin, startMin + sbMin.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }

    /**
     * Supplies the row content; attendacneTime is a count of minutes that getAvgWorkTime splits
     * into hours and minutes.
     */
    interface ICountTitleData {
        val midResId: Int
        val headUrl: String
        val headStr: String
        val userName: String?
        val tipTitleStr: String?
        val attendacneTime: Int
    }
}
