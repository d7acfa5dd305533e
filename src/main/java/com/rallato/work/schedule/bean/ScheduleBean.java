/*
 * Holds one schedule's fields and builds the strings shown for it: reminder descriptions, names of
 * people to remind, address and a time label. Reminder entries and the two joined strings are
 * built on first request and cached. setRemindTimeList and setPersonList clear those caches so the
 * next request rebuilds them. getNoticeStr relies on getNoticeBeans to fill the reminder list
 * before joining it.
 */
package com.rallato.work.schedule.bean;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.widget.pictureselector.tools.DateUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.work.R;
import com.rallato.work.help.ScheduleNoticeProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 日程
 */
public class ScheduleBean extends BaseBean implements ClickableBean {

    /**
     * These are the only values the code compares allDay against; anything other than ALL_DAY is
     * treated as a timed schedule.
     */
    public static final int ALL_DAY = 1; // 全天
    public static final int NOT_ALL_DAY = 0;// 非全天

    public int allDay; // 全天 (1 是  0 否)

    private String date; // 所属日期
    public String endTime;
    public String remark;
    public String scheduleId;
    public String startTime;
    private String title;
    public Integer urgency; // 紧急程度 (0 不紧急, 1 普通, 2 重要)

    public LocationModel locationModel; // 定位模块
    public List<Long> remindTimeList; // 提醒时间列表
    public List<SchduleRemindPersonVO> personList; // 提醒人员列表

    /**
     * An empty string means the joined text has not been built yet.
     */
    private String showRefStr = "";
    private String showNoticeStr = "";
    private List<ScheduleNoticeBean> noticeBeans;

    public int getAllDay() {
        return allDay;
    }

    public void setAllDay(int allDay) {
        this.allDay = allDay;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }


    /**
     * Once filled, the cached list is returned as is, so allDay only takes effect on the first
     * build. Notices are matched in the order of remindTimeList; a duplicate time adds the notice
     * twice, and a time with no matching notice is dropped.
     */
    public List<ScheduleNoticeBean> getNoticeBeans(Context context, int allDay) {
        if (noticeBeans == null) {
            noticeBeans = new ArrayList<>();
        }

        if (noticeBeans.size() > 0) {
            return noticeBeans;
        }
        String scheduleType = allDay == ALL_DAY ? "schedule_allday" : "schedule_time";
        List<ScheduleNoticeBean> allNoticeList = ScheduleNoticeProvider.notices.getNotices(context, scheduleType);

        if (remindTimeList != null && remindTimeList.size() > 0) {
            // 按已存在的时间排序
            for (Long remindTime: remindTimeList) {
                for (ScheduleNoticeBean scheduleNotice: allNoticeList) {
                    if (scheduleNotice.getNoticeValue() == remindTime) {
                        noticeBeans.add(scheduleNotice);
                    }
                }
            }
        } else {
            // With no reminder times set, the provider's first notice is used as the default; an
            // empty provider list makes get(0) throw.
            noticeBeans.add(allNoticeList.get(0));
        }
        return noticeBeans;
    }

    /**
     * Joins the notice titles with "、", so titles A and B give "A、B". If no notices are found, the
     * result stays empty and is rebuilt on the next call.
     */
    public String getNoticeStr(Context context, int allDay) {
        if (showNoticeStr.isEmpty()) {
            if (noticeBeans == null || noticeBeans.size() <= 0) { // 获取提醒描述
                getNoticeBeans(context, allDay);
            }
            StringBuilder builderRef = new StringBuilder();
            for (ScheduleNoticeBean notice : noticeBeans) {
                builderRef.append(notice.getShowTitle()).append("、");
            }
            if (builderRef.length() > 0) {
                // Drops the separator left after the last title.
                showNoticeStr = builderRef.substring(0, builderRef.length() - 1);
            }
        }
        return showNoticeStr;
    }

    public List<SchduleRemindPersonVO> getPersonList() {
        return personList;
    }

    /**
     * @return 提醒人员列表描述
     */
    public String getRefPersonShowStr() {
        if (showRefStr.isEmpty()) {
            if (personList == null) {
                personList = new ArrayList<>();
            }
            // With no people set, the current user is added to personList itself, so getPersonList
            // returns that entry afterwards.
            if (personList.size() <= 0) { // 默认提醒人员用户自己
                SchduleRemindPersonVO schduleRemind = new SchduleRemindPersonVO();
                IBaseHelperProvide sLoginHelper = IBaseHelperProvide.getInstance();
                schduleRemind.setIdentifier(sLoginHelper.getIdentifier());
                schduleRemind.setUserName(sLoginHelper.getUserName());
                personList.add(schduleRemind);
            }
            StringBuilder builderRef = new StringBuilder();
            for (SchduleRemindPersonVO person : personList) {
                builderRef.append(person.getUserName()).append("、");
            }
            if (builderRef.length() > 0) {
                showRefStr = builderRef.substring(0, builderRef.length() - 1);
            }
        }
        return showRefStr;
    }

    public String getRemark() {
        // A null remark is shown as an empty string.
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<Long> getRemindTimeList() {
        return remindTimeList;
    }

    public void setRemindTimeList(List<Long> remindTimeList) {
        // Clears the cached notices and text so the next getNoticeBeans call matches against the
        // new times; a null argument makes the copy below throw.
        if (this.remindTimeList == null) {
            this.remindTimeList = new ArrayList<>();
        }
        if (noticeBeans != null) {
            noticeBeans.clear();
        }
        showNoticeStr = "";
        // The argument is copied before clearing, because it may be this object's own list, and
        // clearing first would empty both.
        List<Long> newTimes = new ArrayList<>(remindTimeList);
        this.remindTimeList.clear();
        this.remindTimeList.addAll(newTimes);
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    /**
     * @return 日程地址
     */
    public String getShowAddressStr() {
        if (locationModel != null) {
            return locationModel.getLocationName();
        }
        return "";
    }

    /**
     * Returns only the cached text, which is empty until getRefPersonShowStr has run and again
     * after setPersonList.
     */
    public String getShowRefStr() {
        return showRefStr;
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getUrgency() {
        return urgency;
    }

    public void setUrgency(Integer urgency) {
        this.urgency = urgency;
    }

    /**
     * True only when at least one reminder time is set; the adapter uses this to show or hide the
     * reminder icon.
     */
    public boolean hasNotice() {
        return remindTimeList != null && remindTimeList.size() > 0;
    }

    public void setPersonList(List<SchduleRemindPersonVO> personVOs) {
        if (personList == null) {
            personList = new ArrayList<>();
        }
        // Resets the cached names so getRefPersonShowStr joins the new list.
        this.showRefStr = "";
        personList.clear();
        personList.addAll(personVOs);
    }

    /**
     * @return 展示开始或结束时间
     */
    public String showStarOrEndTimeStr(Context context) {
        // All-day items get a fixed label. A timed item that starts and ends on the same day shows
        // its range. One that spans days shows only its start time on the start date, only its end
        // time on the end date, and the full range on any other date.
        if (allDay == ALL_DAY) {
            return context.getResources().getString(R.string.create_schedule_all_day_str);
        } else {
            long starTime = ParseUtils.parseToMillis(startTime);
            long endMillis = ParseUtils.parseToMillis(endTime);

            Date tmpStar = new Date(starTime);
            Date tmpEnd = new Date(endMillis);

            if (DateUtils2.isSameDay(tmpStar, tmpEnd)) {
                return context.getResources().getString(R.string.schedule_range_time_str, DateUtils.getStandardTime(startTime), DateUtils.getStandardTime(endTime));
            }
            if (DateUtils2.isDateEqual(tmpStar, date)) {
                return context.getResources().getString(R.string.schedule_start_time_str, DateUtils.getStandardTime(startTime));
            }
            if (DateUtils2.isDateEqual(tmpEnd, date)) {
                return context.getResources().getString(R.string.schedule_end_time_str, DateUtils.getStandardTime(endTime));
            }
            return context.getResources().getString(R.string.schedule_range_time_str, DateUtils.getStandardTime(startTime), DateUtils.getStandardTime(endTime));
        }
    }

    @Override
    public String toString() {
        return "ScheduleBean{" +
                ", endTime='" + endTime + '\'' +
                ", remark='" + remark + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", startTime='" + startTime + '\'' +
                ", urgency=" + urgency +
                '}';
    }

    @Override
    public int getItemViewType() {
        return 277;
    }
}
