/*
 * Holds one day's attendance exception and renders it as a count-card row. getTitleName builds the
 * date, weekday and sign-time line, and getTipMessageStr turns the exception type and minutes into
 * the warning text. The hand* callbacks restyle the row's text views. Of the view callbacks, only
 * handBottomLineView reads instance state, returning the isLast flag set by setLast.
 */
package com.rallato.work.attendance.bean;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.work.R;
import com.rallato.work.attendance.count.viewholder.AttendanceCountCardMetaKt;
import com.rallato.work.attendance.count.viewholder.AttendanceCountCardViewHolder;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderBean;

/**
 * 打卡记录统计信息
 */
public class AttendanceDayItem extends BaseBean implements ClickableBean, HolderBean, AttendanceCountCardViewHolder.ICountCardData {

    /**
     * 日期
     */
    private String attendanceDate;

    /**
     * 异常类型
     * 1 迟到
     * 2 早退
     */
    private Integer dataType;
    /**
     * Defaults to false, so handBottomLineView reports false for every row until setLast(true) is
     * called on it.
     */
    private boolean isLast = false;

    /**
     * 迟到或早退分钟
     */
    private Integer minutes;

    /**
     * 打卡方式
     */
    private Integer punchCardType;

    /**
     * 打卡时间
     */
    private String signTime;

    /**
     * 星期
     */
    private Integer week;

    public String getAttendanceDate() {
        return attendanceDate;
    }

    @Override
    public int getDefaultId() {
        return 0;
    }

    public void setDefaultId(int defaultId) {

    }

    @Override
    public String getTitleName() {
        // Builds "date (weekday) signTime". week is shifted down by one before the weekday lookup,
        // so week 3 looks up index 2. A null week or signTime leaves that part empty. A dataType
        // of 4 inserts a line break before the sign time. Example: date D, week 3, signTime
        // "09:05", dataType 1 gives "D (name for index 2) 09:05".
        return attendanceDate + " (" + (week == null ? "" : DateUtils2.getWeekName(week - 1)) + ") " +
            (dataType != null && dataType.intValue() == 4 ? "\n" : "") + (signTime == null ? "" : signTime);
    }

    public void setTitleName(String name) {

    }

    public Integer getDataType() {
        return dataType;
    }

    @Override
    public String getTipMessageStr() {
        // Only types 1 and 2 produce text: 1 gives the late-arrival prefix and 2 the early-leave
        // prefix, each followed by the minutes and the minute unit. A null minutes drops the
        // number, and any other or null type returns an empty string. Example: dataType 2 and
        // minutes 15 give the early-leave prefix, then "15", then the unit.
        return dataType != null && (dataType == 1 || dataType == 2) ?
            ((dataType == 1 ? "上班迟到" : "下班早退") + (minutes != null ? minutes : "") + "分钟") : "";
    }

    public Integer getMinutes() {
        return minutes;
    }

    @Override
    public HolderMetaData<?, ?> getHolderMetaData() {
        // Layout metadata comes from AttendanceCountCardMetaKt, so the holder built for this bean
        // is chosen there rather than in this class.
        return AttendanceCountCardMetaKt.getAttendacneHasMarginMetaData();
    }

    public Integer getPunchCardType() {
        return punchCardType;
    }

    public String getSignTime() {
        return signTime;
    }

    public Integer getWeek() {
        return week;
    }

    public boolean isExpande() {
        return false;
    }

    public void setExpande(boolean expande) {

    }

    public boolean isLast() {
        return isLast;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public void setPunchCardType(Integer punchCardType) {
        this.punchCardType = punchCardType;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

    @Override
    public int getItemViewType() {
        // Fixed view type 323, which differs from the 325 that ProcessItem in this package
        // returns.
        return 323;
    }

    @Override
    public boolean handRightImageView(ImageView imageView) {
        return false;
    }

    @Override
    public boolean handContentTextView(TextView textView) {
        // Sets the same submit-application label and accent colour on every item, whatever its
        // data, and returns true.
        textView.setText("提交申请");
        textView.setTextColor(textView.getContext().getResources().getColor(R.color.common_3e59cc));
        return true;
    }

    @Override
    public boolean handBottomLineView() {
        return isLast;
    }

    @Override
    public boolean handTitleNameTextView(TextView textView) {
        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize already returns pixels; passing
        // a scaled unit would convert the value a second time.
        textView.setTextColor(textView.getResources().getColor(R.color.common_7d7d7d));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimensionPixelSize(R.dimen.common_28));
        return true;
    }
}
