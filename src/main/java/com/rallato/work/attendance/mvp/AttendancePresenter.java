/*
 * Turns screen actions into attendance and process-list requests and routes the answers back to
 * the view. Each load method passes a fixed request code to AttendanceRequest or
 * ProcessListRequest, and both report back to this object's onSuccess or onFailure. There, the
 * code picks the view method and the cast for the data. Month statistics use their own listener
 * instead and never reach those two methods.
 */
package com.rallato.work.attendance.mvp;

import android.content.Context;

import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.library.WeakRefHolder;
import com.rallato.library.view.BaseView;
import com.rallato.library.http.ApiCallback;
import com.rallato.library.http.ApiListener;
import com.rallato.work.attendance.bean.AttendanceGroupSummary;
import com.rallato.work.attendance.bean.AttendanceStateBean;
import com.rallato.work.attendance.bean.ProcessGroupBean;
import com.rallato.work.attendance.bean.ProcessItem;
import com.rallato.work.attendance.bean.PunchCardRecord;
import com.rallato.work.attendance.bean.PunchCardRequest;
import com.rallato.work.attendance.bean.PunchCardSummary;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class AttendancePresenter extends WeakRefHolder implements ApiCallback {

    private Context context;

    private AttendanceRequest attendanceRequest;

    private ProcessListRequest processListRequest;

    private BaseView view;

    /**
     * Both requests get this presenter as their callback and share the caller's
     * CompositeDisposable. The view is passed to setReference and also kept in the view field,
     * which every callback reads.
     */
    public AttendancePresenter(Context context, AttendanceCountView view, CompositeDisposable compositeDisposable){
        this.context = context;
        this.setReference(view);
        attendanceRequest = new AttendanceRequest(context, this);
        attendanceRequest.setDisposable(compositeDisposable);

        processListRequest = new ProcessListRequest(context, this);
        processListRequest.setDisposable(compositeDisposable);

        this.view = view;
    }


    /**
     * 获取月度统计
     */
    public void loadMonthCount(String  companyId, String month){
        // Request code -1 and an inline listener keep this result out of onSuccess. The listener
        // repeats onFailure's 103 check and showError handling.
        attendanceRequest.fetchMonthCount(-1, companyId, month, new ApiListener() {
            @Override
            public void onSuccess(int requestCode, Object data) {
                ((AttendanceCountView)view).showMonthCount((List<AttendanceStateBean>)data);
            }

            @Override
            public void onFailure(int requestCode, int errCode, String errMsg) {
                if (errCode == 103) {
                    AttendancePresenter.this.view.onLoginInvalid();
                    return;
                }
                if(AttendancePresenter.this.view != null){
                    AttendancePresenter.this.view.showError(errCode, errMsg);
                }
            }
        });
    }


    /**
     * 获取用户功能、流程列表
     */
    public void loadProcessList(){
        // Code 5 is dispatched in onSuccess by the view's runtime type, so this one call serves
        // both view interfaces.
        processListRequest.fetchProcessList(5);
    }

    /**
     * 获取用户考勤组
     */
    public void loadAttendanceGroup(String companyId, String date){
        attendanceRequest.fetchAttendanceGroup(1, companyId, date);
    }


    /**
     * 打卡
     */
    public void punchCard(PunchCardRequest punchCardRequest){
        // With code 2, a server error 410 ends in a toast instead of showError.
        attendanceRequest.punchCard(2, punchCardRequest);
    }

    /**
     * 获取流程json内容
     * @param processCode 流程编码
     */
    public void loadProcessJson(String processCode){
        attendanceRequest.fetchProcessJson(4, processCode);
    }



    @Override
    public void onSuccess(int requestCode, Object data) {
        if(view == null){
            return;
        }

        // Each case casts the view to the interface that owns that callback, and the data to the
        // type its request parsed. Any code without a case is dropped silently.
        switch (requestCode){
            case 1:
                //获取用户考勤组UI回调
                ((AttendanceCountView)view).showAttendanceGroup((PunchCardSummary) data);
                break;
            case 2:
                //打卡回调
                ((AttendanceCountView)view).showPunchCardResult((PunchCardRecord) data);
                break;
            case 3:
                //考勤组详情回调
                ((AttendanceGroupView)view).showDetail((AttendanceGroupSummary) data);
                break;
            case 4:
                //获取流程json内容
                ((AttendanceCountView)view).showProcessJson((ProcessItem) data);
                break;
            case 5:
                if(view instanceof AttendanceGroupView){
                    ((AttendanceGroupView)view).showProcessGroups((List<ProcessGroupBean>)data);
                }else{
                    ((AttendanceCountView)view).showProcessGroups((List<ProcessGroupBean>)data);
                }
                break;
            case 6:
                ((AttendanceCountView)view).showMonthCount((List<AttendanceStateBean>)data);
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, int errCode, String errMsg) {

        // This check comes first for every request code, so a 103 never reaches the toast or
        // showError.
        if (errCode == 103) {
            view.onLoginInvalid();
            return;
        }

        //错误码
        if((requestCode == 2 || requestCode == 3) && errCode == 410){
            ToastUtils.showShortToastIfContextValid(context, "手机时间跟服务器时间误差较大,打卡失败");
            return;
        }


        //接口错误回调
        if(view != null){
            view.showError(errCode, errMsg);
        }
    }

}
