/*
 * Shows the details of a single schedule and lets the user edit or delete it. The schedule comes
 * either as a "ScheduleBean" intent extra or, when that extra is absent, is fetched through the
 * presenter by the "scheduleId" extra and delivered to showScheduleDetail. Every route to the
 * screen's data goes through bindScheduleData, which first captures the current time and the
 * parsed end time into shared fields that the level label and the edit action then read. Editing
 * opens the edit screen with request code 1000 and rebinds from its result. Deleting asks for
 * confirmation, calls the presenter, then broadcasts a refresh and closes with RESULT_OK. Error
 * code 90001 closes the page one second later through FinishHandler.
 */
package com.rallato.work.schedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallato.clientapp.common.widget.stateview.StateViewBean;
import com.rallato.clientapp.common.widget.stateview.StateViewPopup;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.TemplateTitleView;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ImageUtil;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.work.R;
import com.rallato.work.R2;
import com.rallato.work.help.BroadCastHelp;
import com.rallato.work.schedule.bean.DaySchedule;
import com.rallato.work.schedule.bean.ScheduleBean;
import com.rallato.work.schedule.persenter.ScheduleDataSourceImpl;
import com.rallato.work.schedule.persenter.ScheduleView;
import com.rallato.work.schedule.persenter.SchedulePresenter;
import com.rallato.work.schedule.persenter.SchedulePresenterImpl;
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

/**
 * "我"的日程 - 查看详情
 */
@Route(path = "/oa/schedule/ScheduleDetailActivity")
public class ScheduleDetailActivity extends BaseMVPActivity<SchedulePresenter> implements ScheduleView<SchedulePresenter> {
    
    /**
     * ButterKnife fills these fields in initView, and unbind in onDestroy sets them back to null,
     * so they may only be used between those two calls.
     */
    @BindView(R2.id.top_title)
    TemplateTitleView mTopTitle;
    @BindView(R2.id.scheduleContent)
    TextView mScheduleContent;//内容
    @BindView(R2.id.rl_address)
    LinearLayout rl_address;//地址
    @BindView(R2.id.rl_mark)
    LinearLayout rl_mark;//备注
    @BindView(R2.id.show_select_address_tv)
    DrawableTextView showAddressTvView;
    @BindView(R2.id.start_time_content_tv)
    TextView mBeginTime;//开始时间
    @BindView(R2.id.end_time_content_tv)
    TextView mEndTime;//结束时间
    @BindView(R2.id.show_notice_tv)
    DrawableTextView showNoticeTvView;
    @BindView(R2.id.show_ref_person_tv)
    DrawableTextView mRelevantPerson;//关联人员
    @BindView(R2.id.state_tv)
    TextView showScheduleProgressTv;
    @BindView(R2.id.show_level_tv)
    DrawableTextView mLabelState;//标签
    
    @BindView(R2.id.show_mark_tv)
    DrawableTextView showMarkTvView;
    @BindView(R2.id.btnDelete)
    TextView mBtnDelete;//删除或取消
    
    /**
     * Stays null until the intent extra, the detail callback or the edit result supplies it; the
     * delete confirmation checks it for null before use.
     */
    private ScheduleBean scheduleBean;
    
    /**
     * These two values are a snapshot taken at bind time and are not refreshed while the screen
     * stays open, so the edit action and the level colors keep the state from the last bind.
     */
    private long endMillis;//结束时间
    private long nowMillis;//当前时间
    
    /**
     * Created lazily on the first 90001 error and reused for later ones.
     */
    private FinishHandler finishHandler;//处理数据请求id出错处理
    /**
     * Built in onBeforeCreate and passed into every presenter request made from this screen.
     */
    private StateViewPopup stateViewController;
    
    private Unbinder unbinder;
    /**
     * Used only when no schedule bean was passed in.
     */
    private String scheduleId;
    
    /**
     * 顶部中等级标识
     */
    private void updateLevelState() {
        // Reads endMillis and nowMillis, so it must run after bindTimeAndDeleteButton has set
        // them; once the end time has passed every level falls back to the same grey background.
        // Urgency values outside 0..2, or none, leave the label untouched.
        switch (scheduleBean.getUrgency() == null ? -1 : scheduleBean.getUrgency()) {
            case 0://非紧急
                mLabelState.setBackground(ImageUtil.factory.create(
                        getResources().getColor(endMillis - nowMillis > 0 ? R.color.common_6fb7ff : R.color.common_ccc),
                        getResources().getDimensionPixelSize(R.dimen.common_100)
                ));
                mLabelState.setText(getResources().getString(R.string.schedule_level_no_urgent_str));
                break;
            case 1://普通
                mLabelState.setBackground(ImageUtil.factory.create(
                        getResources().getColor((endMillis - nowMillis > 0 ? R.color.common_ffaa5f : R.color.common_ccc)),
                        getResources().getDimensionPixelSize(R.dimen.common_100)
                ));
                mLabelState.setText(getResources().getString(R.string.schedule_level_common_str));
                break;
            case 2://紧急
                mLabelState.setBackground(ImageUtil.factory.create(
                        getResources().getColor((endMillis - nowMillis > 0 ? R.color.common_cf525e : R.color.common_ccc)),
                        getResources().getDimensionPixelSize(R.dimen.common_100)
                ));
                mLabelState.setText(getResources().getString(R.string.schedule_level_urgent_str));
                break;
            default:
                break;
        }
    }
    
    /**
     * 绑定开始、结束时间及删除按钮
     */
    private void bindTimeAndDeleteButton() {
        boolean isAllDay;//是否全天
        // Captures the moment of binding; updateLevelState and bindScheduleData compare endMillis
        // against it.
        nowMillis = Calendar.getInstance().getTimeInMillis();
        endMillis = ParseUtils.parseLong(scheduleBean.getEndTime());
        isAllDay = scheduleBean.getAllDay() == 1;
        long startTime = 0;
        // If the start time cannot be parsed it stays 0, and the begin-time text is left as it
        // was.
        try {
            startTime = ParseUtils.parseLong(scheduleBean.getStartTime());
        } catch (Exception e) {
            
        }
        // All-day schedules show only month and day, while timed schedules show the full date down
        // to the minute; the end time below uses the same choice.
        String s1 = isAllDay ? "MM月dd日" : "yyyy-MM-dd HH:mm";
        if (startTime != 0) {
            mBeginTime.setText(DateUtils2.formatTime(startTime, s1));
        }
        
        long endTime = 0;
        try {
            endTime = ParseUtils.parseLong(scheduleBean.getEndTime());
        } catch (Exception e) {
            
        }
        if (endTime != 0) {
            mEndTime.setText(DateUtils2.formatTime(endTime, isAllDay ? "MM月dd日" : "yyyy-MM-dd HH:mm"));
        }
        
        // isDeletable returns true, so this takes the delete label; the cancel wording is only
        // reached if that method changes.
        mBtnDelete.setText(isDeletable() ? getResources().getString(R.string.schedule_delete_str) : getResources().getString(R.string.cancel_the_schedule));
        mBtnDelete.setTextColor(getResources().getColor(R.color.common_cf525e));
    }
    
    /**
     * Every delete-or-cancel wording choice on this screen, in the button, the dialog and the
     * success toast, branches on this value.
     */
    private boolean isDeletable() {
        return true;
    }
    
    /**
     * 绑定数据
     */
    private void bindScheduleData() {
        // Must run first because it sets endMillis and nowMillis, which updateLevelState and the
        // edit-action check below both read.
        bindTimeAndDeleteButton();
        mScheduleContent.setText(scheduleBean.getTitle());//标题
        mRelevantPerson.setText(scheduleBean.getRefPersonShowStr());//关联人员
        updateLevelState();//等级
        // The remark row is hidden when the remark is blank or null, but its text is still set.
        rl_mark.setVisibility(StringUtils.isBlankOrNull(scheduleBean.remark) ? View.GONE : View.VISIBLE);
        showMarkTvView.setText(scheduleBean.remark);//备注
        
        rl_address.setVisibility(StringUtils.isBlankOrNull(scheduleBean.getShowAddressStr()) ? View.GONE : View.VISIBLE);
        showAddressTvView.setText(scheduleBean.getShowAddressStr());//地点
        
        // The edit action is offered only while the end time lies strictly in the future; an end
        // time equal to the bind moment gives 0, so no edit action is shown.
        if (endMillis - nowMillis > 0) {
            mTopTitle.setMoreTextContext(getResources().getString(R.string.schedule_detail_action_right_tv_str));
            mTopTitle.setMoreTextAction(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScheduleDetailActivity.this, CreateOrEditScheduleActivity.class);
                    intent.putExtra("ScheduleBean", scheduleBean);
                    intent.putExtra("isUpdate", true);
                    // Request code 1000 is the value onActivityResult matches to rebind with the
                    // edited schedule.
                    startActivityForResult(intent, 1000);
                }
            });
        } else {
            mTopTitle.setMoreTextContext("");
        }
        //提醒时间
        showNoticeTvView.setText(scheduleBean.getNoticeStr(this, scheduleBean.getAllDay()));
        //是否已开始、进行中、已结束
        long nowTime = Calendar.getInstance().getTimeInMillis();
        long endTime = ParseUtils.parseLong(scheduleBean.getEndTime());
        long startTime = ParseUtils.parseLong(scheduleBean.getStartTime());
        // This reads the clock a second time, separately from nowMillis, so the progress label
        // uses its own "now".
        int timeBetweenNow = DateUtils2.compareRange(startTime, nowTime, endTime);
        // The compareRange result selects the label: -1 means not started, 0 means in progress,
        // and any other value means ended.
        showScheduleProgressTv.setText(
                    timeBetweenNow == -1 ? getResources().getString(R.string.schedule_no_start_str) :
                    timeBetweenNow == 0 ? getResources().getString(R.string.schedule_ing_str) :
                    getResources().getString(R.string.schedule_expired_str)
            );
    }
    
    @Override
    public void initListener() {
        super.initListener();
        // The click only opens a confirmation dialog, and nothing is deleted until the user
        // confirms it.
        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogs.showCommonTipV2(ScheduleDetailActivity.this, "",
                        isDeletable() ? getResources().getString(R.string.schedule_delete_dialog_content_str) : getResources().getString(R.string.schedule_delete_dialog_content_canel_str),
                        getResources().getColor(R.color.common_222),
                        getResources().getString(R.string.cancel),
                        getResources().getColor(R.color.common_cf525e),
                        isDeletable() ? getResources().getString(R.string.delete) : getResources().getString(R.string.ok),
                        new DialogCallbacks.ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean isConfirm) {
                                // A dismissed dialog, a missing bean or a bean without an id ends
                                // the flow without any request.
                                if (isConfirm && scheduleBean != null && scheduleBean.getScheduleId() != null) {
                                    //删除
                                    mPresenter.deleteSchedule(stateViewController, scheduleBean.getScheduleId());
                                }
                            }
                        });
            }
        });
        
    }
    
    @Override
    public void initView(View v) {
        super.initView(v);
        // Must run before any bound view is touched, because the title setup below and every bind
        // call dereference these fields.
        unbinder = ButterKnife.bind(this);
        mTopTitle.setTitleText(getResources().getString(R.string.schedule_detail_str));
        mTopTitle.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // A passed-in bean is shown at once with no network call; otherwise the result arrives
        // later in showScheduleDetail or showError.
        Serializable serializable = getIntent().getSerializableExtra("ScheduleBean");
        scheduleId = getIntent().getStringExtra("scheduleId");
        if (serializable != null) {
            scheduleBean = (ScheduleBean) serializable;
            bindScheduleData();
        } else {
            mPresenter.getScheduleDetail(stateViewController, scheduleId);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the edit screen that carries data is used; a result
        // without a "ScheduleBean" extra leaves the current display unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            Serializable serializable = data.getSerializableExtra("ScheduleBean");
            if (serializable == null) return;
            scheduleBean = (ScheduleBean) serializable;
            bindScheduleData();
        }
    }
    
    @Override
    public void onBackPressed() {
        // The title back button, the system back key and the post-delete path all end here, so the
        // screen always finishes with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
    
    @Override
    protected void onDestroy() {
        // Clears the view fields that were bound in initView, before the base class teardown runs.
        unbinder.unbind();
        super.onDestroy();
    }
    
    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_schedule_detail;
    }
    
    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_white));
        // The presenter is built with this activity as its view and is not stored in a local field
        // here.
        new SchedulePresenterImpl<>(this, new ScheduleDataSourceImpl());
        // This controller is created before initView, which passes it to getScheduleDetail.
        stateViewController = new StateViewPopup(this, true, false);
        stateViewController.injectView(null);
        stateViewController.withStateViewBean(new StateViewBean());
    }
    
    @Override
    public void showDaySchedule(DaySchedule schedule) {
    
    }
    
    /**
     * 出现错误90001时延时关闭当前页
     */
    public static class FinishHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while a delayed message is still queued;
         * if it is already gone, the message does nothing.
         */
        private WeakReference<ScheduleDetailActivity> activityRef;
        
        public FinishHandler(ScheduleDetailActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            // 1 is the only message sent, and showError is the only place that posts it.
            if (msg.what == 1) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
    
    
    @Override
    public void showScheduleList(List<? extends DaySchedule> list) {
    
    }
    
    @Override
    public void showError(ApiException ex) {
        // Both branches show the error message. For 90001, any pending close is removed first, so
        // repeated errors restart the one-second delay instead of queuing several finish calls.
        if (ex.getCode() == 90001) {
            ToastUtils.showShortToastIfContextValid(this, ex.getMsg());
            if (finishHandler == null) {
                finishHandler = new FinishHandler(this);
            }
            finishHandler.removeMessages(1);
            finishHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            ToastUtils.showShortToastIfContextValid(this, ex.getMsg());
        }
    }
    
    @Override
    public void showScheduleDetail(ScheduleBean detail) {
        // Presenter callback for the fetch started in initView; it rebinds the whole screen from
        // the new bean.
        this.scheduleBean = detail;
        bindScheduleData();
    }
    
    @Override
    public void onScheduleSaved(String msg) {
    
    }
    
    @Override
    public void onScheduleDeleted(String msg) {
        // Skips the callback when the screen is already closing, so no toast or broadcast is sent
        // for an activity that is gone; onBackPressed then sets RESULT_OK and finishes.
        if (!isFinishing() && !isDestroyed()) {
            ToastUtils.showShortToast(ScheduleDetailActivity.this, isDeletable() ? getResources().getString(R.string.delete_success) : getResources().getString(R.string.schedule_cancel_success));
            //通知页面刷新数据
            BroadCastHelp.Companion.sendScheduleUpdateBroadcast(this);
            onBackPressed();
        }
    }
}
