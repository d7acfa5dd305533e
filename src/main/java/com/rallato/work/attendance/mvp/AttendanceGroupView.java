/*
 * View for attendance-group details. AttendancePresenter casts to it for request code 3, and for
 * code 5 when the view is this type.
 */
package com.rallato.work.attendance.mvp;

import com.rallato.library.view.BaseView;
import com.rallato.work.attendance.bean.AttendanceGroupSummary;
import com.rallato.work.attendance.bean.ProcessGroupBean;

import java.util.List;

public interface AttendanceGroupView extends BaseView {

    void showDetail(AttendanceGroupSummary data);

    void showProcessGroups(List<ProcessGroupBean> list);
}
