/*
 * Shows a month of schedules on a calendar, with the selected day's entries listed below it. A
 * month is requested through the presenter, which calls back into showScheduleList. That result is
 * cached in daySchedules and in the shared CalendarUtils.scheduleDates set, and is then narrowed
 * to selectedDate without another request. selectedDate, selectedDay and selectedMonth are changed
 * together by the month picker and by calendar clicks, and default to today on the first onResume.
 * A local broadcast only sets a flag, so reloads after changes elsewhere happen on the next
 * onResume.
 */
package com.rallato.work.schedule;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.rallato.clientapp.common.widget.stateview.StateViewBean;
import com.rallato.clientapp.common.widget.stateview.StateViewPopup;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.calendar.ScheduleLayout;
import com.rallato.clientapp.vendor.calendar.ScheduleRecyclerView;
import com.rallato.clientapp.vendor.calendar.CalendarDateListener;
import com.rallato.clientapp.vendor.calendar.CalendarUtils;
import com.rallato.clientapp.vendor.calendar.week.WeekCalendarView;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.widget.pictureselector.tools.DateUtils;
import com.rallato.library.AppContextHolder;
import com.rallato.library.listener.OnItemClickListener;
import com.rallato.work.R;
import com.rallato.work.help.BroadCastHelp;
import com.rallato.work.schedule.adapter.ScheduleAdapter;
import com.rallato.work.schedule.bean.DaySchedule;
import com.rallato.work.schedule.bean.ScheduleBean;
import com.rallato.work.schedule.persenter.SchedulePresenter;
import com.rallato.work.schedule.persenter.ScheduleView;
import com.rallato.work.schedule.persenter.SchedulePresenterImpl;
import com.rallato.work.schedule.persenter.ScheduleDataSourceImpl;
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc 日程主页
 */

public class MoreScheduleActivity extends BaseMVPActivity<SchedulePresenter> implements ScheduleView<SchedulePresenter> {

    /**
     * Shown when the selected day has no entries and hidden otherwise, by both showDaySchedule and
     * onScheduleDeleted.
     */
    RelativeLayout noTaskLayout = null;// 没有任务的展示
    ScheduleRecyclerView recyclerView;
    private ScheduleAdapter scheduleAdapter;
    /**
     * Holds only the selected day's entries; showDaySchedule clears and refills it, and item
     * clicks index into it by position.
     */
    private List<ScheduleBean> scheduleList = new ArrayList<>();

    /**
     * Set by the update receiver and cleared in onResume after a reload, so any number of
     * broadcasts while paused cause a single reload.
     */
    private AtomicBoolean needRefresh = new AtomicBoolean(false);

    private Unbinder unbinder;
    ScheduleLayout scheduleLayout;
    ImageView backIv; //返回
    FrameLayout createScheduleLayout; // 创建日程
    DrawableTextView timeTv; // 时间选择控件
    /**
     * showMonthTitle relies on this pattern putting the year at index 4 of the formatted text.
     */
    private String monthFormat = "MM月 yyyy";

    protected StateViewPopup stateViewManager;
    /**
     * In the picker callback it is set in "yyyy-MM-dd" form and compared with DaySchedule.date;
     * selectedMonth is the "yyyy-MM" key sent to the presenter, and selectedDay is the Date passed
     * to the calendar and to the create screen.
     */
    private String selectedDate; // 默认展示今天的schedule
    private String selectedMonth;
    private Date selectedDay;

    /**
     * Cache of the last loaded month, one entry per day, searched by filterSchedulesByDate.
     */
    private List<DaySchedule> daySchedules = new ArrayList<>();

    private OnTimeSelectListener timeSelectListener = new OnTimeSelectListener() { // pickerDialog中日期发生变化执行的回调方法
        @Override
        public void onTimeSelect(Date dateTime, View v) {
            // 更新时间选择控件里的时间
            showMonthTitle(DateUtils2.formatDate(dateTime, monthFormat));
            String today = DateUtils2.formatDateTime(dateTime);
            // A result of 0 means the picked date is today, and only then is the exact day kept.
            // Any other pick falls back to the 1st of its month, so picking month 07 gives a
            // selectedDate ending in "-07-01".
            int differentToday = CalendarUtils.compareWithToday(today);
            if (differentToday == 0) {
                selectedDay = new Date();
            } else {
                selectedDay = DateUtils2.parseDate(DateUtils2.formatGmt8(dateTime,"yyyy-MM") + "-01");
            }
            selectedDate = differentToday == 0 ? DateUtils2.formatGmt8(dateTime, "yyyy-MM-dd")
                    : DateUtils2.formatGmt8(dateTime, "yyyy-MM") + "-01";
            selectedMonth = DateUtils2.formatGmt8(dateTime, "yyyy-MM");
            // Reloads the whole picked month; showScheduleList then narrows it to the new
            // selectedDate.
            mPresenter.loadSchedules(stateViewManager, new String[]{selectedMonth}, true);
        }
    };

    private com.bigkoo.pickerview.view.TimePickerView pickerDialog; //时间选择弹窗

    private void openCreateSchedule() {
        // selectedDay must be non-null here; requestSchedules fills it on the first onResume.
        CreateOrEditScheduleActivity.start(this, selectedDay.getTime());
    }

    private void filterSchedulesByDate() {
        DaySchedule daySchedule = null;
        // The scan has no break, so if two entries share a date the last one wins. No match leaves
        // null, which showDaySchedule turns into an empty list.
        for (DaySchedule d : daySchedules) {
            if (d.date.equals(selectedDate)) {
                daySchedule = d;
            }
        }
        showDaySchedule(daySchedule);
    }

    private void showMonthTitle(String dateTime) {
        String year = dateTime;
        // With "MM月 yyyy", index 0–1 is the month, 2 is 月, 3 is the space and 4 on is the year, so
        // only the year gets the highlight color and size.
        String high = dateTime.substring(4);
        timeTv.setText(StringUtils.highlightWithSize(AppContextHolder.appContext, year, high, R.color.common_222,
                getResources().getDimensionPixelSize(R.dimen.common_24)));
    }

    private void initRecyclerView() {
        scheduleLayout.setOnCalendarClickListener(calendarListener);
        // Replaces the recyclerView found in initView with the list inside scheduleLayout, which
        // is the one the adapter is attached to.
        recyclerView = scheduleLayout.getSchedulerRecyclerView();
        recyclerView.setLayoutManager(createLayoutManager(this, LinearLayoutManager.VERTICAL));
        scheduleAdapter = new ScheduleAdapter(this, scheduleList, true);
        recyclerView.setAdapter(scheduleAdapter);
        scheduleAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ScheduleBean bean = scheduleList.get(position);
                Intent intent = new Intent(MoreScheduleActivity.this, ScheduleDetailActivity.class);
                intent.putExtra("ScheduleBean", bean);
                // The detail screen is started for a result with request code 1000.
                MoreScheduleActivity.this.startActivityForResult(intent, 1000);
            }
        });
    }

    private void initClickListeners() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        createScheduleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateSchedule();
            }
        });

        // A second add button that opens the same create screen as createScheduleLayout.
        findViewById(R.id.btn_add_schedule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCreateSchedule();
            }
        });
        timeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker is built on the first tap and reused afterwards.
                if (pickerDialog == null) {
                    showDatePicker();
                }
                pickerDialog.show(view);
            }
        });
    }

    private void showDatePicker() {
        if (pickerDialog == null) {
            // 弹出日期选择框
            com.bigkoo.pickerview.builder.TimePickerBuilder timePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(new WeakReference<Context>(this).get(), timeSelectListener);
            timePickerBuilder.isDialog(true);
            // Only the year and month columns are enabled, so each pick resolves to a month.
            timePickerBuilder.setType(new boolean[] {true, true, false, false, false, false});
            // Tapping outside the dialog closes it without calling timeSelectListener.
            timePickerBuilder.setOutSideCancelable(true);
            pickerDialog = timePickerBuilder.build();// 生成日期选择器
        }
    }

    private BroadcastReceiver updateReceiver;

    private void registerUpdateReceiver() {
        IntentFilter update = new IntentFilter();
        update.addAction("com.schedule.update.action");
        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only one action is registered, so this case is the only one reached.
                switch (action) {
                    case "com.schedule.update.action":
                        needRefresh.set(true);
                        break;
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within this app process.
        LocalBroadcastManager.getInstance(MoreScheduleActivity.this).registerReceiver(updateReceiver, update);
    }

    private void requestSchedules() {
        // Each default fills only a missing value, so a selection made earlier is kept.
        if (selectedDate == null) {
            selectedDate = (DateUtils.getTime(new Date(System.currentTimeMillis())));
        }
        if (selectedDay == null) {
            selectedDay = new Date();
        }
        if (selectedMonth == null) {
            selectedMonth = (DateUtils.getTime2(new Date(System.currentTimeMillis())));
        }
        mPresenter.loadSchedules(stateViewManager, new String[]{selectedMonth}, true);
    }

    @Override
    @SuppressLint("InvalidR2Usage")
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        WeekCalendarView weekCalendarView = view.findViewById(R.id.wcvCalendar);
        noTaskLayout = view.findViewById(R.id.rlNoTask);
        scheduleLayout = (ScheduleLayout) view.findViewById(R.id.slSchedule);
        backIv = view.findViewById(R.id.back_iv);
        createScheduleLayout = view.findViewById(R.id.create_schedule);
        timeTv = view.findViewById(R.id.time_tv);
        showMonthTitle(DateUtils2.formatDate(new Date(), monthFormat));

        // Both calls use views found above: initRecyclerView needs scheduleLayout, and
        // initClickListeners needs backIv, createScheduleLayout and timeTv.
        initRecyclerView();
        initClickListeners();

        // 注册拉取数据的广播
        registerUpdateReceiver();  // 接收广播
    }


    private LinearLayoutManager createLayoutManager(Context context, int orientation) {
        return new LinearLayoutManager(context, orientation, false) {
            // 忽略布局时抛出的越界异常
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                // Any IndexOutOfBoundsException from the base layout pass is swallowed, so that
                // pass is skipped instead of crashing.
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                }
            }

            @Override
            public boolean canScrollHorizontally() {
                // Both directions return false, so the list itself never scrolls.
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    @Override
    public void showScheduleList(List<? extends DaySchedule> scheduleList) {
        // Results can arrive after the screen starts closing; they are dropped then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The static set is rebuilt from scratch with one date per loaded day, so dates from a
        // previously loaded month don't remain in it.
        CalendarUtils.scheduleDates.clear();
        daySchedules.clear();
        daySchedules.addAll(scheduleList);
        for (DaySchedule daySchedule : scheduleList) {
            CalendarUtils.scheduleDates.add(daySchedule.getDate());
        }
        // The calendar is given selectedDay before filtering, so the list below shows that day's
        // entries.
        scheduleLayout.setData(selectedDay);
        filterSchedulesByDate();
    }

    private AtomicBoolean firstLoad = new AtomicBoolean(true);

    private CalendarDateListener calendarListener = new CalendarDateListener() {
        @Override
        public void onDateClick(int year, int month, int day) {
            // The month arrives zero-based. A March click comes in as 2, is formatted as 3, and
            // goes to Calendar.set unchanged, because Calendar months are also zero-based.
            selectedDate = CalendarUtils.formatDate(year, month + 1, day);
            // 更新时间选择控件的日期
            showMonthTitle(CalendarUtils.formatMonthTitle(year, month + 1));
            // selectedDay 用于给日程创建日期初始化参数
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            // Calendar.getInstance starts at the current moment and set(y, m, d) keeps its time of
            // day, so selectedDay is the clicked date at the current time.
            selectedDay = calendar.getTime();
            if (pickerDialog != null) {
                // Moves the picker to the clicked date, so it opens there next time.
                pickerDialog.setDate(calendar);
            }
            // Filters the cached daySchedules; clicking a day makes no request.
            filterSchedulesByDate();
        }

        @Override
        public void onPageChange(int year, int month, int day) {
        }
    };

    @Override
    public void onBackPressed() {
        // Cleared so the static set doesn't keep this screen's dates after it closes.
        CalendarUtils.scheduleDates.clear();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife binding made in onBeforeCreate.
        unbinder.unbind();
        if (updateReceiver != null) {
            // Matches the registration made in initView.
            LocalBroadcastManager.getInstance(MoreScheduleActivity.this).unregisterReceiver(updateReceiver);
        }
        if (pickerDialog != null) {
            pickerDialog = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load happens on the first resume only; later resumes reload only when
        // needRefresh is set.
        if (firstLoad.get()) {
            firstLoad.set(false);
            requestSchedules();
        }
        if (needRefresh.get()) {
            requestSchedules();
            needRefresh.set(false);
        }
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_schedule;
    }

    @Override
    public void onScheduleDeleted(String scheduleId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The empty view is set from the list as it is now, before the reloads below replace it.
        if (scheduleList.size() > 0) {
            noTaskLayout.setVisibility(View.GONE);
        } else {
            noTaskLayout.setVisibility(View.VISIBLE);
        }
        scheduleAdapter.notifyDataSetChanged();
        // Two loads: the selected date without a state view, and the whole month with
        // stateViewManager.
        mPresenter.loadSchedules(null, new String[]{selectedDate}, false);
        mPresenter.loadSchedules(stateViewManager, new String[]{selectedMonth}, true);
        // Tells other listeners of the update broadcast that schedules changed.
        BroadCastHelp.Companion.sendScheduleUpdateBroadcast(MoreScheduleActivity.this);
    }

    @Override
    public void showError(ApiException ex) {
        // Errors are shown only as a short toast; the list keeps its previous contents.
        ToastUtils.showShortToastIfContextValid(MoreScheduleActivity.this, ex.getMsg());
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Binding happens here, before initView; unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, this.getResources().getColor(R.color.common_white));
        // The new presenter is not assigned in this method; later loads go through mPresenter.
        new SchedulePresenterImpl<>(this, new ScheduleDataSourceImpl());
        // This state view is passed to loads that should show a loading state; the per-date load
        // in onScheduleDeleted passes null instead.
        stateViewManager = new StateViewPopup(this, true, false);
        stateViewManager.injectView(null);
        stateViewManager.withStateViewBean(new StateViewBean());
    }

    @Override
    public void showDaySchedule(DaySchedule schedule) {
        // Clearing first means a null schedule, or one with no entries, leaves an empty list and
        // shows noTaskLayout.
        scheduleList.clear();
        if (schedule != null && schedule.getSchedules() != null) {
            scheduleList.addAll(schedule.getSchedules());
        }
        scheduleAdapter.notifyDataSetChanged();
        if (scheduleList.size() > 0) {
            noTaskLayout.setVisibility(View.GONE);
        } else {
            noTaskLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScheduleSaved(String message) {
    }

    @Override
    public void showScheduleDetail(ScheduleBean scheduleBean) {
    }
}
