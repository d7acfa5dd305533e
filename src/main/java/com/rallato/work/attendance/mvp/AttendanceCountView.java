/*
 * Callbacks an attendance screen implements to receive the results AttendancePresenter fetches for
 * it.
 */
package com.rallato.work.attendance.mvp;

import com.rallato.library.view.BaseView;
import com.rallato.work.attendance.bean.AttendanceStateBean;
import com.rallato.work.attendance.bean.PunchCardRecord;
import com.rallato.work.attendance.bean.ProcessGroupBean;
import com.rallato.work.attendance.bean.ProcessItem;
import com.rallato.work.attendance.bean.PunchCardSummary;

import java.util.List;

public interface AttendanceCountView extends BaseView {

    void showAttendanceGroup(PunchCardSummary data);

    void showPunchCardResult(PunchCardRecord record);

    void showProcessGroups(List<ProcessGroupBean> list);

    void showProcessJson(ProcessItem processItem);

    /**
     * Called both from the month-count listener in AttendancePresenter.loadMonthCount and for
     * request code 6 in its onSuccess.
     */
    void showMonthCount(List<AttendanceStateBean> data);
}
