/*
 * Drives a work-bench screen that shows the company title, a grid of applications, a case-show
 * panel whose content depends on login and authentication state, and a week calendar with the
 * selected day's schedules. onBeforeCreate builds the presenter, initView wires the views and
 * receivers, and initData and later refreshes run loadAllData, which asks the presenter for
 * applications, case-show data and month schedules. The presenter answers through the callbacks
 * (onBaseAppBeansLoaded, onCaseShowItemsLoaded, showScheduleList, onStringLoaded and others).
 * Broadcasts and the login event only set the loginChanged and scheduleChanged flags, and onResume
 * or setUserVisibleHint acts on them. The selected year, month, day and key are shared by the
 * calendar click handler, loadMonthSchedules and updateCalendarDate.
 */
package com.rallato.clientapp.fragments.workbenchfragment;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.rallato.clientapp.HomeActivity;
import com.rallato.clientapp.R;
import com.rallato.clientapp.adapter.RecommendAdapter;
import com.rallato.clientapp.bean.appbean.BaseAppBean;
import com.rallato.clientapp.common.common.CommonNetData;
import com.rallato.clientapp.common.common.IntentCallback;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.widget.popcommonitem.CustomPopWindow;
import com.rallato.clientapp.common.widget.stateview.StateViewApi;
import com.rallato.clientapp.common.widget.stateview.StateViewPopup;
import com.rallato.clientapp.fragments.workbenchfragment.bean.CaseShowItemBean;
import com.rallato.clientapp.fragments.workbenchfragment.persenter.WorkBenchContract;
import com.rallato.clientapp.fragments.workbenchfragment.persenter.WorkBenchDataSourceImpl;
import com.rallato.clientapp.fragments.workbenchfragment.persenter.WorkBenchPresenter;
import com.rallato.clientapp.fragments.workbenchfragment.persenter.WorkBenchPresenterImpl;
import com.rallato.clientapp.intellectuaproperty.ipoverview.IpOverViewActivity;
import com.rallato.clientapp.rallato.PushSkipHelper;
import com.rallato.clientapp.rallato.RallatoRouterProvide;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.calendar.CalendarUtils;
import com.rallato.clientapp.vendor.calendar.week.WeekCalendarView;
import com.rallato.clientapp.vendor.calendar.week.WeekView;
import com.rallato.clientapp.vendor.customview.AllImageFloationgActionButton;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.JsonUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.LoggerUtil;
import com.rallato.clientapp.widget.pictureselector.tools.DateUtils;
import com.rallato.greendao.curd.UserAndCompanyBeanDaoCRUD;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.library.LibraryApplication;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.callback.PushCallback;
import com.rallato.newlogin.api.ILoginProvide;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.newlogin.api.bean.FirstCompanySimpleModel;
import com.rallato.newlogin.api.common.IBaseHelperProvide;
import com.rallato.newlogin.api.common.LoginState;
import com.rallato.work.schedule.CreateOrEditScheduleActivity;
import com.rallato.work.schedule.MoreScheduleActivity;
import com.rallato.work.schedule.ScheduleDetailActivity;
import com.rallato.work.schedule.bean.DaySchedule;
import com.rallato.work.schedule.bean.ScheduleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.gardelia.hcanyz.qzdlibrary.QZDContext;
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.gardelia.hcanyz.qzdlibrary.base.fragment.BaseMVPFragment;
import com.gardelia.hcanyz.qzdlibrary.base.holder.ViewHolderHelper;
import com.gardelia.hcanyz.qzdlibrary.base.recyclerview.ThrottledDelegateAdapter;
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.SimpleViewModel;
import com.gardelia.hcanyz.qzdlibrary.helper.lifecycle.ViewModelExtKt;
import com.gardelia.hcanyz.qzdlibrary.helper.viewhelper.ViewHelperKt;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.joda.time.DateTime;

/**
 * 工作台
 */

public class WorkBenchFragment extends BaseMVPFragment<WorkBenchContract.Presenter> implements WorkBenchPresenter<WorkBenchContract.Presenter>,
        View.OnClickListener,IntentCallback {
    // 顶栏标题
    private TextView titleText;
    // 添加日程按钮
    private AllImageFloationgActionButton addScheduleButton;
    // 下拉刷新控件
    private SmartRefreshLayout refreshLayout;

    // 权限不足、未登陆、公司未认证，提示UI
    LinearLayout caseShowLayout;
    /**
     * Grid of case-show items; filled from caseShowAdapter, whose list onCaseShowItemsLoaded
     * replaces.
     */
    RecyclerView caseShowRecyclerView;
    /**
     * Shown by updateLoginState whenever the user is logged out or authentication is 0 or 1, and
     * hidden for authentication 2 to 5.
     */
    LinearLayout caseShowNoDataLayout;
    LinearLayout caseShowHaveDataLayout;
    TextView caseShowNoDataTitle;
    TextView caseShowNoDataTip;
    TextView caseShowNoDataTipTwo;
    /**
     * Its click action is chosen by caseShowEmptyAction, not by its text.
     */
    TextView caseShowNoDataButton;
    /**
     * Registered in registerReceivers and unregistered in onDestroy with the same
     * LocalBroadcastManager.
     */
    private BroadcastReceiver changeReceiver;
    /**
     * Starts empty in initCaseShow; its backing list is cleared and refilled in place through
     * getMDatas.
     */
    private ThrottledDelegateAdapter<CaseShowItemBean> caseShowAdapter;
    /**
     * Backed by appList, so every change to appList must be followed by a notify on this adapter.
     */
    private RecommendAdapter oaAdapter;
    // 状态视图
    private StateViewPopup presenterHelper;
    // 公用弹窗
    private CustomPopWindow dialogHelper;
    // 登录模块
    private IQzdLoginHelperProvider loginHelper;
    // 公用模块
    private IBaseHelperProvide baseHelper;
    // 无日程提示
    private DrawableTextView emptyView;
    /**
     * Both come from the schedule ViewStub, so they stay null until initCalendar inflates it.
     */
    private TextView titleTimeText, addScheduleText;
    // 周日历
    private WeekCalendarView weekCalendarView;

    /**
     * Five-column grid set up in initOaRecycler.
     */
    private RecyclerView oaRecyclerView;
    /**
     * Created at the end of initView and disposed in onDestroy; passed to requestCompanyInfo and
     * the push-to-admin request.
     */
    private CompositeDisposable disposables;
    private RecyclerView scheduleRecyclerView;
    /**
     * Shares the scheduleList reference, so showDaySchedule changes that list in place rather than
     * replacing it.
     */
    private com.rallato.work.schedule.adapter.ScheduleAdapter scheduleAdapter;
    /**
     * The month here is zero-based, as used with Calendar.set; scrollToSelectedWeek adds 1 before
     * building a Joda DateTime.
     */
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * selectedDateKey is compared with DaySchedule.date in updateSelectedSchedule; lastMonthKey
     * holds the "year-MM" key of the month last requested, so loadMonthSchedules can skip asking
     * for the same month again.
     */
    private String selectedDateKey, lastMonthKey;
    /**
     * Lets initCalendar inflate the schedule stub only once.
     */
    private AtomicBoolean firstLoad = new AtomicBoolean(true);
    /**
     * Rows of the selected day; showDaySchedule rewrites it and the item click reads it by
     * position.
     */
    List<ScheduleBean> scheduleList = new ArrayList<>();
    /**
     * Set by updateLoginState and read by the no-data button: 8193 in the logged-out branch, 8195
     * and 8196 in the two authentication-0 branches.
     */
    private int caseShowEmptyAction;
    private List<BaseBean> appList = new ArrayList<>();
    /**
     * Null until a date is clicked or loadMonthSchedules fills it with now; the add-schedule click
     * does nothing while it is null.
     */
    private Date selectedDate;
    /**
     * Set by pull-to-refresh and passed once to getCaseShowData, after which fetchSchedules clears
     * it.
     */
    private boolean forceRefresh;
    /**
     * Set by broadcasts and the login event, then consumed by refreshIfNeeded, which reloads
     * everything and resets it.
     */
    private AtomicBoolean loginChanged = new AtomicBoolean(false); // 用户信息改变时，刷新页面
    /**
     * Set by the schedule update broadcast; onResume reloads the month only when it is set and the
     * user is logged in.
     */
    private AtomicBoolean scheduleChanged = new AtomicBoolean(false); // 日程变更后，onResume 时刷新日程
    /**
     * Set just before this fragment broadcasts its own company change, so the receiver treats the
     * next company change broadcast as already handled.
     */
    private boolean companySwitching = false;
    /**
     * Looked up again in onResume and on company rename, and lazily in updateLoginState;
     * pushWorkBranch reads the user and company from it.
     */
    private IQzdLoginHelperProvider currentLoginHelper;
    /**
     * Replaced as a whole by showScheduleList; updateSelectedSchedule searches it for the selected
     * day.
     */
    private List<DaySchedule> monthSchedules = new ArrayList<>();


    /**
     * Results are ignored here, including the request code 1000 used when a schedule detail is
     * opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Refreshes the user's permissions over the network. On success updateLoginState(false)
     * redraws the case-show panel without forcing a case-show reload, a failure is dropped, and
     * the supplied user model is written back into the login helper's in-memory copy.
     */
    private void requestCompanyInfo() {
        CommonNetData.Companion.updatePermission(getActivity(), disposables, userModel -> {
            updateLoginState(false);
            return null;
        }, s -> null, () -> loginHelper.getLoginInfo(), loginUserModel -> {
            loginHelper.updateMemoryUserInfo(loginUserModel);
            return null;
        });
    }


    /**
     * Must run after the view exists because it reads getView(); initView calls it. A click passes
     * the adapter position to onAppItemClick.
     */
    private void initOaRecycler() {
        oaRecyclerView = getView().findViewById(R.id.oaRv);
        oaRecyclerView.setLayoutManager(ClientUtils.createSafeGridLayoutManager(getActivity(), 5));
        oaAdapter = new RecommendAdapter<>(appList, (view, i) -> onAppItemClick(i));
        oaRecyclerView.setAdapter(oaAdapter);
    }


    /**
     * Finds the case-show views and builds an empty five-column adapter; the no-data text and
     * button are set later by updateLoginState.
     */
    private void initCaseShow() {
        caseShowLayout = getView().findViewById(R.id.case_show_lly);
        // checkLoggedIn opens the login page when logged out, so the overview opens only for a
        // logged-in user.
        getView().findViewById(R.id.case_show_all_btn).setOnClickListener(v -> {
            // 知产总览
            if (checkLoggedIn()) {
                startActivity(new Intent(getActivity(), IpOverViewActivity.class).putExtra("hasPermission", true));
            }
        });
        caseShowRecyclerView = getView().findViewById(R.id.case_show_recycler_view);
        caseShowNoDataLayout = getView().findViewById(R.id.case_show_no_data_lly);
        caseShowHaveDataLayout = getView().findViewById(R.id.case_show_have_data_lly);
        caseShowNoDataTitle = getView().findViewById(R.id.case_show_no_data_title_tv);
        caseShowNoDataTip = getView().findViewById(R.id.case_show_no_data_tip_tv);
        caseShowNoDataTipTwo = getView().findViewById(R.id.case_show_no_data_tip_tv_2);
        caseShowNoDataButton = getView().findViewById(R.id.case_show_no_data_btn_tv);
        // The action is whatever updateLoginState chose last. With the authentication-1 state the
        // button is hidden while the previous code stays set, and 0 or any other value does
        // nothing.
        caseShowNoDataButton.setOnClickListener(v -> {
            switch (caseShowEmptyAction) {
                case 8193:
                    // 登录App
                    ClientUtils.openPage(getActivity(), 1);
                    break;
                case 8195:
                    // 推送认证
                    RallatoRouterProvide.Companion.getRallatoProvide().openCertification(getActivity());
                    break;
                case 8196:
                    // 推送工作台
                    pushWorkBranch();
                    break;
                default:
                    break;
            }
        });
        // create adapter
        List<CaseShowItemBean> caseList = new ArrayList<>();
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // The holder helper gets a context built around this fragment, which the adapter uses to
        // create its item holders.
        QZDContext.Builder builder = QZDContext.Companion.builder();
        builder.attach(this);
        QZDContext contextProvider = builder.build();
        ViewHolderHelper holderHelper = new ViewHolderHelper(contextProvider);
        String[] types = new String[]{"default"};


        caseShowAdapter = new ThrottledDelegateAdapter<>(caseList, layoutHelper, holderHelper, types);
        // Binds the adapter with a grid that does not scroll on its own, five items per row.
        ViewHelperKt.bindNoScrollGridLayoutManager(caseShowRecyclerView, caseShowAdapter, 5);


    }


    /**
     * Called from initCalendar after the stub is inflated, because scheduleRecyclerView lives
     * inside that stub.
     */
    private void initScheduleList() {
        scheduleRecyclerView.setLayoutManager(ClientUtils.createLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL));
        scheduleAdapter = new com.rallato.work.schedule.adapter.ScheduleAdapter(getActivity(), scheduleList, true);
        scheduleAdapter.setOnItemClickListener((view, position) -> {
            // 打开日程详情
            ScheduleBean b = scheduleList.get(position);
            Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
            intent.putExtra("ScheduleBean", b);
            startActivityForResult(intent, 1000);
        });
        scheduleRecyclerView.setAdapter(scheduleAdapter);
    }

    /**
     * updateCalendarDate detaches and reattaches this listener, so it must stay a single field
     * instance.
     */
    private com.rallato.clientapp.vendor.calendar.CalendarDateListener calendarClickListener = new com.rallato.clientapp.vendor.calendar.CalendarDateListener(){
        @Override
        public void onDateClick(int year, int month, int day) {
            if (checkLoggedIn()) {
                // The calendar month is zero-based (it goes straight into Calendar.set), so the
                // key uses month + 1; month 0 becomes 1 in the key.
                selectedDateKey = CalendarUtils.formatDate(year, month + 1, day);
                Calendar c = Calendar.getInstance();
                // Only year, month and day are replaced, so selectedDate keeps the current time of
                // day.
                c.set(year, month, day);
                selectedDate = c.getTime();
                setSelectedDate(year, month, day);
                LoggerUtil.logger.debug("onPageChange", "year:" + year + " month:" + month);
                // The load is skipped unless the month or a month-straddling week calls for it;
                // updateSelectedSchedule then shows the day at once from the months already held.
                loadMonthSchedules(false);
                updateSelectedSchedule();
            }
        }

        @Override
        public void onPageChange(int year, int month, int day) {

        }

    };

    /**
     * Fills any missing selected key or date with today, then waits for the calendar to lay out so
     * the current WeekView exists before choosing which months to request. The title shows the
     * selected year and zero-padded month, and requests use "year-MM" keys.
     */
    private void loadMonthSchedules(boolean isInit) {
        if (StringUtils.isBlankOrNull(selectedDateKey)) {
            // Defaults the key from the current time when nothing has been selected yet.
            selectedDateKey = DateUtils.getTime(new Date(System.currentTimeMillis()));
        }
        // With no date yet, selects today and moves the calendar to it before reading the visible
        // week.
        if (StringUtils.isEmptyObject(selectedDate)) {
            selectedDate = new Date();
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.setTime(selectedDate);
            setSelectedDate(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH), lastMonth.get(Calendar.DAY_OF_MONTH));
            updateCalendarDate(selectedDate);
        }
        if (weekCalendarView != null) {
            // Posting defers the work until after layout; getCurrentWeekView may still be null,
            // and then nothing is requested.
            weekCalendarView.post(() -> {
                WeekView current = weekCalendarView.getCurrentWeekView();
                if (current != null) {
                    DateTime start = current.getStartDate();
                    DateTime end = current.getEndDate();
                    int startYear = start.getYear();
                    int startMonth = start.getMonthOfYear();
                    int endYear = end.getYear();
                    int endMonth = end.getMonthOfYear();
                    Calendar c = Calendar.getInstance();
                    c.setTime(selectedDate);
                    int year = c.get(Calendar.YEAR);
                    int month = c.get(Calendar.MONTH) + 1;
                    String monthText;
                    // Zero-pads the month, so month 7 gives "07" and month 11 gives "11".
                    if (month < 10) {
                        monthText = "0" + month;
                    } else {
                        monthText = month + "";
                    }

                    titleTimeText.setText(getResources().getString(R.string.year_mouth_str, year + "", monthText + ""));
                    String localKey = year + "-" + monthText;
                    String otherKey = "";
                    // A week that crosses a month boundary asks for both months every time, even
                    // when isInit is false. For example, a week whose start is in month 3 and end
                    // in month 4 with month 4 selected gives otherKey from the start month and
                    // requests [year-04, year-03].
                    if (startMonth != endMonth) {
                        if (startMonth != month) {
                            otherKey = startYear + "-" + (startMonth < 10 ? "0" : "") + startMonth + "";
                        } else if (endMonth != month) {
                            otherKey = endYear + "-" + (endMonth < 10 ? "0" + endMonth : endMonth + "");
                        }
                        lastMonthKey = localKey;
                        // otherKey stays empty when neither end of the week is in the selected
                        // month, and then no request is made.
                        String[] dateRanges = StringUtils.isBlankOrNull(otherKey) ? null : new String[]{lastMonthKey, otherKey};
                        if (dateRanges != null) {
                            mPresenter.loadSchedules(null, dateRanges, true);
                        }
                    } else {
                        // Within a single month, the first load always requests it, and later
                        // loads request only when the month key differs from the last one asked
                        // for.
                        if (isInit) {
                            lastMonthKey = localKey;
                            mPresenter.loadSchedules(null, new String[]{lastMonthKey}, true);
                        } else {
                            if (!localKey.equals(lastMonthKey)) {
                                lastMonthKey = localKey;
                                mPresenter.loadSchedules(null, new String[]{lastMonthKey}, true);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Each adapter may still be null before init, and a notify happens only when a list actually
     * had items.
     */
    private void clearLists() {
        if (appList.size() > 0 && oaAdapter != null) {
            appList.clear();
            oaAdapter.notifyDataSetChanged();
        }
        if (scheduleList.size() > 0 && scheduleAdapter != null) {
            scheduleList.clear();
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the login page as a side effect when logged out, then reports the state; callers use
     * it as a guard in click handlers.
     */
    private boolean checkLoggedIn() {
        if (!baseHelper.isLoggedIn()) {
            ClientUtils.openPage(getActivity(), 1);
        }
        return baseHelper.isLoggedIn();
    }

    /**
     * Either the list and the floating add button show, or the empty view and the add text, never
     * both.
     */
    private void updateScheduleVisibility() {
        if (scheduleList.size() > 0) {
            // 有日程
            scheduleRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            addScheduleText.setVisibility(View.GONE);
            addScheduleButton.setVisibility(View.VISIBLE);
        } else {
            // 没有日程
            scheduleRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            addScheduleText.setVisibility(View.VISIBLE);
            addScheduleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the name from loginHelper but the logged-in check from the shared base helper, falling
     * back to the default title when logged out or the name is blank.
     */
    private void updateCompanyTitle() {
        String name = loginHelper.getCompanyName();
        titleText.setText(!IBaseHelperProvide.Companion.getInstance().isLoggedIn() || StringUtils.isBlankOrNull(name) ? "工作台" : name);
    }

    /**
     * Linear scan over monthSchedules, where a later match for the same key overrides an earlier
     * one; with no match null is passed and the list is emptied.
     */
    private void updateSelectedSchedule() {
        DaySchedule d = null;
        for (DaySchedule datedBean : monthSchedules) {
            if (datedBean.date.equals(selectedDateKey)) {
                d = datedBean;
            }
        }
        showDaySchedule(d);
    }

    /**
     * Every handler here only sets flags or does a small update; the heavy reload happens in
     * refreshIfNeeded.
     */
    private void registerReceivers() {
        LiveEventBus
                .get("login_state")
                .observe(this, (Object t) -> {
                    LoginState state = (LoginState) t;
                    loginChanged.set(true);
                });

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.company.change.action");
        filter.addAction("com.schedule.update.action");
        filter.addAction("com.main.update.data");
        filter.addAction("com.first.create.company.action"); // the create screen's, once the user's first company is made
        filter.addAction("com.attendance.group.change.action");
        filter.addAction("com.company.change.name.action");
        filter.addAction("submit_certification");
        filter.addAction("h5_refresh_view");
        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // Actions not in the filter cannot arrive, so the default branch is never reached
                // by a registered action.
                switch (action) {
                    case "com.company.change.action":
                        // 不是自己切换公司，刷新页面
                        if (!companySwitching) {
                            loginChanged.set(true);
                        }
                        if (companySwitching) {
                            // 完成切换
                            companySwitching = false;
                        }
                        break;
                    case "com.main.update.data":
                    case "com.first.create.company.action":
                    case "submit_certification":
                        loginChanged.set(true);
                        // When visible, onResume is invoked directly so the title, calendar marks
                        // and pending reload are handled at once; otherwise the flag waits for the
                        // next resume or visibility change.
                        if (getUserVisibleHint()) {
                            onResume();
                        }
                        break;
                    case "com.schedule.update.action":
                        // 日程更新
                        scheduleChanged.set(true);
                        break;
                    case "com.attendance.group.change.action":
                        // 考勤组变更后刷新数据
                        loginChanged.set(true);
                        if (getUserVisibleHint()) {
                            // Reloads only if visible; otherwise the set flag waits for onResume
                            // or setUserVisibleHint.
                            refreshIfNeeded();
                        }
                        break;
                    case "com.company.change.name.action":
                        //更新公司名称
                        currentLoginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
                        updateCompanyTitle();
                        break;
                    case "h5_refresh_view":
                        // The raw cast relies on appList holding only BaseAppBean items;
                        // onBaseAppBeansLoaded is the only method that adds to it. The approve
                        // count reloads once per matching app, and only for a logged-in user.
                        for (BaseAppBean bean : (List<BaseAppBean>) (List) appList) {
                            if (bean.getBean().getApplicationCode().equals("approve")) {
                                // 待审批
                                if (baseHelper.isLoggedIn()) {
                                    loadApproveData();
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // Registered against the activity's LocalBroadcastManager; requireNonNull throws if the
        // fragment is not attached.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).registerReceiver(changeReceiver, filter);
    }

    /**
     * Asks the presenter for the application list.
     */
    private void loadCaseShowData() {
        mPresenter.getOaApplication(null);
    }

    /**
     * Asks the presenter for the pending-approval count.
     */
    private void loadApproveData() {
        mPresenter.getApproveNum(null);
    }


    /**
     * The application list is requested in either state, and updateLoginState(true) redraws the
     * panel in both. Only when logged in are permissions refreshed and the month schedules
     * requested with isInit true, so the current month is asked for even if it matches
     * lastMonthKey.
     */
    private void loadAllData() {
        loadCaseShowData();

        if (baseHelper.isLoggedIn()) {
            updateLoginState(true);
            requestCompanyInfo();
            loadMonthSchedules(true);
        } else {
            updateLoginState(true);
        }
    }

    /**
     * Clears the visible lists first so stale rows from the previous user or company are not shown
     * while the new requests run; the flag is reset after the loads are started.
     */
    private void refreshIfNeeded() {
        if (loginChanged.get()) {
            clearLists();
            loadAllData();
            loginChanged.set(false);
        }
    }

    @Override
    public void initView(View rootView) {
        // The order below matters: the refresh listener and receivers are set first, the calendar
        // stub is inflated by initCalendar, and disposables are created last, before any request
        // uses them in initData.
        super.initView(rootView);
        baseHelper = IBaseHelperProvide.Companion.getInstance();
        LinearLayout lLayout = rootView.findViewById(R.id.content_layout);
        refreshLayout = rootView.findViewById(R.id.smartRefreshView);
        titleText = rootView.findViewById(R.id.top_title);
        addScheduleButton = rootView.findViewById(R.id.btn_add_schedule);
        addScheduleButton.setOnClickListener(this);
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) layout -> {
            if (baseHelper.isLoggedIn()) {
                forceRefresh = true;
                loadAllData();
            }
            // The spinner closes after 800 ms whatever the login state or request outcome.
            refreshLayout.finishRefresh(800, true);
        });
        registerReceivers();
        initOaRecycler();
        initCaseShow();
        initCalendar();
        disposables = new CompositeDisposable();
    }

    /**
     * The bean handles its own click; the notify redraws any state that click changed.
     */
    private void onAppItemClick(int position) {
        appList.get(position).onBeanClick(getActivity());
        oaAdapter.notifyDataSetChanged();
    }

    public void pushWorkBranch() {
        // Clicks within 800 ms of the previous one are dropped.
        if (ClickUtils.ClickThrottle.isFastClick(800)) {
            // 防抖
            return;
        }

        PushSkipHelper.Companion.showPushConfirm(getActivity(), new PushCallback() {
            @Override
            public void onConfirm() {
                // Shows progress only after the user confirms the push dialog.
                showProgressDialog();
                // 推送创建
                Map<String, Object> e = new HashMap<>();
                // currentLoginHelper is non-null here, since updateLoginState sets it before it
                // can pick 8196, the code that leads to this method.
                e.put("companyId", currentLoginHelper.getCompanyId());
                e.put("content", String.format(getResources().getString(R.string.work_branch_push_tip_str), currentLoginHelper.getUserName(),
                        currentLoginHelper.getCompanyName()));
                String json = JsonUtils.Companion.toJson(e);
                // A blank serialisation result is sent as an empty string instead.
                json = StringUtils.isBlankOrNull(json) ? "" : json;
                CommonNetData.Companion.sendMsgToAdmin(disposables, json, CommonNetData.MsgType.Companion.getValue(), body -> {
                    // On success the push time is stored for this user and company, with 0 in the
                    // last argument, before progress closes; on failure progress just closes.
                    UserAndCompanyBeanDaoCRUD.getInstance(getActivity()).saveTime(currentLoginHelper.getUserId(), currentLoginHelper.getCompanyId(),
                            System.currentTimeMillis(), 0L);
                    closeProgressDialog();
                    return null;
                }, throwable -> {
                    closeProgressDialog();
                    return null;
                });
            }

            @Override
            public void onSuccess() {
                // Separate callback from the push dialog; it only shows the success toast.
                ToastUtils.showLongToast(getActivity(), getActivity().getResources().getString(R.string.push_successful));
            }
        });
    }


    @Override
    public void onBaseAppBeansLoaded(List<? extends BaseAppBean> data) {
        for (BaseAppBean bean : data) {
            if (bean.getBean().getApplicationCode().equals("approve")) {
                // 待审批
                if (baseHelper.isLoggedIn()) {
                    loadApproveData();
                }
            }
        }
        if (!StringUtils.isEmptyList(data)) {
            appList.clear();
            appList.addAll(data);
            oaAdapter.notifyDataSetChanged();
            oaRecyclerView.setVisibility(View.VISIBLE);
        } else {
            oaRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCaseShowItemsLoaded(List<CaseShowItemBean> data) {
        boolean haveCaseShowItem = false;
        for (CaseShowItemBean bean : data) {
            if (bean.getHavePermission()) {
                haveCaseShowItem = true;
                break;
            }
        }
        if (!StringUtils.isEmptyList(data) && haveCaseShowItem) {
            caseShowAdapter.getMDatas().clear();
            caseShowAdapter.getMDatas().addAll(data);
            caseShowAdapter.notifyDataSetChanged();
            caseShowLayout.setVisibility(View.VISIBLE);
        } else {
            // Guards the case where this callback arrives before initCaseShow has found the
            // layout.
            if (caseShowLayout != null) {
                caseShowLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStringLoaded(String s) {
        if (!StringUtils.isBlankOrNull(s)) {
            setApproveUnRead(ParseUtils.parseInt(s) > 0);
        }
    }

    @Override
    public void showError(ApiException e) {
        ToastUtils.showShortToastIfContextValid(requireActivity(), e.getMsg());
    }

    @Override
    public int createViewByLayoutId() {
        return R.layout.fragment_work_bench;
    }

    /**
     * Chooses what the case-show panel shows. Logged out, it shows a login prompt with action
     * 8193. When logged in it switches on the helper's authentication value: 0 gives an
     * authenticate prompt (8195) or a push-to-admin prompt (8196) depending on the helper's own
     * login check, 1 gives text only with the button hidden, and 2 to 5 show the data layout and
     * request case-show data. Any other value changes nothing.
     */
    private void updateLoginState(boolean forcedLoad) {
        if (!baseHelper.isLoggedIn()) {
            // 未登录
            if (caseShowLayout != null) {
                caseShowLayout.setVisibility(View.VISIBLE);
            }
            caseShowNoDataLayout.setVisibility(View.VISIBLE);
            caseShowHaveDataLayout.setVisibility(View.GONE);
            caseShowNoDataTitle.setText(getResources().getString(R.string.work_branch_no_login_tip_str));
            caseShowNoDataButton.setText(getResources().getString(R.string.login_btn_text));
            caseShowNoDataButton.setVisibility(View.VISIBLE);
            caseShowNoDataTip.setVisibility(View.GONE);
            caseShowNoDataTipTwo.setVisibility(View.GONE);
            caseShowEmptyAction = 8193;
        } else {
            // Filled lazily so the branch below and pushWorkBranch have a helper even before the
            // first onResume.
            if (currentLoginHelper == null) {
                currentLoginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
            }
            switch (currentLoginHelper.getAuthentication()) {
                case 0: {
                    if (caseShowLayout != null) {
                        caseShowLayout.setVisibility(View.VISIBLE);
                    }
                    caseShowNoDataLayout.setVisibility(View.VISIBLE);
                    caseShowHaveDataLayout.setVisibility(View.GONE);
                    if (currentLoginHelper.isLoggedIn()) {
                        // 未认证，去认证
                        caseShowNoDataTitle.setText(getResources().getString(R.string.work_branch_no_auth_tip_str));
                        caseShowNoDataButton.setText(getResources().getString(R.string.auth_btn_text));
                        caseShowNoDataButton.setVisibility(View.VISIBLE);
                        caseShowNoDataTip.setVisibility(View.GONE);
                        caseShowNoDataTipTwo.setVisibility(View.GONE);
                        caseShowEmptyAction = 8195;
                    }else{
                        // 无权限，推送给管理员
                        caseShowNoDataTitle.setText(getResources().getString(R.string.work_branch_no_permission_tip_str));
                        caseShowNoDataButton.setText(getResources().getString(R.string.push_to_admin));
                        caseShowNoDataButton.setVisibility(View.VISIBLE);
                        caseShowNoDataTip.setVisibility(View.GONE);
                        caseShowNoDataTipTwo.setVisibility(View.GONE);
                        caseShowEmptyAction = 8196;
                    }
                    break;
                }
                case 1:{
                    if (caseShowLayout != null) {
                        caseShowLayout.setVisibility(View.VISIBLE);
                    }
                    caseShowNoDataLayout.setVisibility(View.VISIBLE);
                    caseShowHaveDataLayout.setVisibility(View.GONE);
                    caseShowNoDataTitle.setText(getResources().getString(R.string.work_branch_is_auth_tip_str));
                    caseShowNoDataTip.setText(getResources().getString(R.string.work_branch_is_auth_tip_str_1));
                    caseShowNoDataTipTwo.setText(getResources().getString(R.string.work_branch_is_auth_tip_str_2));
                    // The button is hidden without resetting caseShowEmptyAction, so the earlier
                    // code stays set but cannot be triggered.
                    caseShowNoDataButton.setVisibility(View.GONE);
                    caseShowNoDataTip.setVisibility(View.VISIBLE);
                    caseShowNoDataTipTwo.setVisibility(View.VISIBLE);
                    break;
                }
                case 2:
                case 3:
                case 4:
                case 5: {
                    caseShowNoDataLayout.setVisibility(View.GONE);
                    caseShowHaveDataLayout.setVisibility(View.VISIBLE);
                    // forcedLoad is true from loadAllData and false from the permission refresh.
                    fetchSchedules(forcedLoad);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Despite its name this requests case-show data, passing the pull-to-refresh flag once and
     * clearing it so later loads are not forced.
     */
    private void fetchSchedules(boolean forcedLoad) {
        mPresenter.getCaseShowData(null, forceRefresh, forcedLoad);
        forceRefresh = false;
    }

    /**
     * Inflates the schedule stub and wires its views only once, and only when the fragment has a
     * view.
     */
    private void initCalendar() {
        if (firstLoad.get() && getView() != null) {
            firstLoad.set(false);
            ViewStub stub = getView().findViewById(R.id.schedule_stub);
            stub.setVisibility(View.VISIBLE);
            titleTimeText = getView().findViewById(R.id.app_title_time_tv);
            // Starts the title at the current year and month; loadMonthSchedules replaces it with
            // the selected month.
            titleTimeText.setText(DateUtils2.formatDate(new Date(), "yyyy年MM月"));
            weekCalendarView = getView().findViewById(R.id.calendar_date_view);
            scheduleRecyclerView = getView().findViewById(R.id.item_recycler_view);
            emptyView = getView().findViewById(R.id.iv_empty);
            addScheduleText = getView().findViewById(R.id.add_schedule_tv);
            weekCalendarView.setOnCalendarClickListener(calendarClickListener);
            addScheduleText.setOnClickListener(this);
            titleTimeText.setOnClickListener(this);
            // The list must exist before updateScheduleVisibility reads scheduleRecyclerView.
            initScheduleList();
            updateScheduleVisibility();
        }
    }

    /**
     * Stores the zero-based month as given; callers pass Calendar values or CalendarUtils results.
     */
    private void setSelectedDate(int y, int m, int d) {
        this.selectedYear = y;
        this.selectedMonth = m;
        this.selectedDay = d;
    }

    @Override
    public void showDaySchedule(DaySchedule schedule) {
        if (schedule != null) {
            scheduleList.clear();
            scheduleList.addAll(schedule.getSchedules());
        } else {
            if (scheduleList.size() > 0)
                scheduleList.clear();
        }
        scheduleAdapter.notifyDataSetChanged();
        updateScheduleVisibility();
    }

    /**
     * Holds the dates of the schedules most recently loaded so onResume can restore the shared
     * static CalendarUtils.scheduleDates, which onDestroy clears.
     */
    private List<String> scheduleDateKeys = new ArrayList<>();

    @Override
    public void showScheduleList(List<? extends DaySchedule> schedules) {
        CalendarUtils.scheduleDates.clear();
        scheduleDateKeys.clear();
        monthSchedules.clear();
        for (DaySchedule bean : schedules) {
            CalendarUtils.scheduleDates.add(bean.getDate());
            scheduleDateKeys.add(bean.getDate());
        }
        updateCalendarDate(selectedDate);
        // 添加数据
        monthSchedules.addAll(schedules);
        updateSelectedSchedule();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_schedule_tv:
            case R.id.btn_add_schedule:
                // A null selectedDate blocks the create screen; the date goes across as epoch
                // milliseconds.
                if (checkLoggedIn() && selectedDate != null) {
                    CreateOrEditScheduleActivity.start(requireActivity(), selectedDate.getTime());
                }
                break;
            case R.id.app_title_time_tv:
                if (checkLoggedIn()) {
                    startActivity(new Intent(getActivity(), MoreScheduleActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same manager used in registerReceivers; requireNonNull throws if
        // the activity is already gone.
        LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity())).unregisterReceiver(changeReceiver);
        // The static list is cleared so its marks do not stay around after this fragment is gone.
        CalendarUtils.scheduleDates.clear();
        CompositeDisposable disposable = disposables;
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onScheduleSaved(String scheduleId) {

    }

    @Override
    public void onScheduleDeleted(String s) {

    }

    @Override
    public void showScheduleDetail(ScheduleBean schedule) {

    }

    @Override
    public void initData() {
        super.initData();
        loadAllData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Events from list item holders come through the fragment's SimpleViewModel and are routed
        // by action string.
        ViewModelExtKt.getFragmentViewModel(this, SimpleViewModel.class).getEventLiveData().observe(this, item -> {
            switch (item.getAction()) {
                case "CommonTxtAndTextHaveSignViewHolder_item_click_action":// 案件展示item点击
                    if (checkLoggedIn()) {
                        CaseShowItemBean bean = (CaseShowItemBean) item.getData();
                        // Clears the change mark on every item with the tapped item's type code,
                        // not only the tapped one, then redraws the grid.
                        for (int i = 0; i < caseShowAdapter.getMDatas().size(); i++) {
                            CaseShowItemBean itemBean = caseShowAdapter.getMDatas().get(i);
                            if (itemBean.getTypeCode().equals(bean.getTypeCode())) {
                                itemBean.setHaveChangeData(false);
                            }
                        }
                        caseShowAdapter.notifyDataSetChanged();

                        // 打开并更新案件展示item
                        if (bean.getHavePermission()) {
                            openCaseShowItem(bean);
                        }
                    }
                    break;
                case "StripeViewHolder_click_item_action":// 公司item选择
                    // A different company id starts a switch through the presenter with the state
                    // popup; picking the current company only closes the dialog.
                    FirstCompanySimpleModel companyBean = (FirstCompanySimpleModel) item.getData();
                    String companyId = companyBean.getCompanyId();
                    if (!companyId.equals(loginHelper.getCompanyId())) {
                        mPresenter.switchCompany(presenterHelper, companyId);
                    }
                    if (dialogHelper != null) {
                        dialogHelper.dismiss();
                    }
                    break;
            }
        });
    }


    /**
     * Maps the item type code to a search model id and opens the search page; an unknown type
     * returns without opening anything.
     */
    private void openCaseShowItem(CaseShowItemBean bean) {
        String typeCode = bean.getTypeCode();
        int modelId;
        switch (typeCode) {
            case "patent":// "专利"
                modelId = 40;
                break;
            case "copyright":// "版权"
                modelId = 41;
                break;
            case "trademark":// "商标"
                modelId = 42;
                break;
            case "governmentSupport":// "政府支持"
                modelId = 43;
                break;
            case "financialServices":// "金融服务"
                modelId = 44;
                break;
            default:
                return;
        }
        QzdRouterHelper.Companion.openSearchPage(Objects.requireNonNull(getActivity()), modelId, "", "100");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the login helper each time the page returns, since the user or company may have
        // changed elsewhere.
        currentLoginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        updateCompanyTitle();
        // Restores the shared calendar marks from this fragment's own copy.
        CalendarUtils.scheduleDates.clear();
        CalendarUtils.scheduleDates.addAll(scheduleDateKeys);
        // A pending schedule change reloads the month with isInit true so it is requested even if
        // unchanged; the flag then resets.
        if (scheduleChanged.get() && baseHelper.isLoggedIn()) {
            loadMonthSchedules(true);
            scheduleChanged.set(false);

        }
        // Runs last so a pending login or company change reloads everything after the title and
        // calendar are restored.
        refreshIfNeeded();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded guards requireActivity; the cast means this fragment must be hosted by
        // HomeActivity.
        if (isVisibleToUser && isAdded()) {
            ((HomeActivity) requireActivity()).setStatusBarDarkMode(true);
            refreshIfNeeded();
        }
    }

    /**
     * Moves the week pager from the previously selected date to the given one. The offset is taken
     * before the selected fields are overwritten; for example an offset of 2 advances the current
     * page by two weeks, and an offset of 0 leaves the page where it is.
     */
    private void updateCalendarDate(Date date) {
        int y[] = CalendarUtils.getYearMonthDay(date);
        if (weekCalendarView != null) {
            // The click listener is detached while the page is moved programmatically, so the page
            // change does not feed back into onDateClick. It is reattached at the end.
            weekCalendarView.setOnCalendarClickListener(null);
            int pastWeek = CalendarUtils.getWeekOffset(selectedYear, selectedMonth, selectedDay, y[0], y[1], y[2]);
            setSelectedDate(y[0], y[1], y[2]);
            int next = weekCalendarView.getCurrentItem() + pastWeek;
            if (pastWeek != 0) {
                weekCalendarView.setCurrentItem(next, false);
            }
            refreshWeekView(next);
            weekCalendarView.setOnCalendarClickListener(calendarClickListener);
        }
    }

    /**
     * If the pager has no current week view yet, one is created for page cur, marked and made
     * current; scrollToSelectedWeek then corrects any remaining mismatch.
     */
    private void refreshWeekView(int cur) {
        WeekView week = weekCalendarView.getCurrentWeekView();
        if (week != null) {
            week.setSelectDate(selectedYear, selectedMonth, selectedDay);
            week.invalidate();
        } else {
            week = weekCalendarView.getWeekAdapter().createWeekView(cur);
            week.setSelectDate(selectedYear, selectedMonth, selectedDay);
            week.invalidate();
            weekCalendarView.setCurrentItem(cur);
        }
        scrollToSelectedWeek();
    }

    /**
     * 滚动到选中日期所在的周
     */
    private void scrollToSelectedWeek() {
        // A second pass that counts whole weeks between the visible week and the selected day and
        // jumps the pager by that many pages.
        WeekView week = weekCalendarView.getCurrentWeekView();
        if (week != null) {
            DateTime start = week.getStartDate();
            DateTime end = week.getEndDate();
            int pastWeek = 0;
            // Month + 1 because Joda months start at 1. The end of the selected day is used so a
            // selected day on the week's first day counts as inside it.
            DateTime startD = new DateTime(selectedYear, selectedMonth + 1, selectedDay, 23, 59, 59);
            // For example, a day ten days before the week start moves back twice: after one step
            // the start is still three days later, and after the second it is four days earlier,
            // so pastWeek is -2.
            while (startD.getMillis() < start.getMillis()) {
                pastWeek--;
                start = start.plusDays(-7);
            }
            DateTime endD = new DateTime(selectedYear, selectedMonth + 1, selectedDay, 0, 0, 0);
            // The forward check runs only when no backward move was found, comparing from the
            // start of the selected day.
            if (pastWeek == 0) {
                while (endD.getMillis() > end.getMillis()) {
                    pastWeek++;
                    end = end.plusDays(7);
                }
            }
            if (pastWeek != 0) {
                int next = weekCalendarView.getCurrentItem() + pastWeek;
                // Reuses an existing view for the target page when there is one, otherwise creates
                // it, so the selection is marked before the page becomes current.
                if (weekCalendarView.getWeekViews().get(next) != null) {
                    week = weekCalendarView.getWeekViews().get(next);
                    week.setSelectDate(selectedYear, selectedMonth, selectedDay);
                    week.invalidate();
                } else {
                    week = weekCalendarView.getWeekAdapter().createWeekView(next);
                    week.setSelectDate(selectedYear, selectedMonth, selectedDay);
                    week.invalidate();
                }
                weekCalendarView.setCurrentItem(next, false);
            }
        }
    }

    /**
     * Sets the unread mark on each approve app and redraws the grid; the raw cast relies on
     * appList holding only BaseAppBean items.
     */
    private void setApproveUnRead(boolean isUnRead) {
        for (BaseAppBean bean : (List<BaseAppBean>) (List) appList) {
            if (bean.getBean().getApplicationCode().equals("approve")) {
                bean.setUnRead(isUnRead);
            }
        }
        oaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onIntent(Intent intent) {
        loadAllData();
    }

    @Override
    public void onLoginUserLoaded(LoginUserModel data) {
        updateCompanyTitle();
        loadAllData();
        // 标记为自己切换的公司
        companySwitching = true;
        // 更新其他Frament的数据
        Intent intent = new Intent("com.company.change.action");
        LocalBroadcastManager.getInstance(LibraryApplication.app).sendBroadcast(intent);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        // Taken before the view is built; updateCompanyTitle and the company switch check read it.
        loginHelper = IQzdLoginHelperProvider.Companion.getLoginHelperProvider();
        List<String> caseList = new ArrayList<>();
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        QZDContext.Builder builder = QZDContext.Companion.builder();
        builder.attach(this);
        QZDContext contextProvider = builder.build();
        ViewHolderHelper holderHelper = new ViewHolderHelper(contextProvider);
        String[] types = new String[]{"default"};
        ThrottledDelegateAdapter adapter = new ThrottledDelegateAdapter(caseList, layoutHelper, holderHelper, types);


        // The state popup is handed to the presenter when switching company.
        presenterHelper = new StateViewPopup(requireContext(), true, true);
        Application application = requireActivity().getApplication();
        WorkBenchDataSourceImpl dataSource = new WorkBenchDataSourceImpl(application);
        ILoginProvide loginProvide = ILoginProvide.Companion.getLoginProvide();
        // The presenter is built with this fragment, the data source, the application and the
        // login provider; its result is not assigned in this method.
        new WorkBenchPresenterImpl<>(this, dataSource, application, loginProvide);

    }

}
