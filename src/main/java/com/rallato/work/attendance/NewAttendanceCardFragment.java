/*
 * Runs a punch-card attendance screen: it loads a month of day statuses for the calendar and the
 * punch records for one day, fills in placeholder cards, checks the device against the group's
 * Wi-Fi and office addresses, and then either submits a punch or sends the user to an approval
 * process. onCreateView sets up the presenter, the tick handler, the network and group-change
 * receivers and the location request, in that order. Presenter callbacks feed groupInfo and
 * punchCards. validateType is shared state: locateByWifi and locateByAddress write it, and the
 * adapter, the location screen and submitPunchCard read it. selectedYear/Month/Day (month
 * zero-based) and selectedPosition pick the date and card that later requests act on.
 */
package com.rallato.work.attendance;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.rallato.clientapp.common.common.QZDBroadcastManagerHelperKt;
import com.rallato.clientapp.common.common.url.LoginHelper;
import com.rallato.clientapp.common.common.utils.UrlNavigator;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.calendar.CalendarDateListener;
import com.rallato.clientapp.vendor.calendar.CalendarUtils;
import com.rallato.clientapp.vendor.calendar.ScheduleLayout;
import com.rallato.clientapp.vendor.calendar.ScheduleRecyclerView;
import com.rallato.clientapp.vendor.calendar.month.MonthCalendarView;
import com.rallato.clientapp.vendor.calendar.week.WeekCalendarView;
import com.rallato.clientapp.vendor.citypicker.widget.wheel.WheelChangeListener;
import com.rallato.clientapp.vendor.citypicker.widget.wheel.WheelHandler;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks;
import com.rallato.clientapp.vendor.utils.ClickUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.NetWorkStateReceiver;
import com.rallato.clientapp.vendor.utils.NetworkUtils;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.widget.dialog.MenuDialog;
import com.rallato.clientapp.widget.dialog.MenuItemBase;
import com.rallato.clientapp.widget.dialog.MenuItemCallBackBase;
import com.rallato.clientapp.widget.dialog.TipDialogs;
import com.rallato.clientapp.widget.location.DistanceCalculator;
import com.rallato.clientapp.widget.location.LocationHelper;
import com.rallato.greendao.login.LoginUserModel;
import com.rallato.greendao.login.UserPermissionBean;
import com.rallato.library.LibraryApplication;
import com.rallato.library.callback.OnRefreshListener;
import com.rallato.library.fragments.BaseFragment;
import com.rallato.library.views.WrapContentLinearLayoutManager;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.service.R;
import com.rallato.work.attendance.adapter.AttendanceCardAdapter;
import com.rallato.work.attendance.bean.AddressBean;
import com.rallato.work.attendance.bean.AttendanceGroupInfo;
import com.rallato.work.attendance.bean.AttendanceStateBean;
import com.rallato.work.attendance.bean.AttendanceWifi;
import com.rallato.work.attendance.bean.ProcessGroupBean;
import com.rallato.work.attendance.bean.ProcessItem;
import com.rallato.work.attendance.bean.PunchCardRecord;
import com.rallato.work.attendance.bean.PunchCardRequest;
import com.rallato.work.attendance.bean.PunchCardSummary;
import com.rallato.work.attendance.mvp.AttendanceCountView;
import com.rallato.work.attendance.mvp.AttendancePresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Attendance punch-card screen.
 *
 * Supports group resolution, calendar display, punch requests, and process submissions.
 */
public class NewAttendanceCardFragment extends BaseFragment implements AttendanceCountView, AttendanceCardAdapter.OnItemClickListener, CalendarDateListener, OnRefreshListener, PermissionUtils.PermissionCallback {

    /**
     * onActivityResult accepts a result for this request code only when the result code is 1002.
     */
    private static final int REQ_PUNCH = 1001;       // request code for punch detail navigation
    private static final int MSG_TIMEOUT = 25;       // handler message id
    private static final int REQ_LOCATION_PERM = 100; // location permission request code

    private com.bigkoo.pickerview.view.TimePickerView pickerView;
    private Date selectedDate;
    @BindView(R.id.mcvCalendar)
    MonthCalendarView mcvCalendar;
    @BindView(R.id.wcvCalendar)
    WeekCalendarView wcvCalendar;
    @BindView(R.id.slSchedule)
    ScheduleLayout slSchedule;
    private WheelHandler handler;
    private AttendancePresenter presenter;

    /**
     * selectedPosition indexes punchCards and must be set before any presenter call or navigation
     * that reads it. shiftState is 0 for the current day, -1 for the yesterday fallback, and
     * otherwise the value of CalendarUtils.dayOffset for a tapped date.
     */
    private int selectedPosition, shiftState;
    /**
     * Built from the "groupAttn" process group. A null or empty list makes the outside-range
     * dialog load processes before it shows the menu.
     */
    private List<MenuItemBase<String, ProcessActionCallback>> processItems;
    private MenuDialog<String, ProcessActionCallback> processPopup;
    /**
     * Starts as an empty object so that getters can be called before the first server response.
     * showAttendanceGroup replaces it.
     */
    private AttendanceGroupInfo groupInfo = new AttendanceGroupInfo();
    private ProcessActionHandler processActionHandler;
    private List<PunchCardRecord> punchCards = new ArrayList<>();
    private AttendanceCardAdapter adapter;
    private LocationHelper locationService;
    /**
     * Lets the first fix through the 5-unit movement filter in onReceiveLocation, even when it is
     * the same position as an earlier one.
     */
    private boolean firstLocation = true;
    /**
     * The last state from the network receiver. handleAttendanceInfo uses it again to re-run the
     * Wi-Fi or address match after new records arrive.
     */
    private int networkState;
    /**
     * With "MM月 yyyy" the first four characters are the month digits, 月 and a space, so
     * updateTimeText's substring(4) picks out the year.
     */
    private String addressName, wifiName, today, titleFormat = "MM月 yyyy";
    private BDLocation currentLocation;
    /**
     * 0 means an office address matched, 1 means a group Wi-Fi matched, and 2 means neither
     * matched. It starts at 2 until a match is found.
     */
    private int validateType = 2;
    private AddressBean selectedAddress;
    private AttendanceWifi selectedWifi;
    private WifiInfo wifiInfo;
    /**
     * skipNextRequest makes the first onDateClick call skip its day fetch. foreground is false
     * between onPause and onResume, and in that window group-change broadcasts are deferred.
     */
    private boolean skipNextRequest = true, foreground = true;
    /**
     * Set on the first day with no current shift, so the switch to yesterday happens at most once
     * for each fragment instance, and the second response does not loop.
     */
    private boolean previousDayHandled;
    /**
     * Holds a group-change broadcast that arrived in the background until onResume can show its
     * dialog.
     */
    private AtomicBoolean pendingGroupUpdate = new AtomicBoolean(false);
    private Unbinder unbinder;
    @BindView(R.id.time_tv)
    DrawableTextView timeTv;
    /**
     * Month is zero-based, as onDateClick stores it. Every toDateString call adds 1.
     */
    private int selectedYear, selectedMonth, selectedDay;
    @BindView(R.id.today_iv)
    ImageView todayIv;

    @BindView(R.id.recycler_view)
    ScheduleRecyclerView attendanceView;
    @BindView(R.id.rlNoTask)
    RelativeLayout rLNoTask;
    @BindView(R.id.empty_tip_tv)
    TextView emptyTipTv;

    /**
     * Refreshes the adapter's current time and posts MSG_TIMEOUT again. The handler is built with
     * this listener, and scheduleLocationTimeout posts that message one second later.
     */
    private WheelChangeListener dateChangeListener = new WheelChangeListener() {
        @Override
        public void onWheelChanged() {
            today = DateUtils2.currentTime();
            if (!StringUtils.isEmptyObject(adapter)) {
                adapter.setCurrentTime(today);
                adapter.notifyDataSetChanged();
            }
            scheduleLocationTimeout();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(com.rallato.work.R.layout.new_fragment_attendance_card, container, false);
        unbinder = ButterKnife.bind(this, root);
        presenter = new AttendancePresenter(getActivity(), this, lifecycleProvider());
        // Must exist before any scheduleLocationTimeout call, because that method uses handler
        // without a null check.
        handler = new WheelHandler(dateChangeListener);
        registerNetworkReceiver();
        // The grant callback starts location updates. Until the first fix arrives the adapter
        // shows the locating state, because locationPending starts true.
        requestLocationPermission();
        initViews();
        bindClickListeners(root);
        registerGroupChangeReceiver();
        return root;
    }

    private void bindClickListeners(View root) {
        root.findViewById(com.rallato.work.R.id.back_iv).setOnClickListener(v -> getActivity().finish());
        root.findViewById(com.rallato.work.R.id.time_tv).setOnClickListener(v -> pickerView.show(v));
        // Returns to the current day. shiftState 0 makes handleAttendanceInfo treat the response
        // as today's, and the calendar and title move to now before the fetch.
        root.findViewById(com.rallato.work.R.id.today_iv).setOnClickListener(v -> {
            shiftState = 0;
            updateTimeText(DateUtils2.formatDate(new Date(), titleFormat));
            slSchedule.setData(new Date());
            fetchDayRecords(DateUtils2.currentDate());
        });
    }

    /**
     * Reads the optional "date" argument into selectedDate, builds the picker, and asks for that
     * month's statuses. showMonthCount later moves the calendar to selectedDate.
     */
    private void initViews() {
        today = DateUtils2.currentTime();
        slSchedule.setOnCalendarClickListener(this);
        // Replaces the bound recycler view with the one owned by the schedule layout, so the
        // adapter attaches to the list that the layout scrolls.
        attendanceView = slSchedule.getSchedulerRecyclerView();
        WrapContentLinearLayoutManager layout = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        attendanceView.setLayoutManager(layout);

        Bundle arg = getArguments();
        String dateStr = arg != null ? arg.getString("date") : "";
        selectedDate = DateUtils2.parseTimestamp(dateStr);
        initDatePicker();
        fetchMonthStates(DateUtils2.formatGmt8(selectedDate, "yyyy-MM"));
    }
    
    /**
     * Shows the title with its part from index 4 onward (the year, under titleFormat) in a set
     * color and size. Titles must be at least four characters long, or substring throws.
     */
    private void updateTimeText(String title) {
        timeTv.setText(StringUtils.highlightWithSize(LibraryApplication.app, title, title.substring(4), com.rallato.work.R.color.common_0a0a17, getResources().getDimensionPixelSize(com.rallato.work.R.dimen.size_24)));
    }

    /**
     * The picker picks only a year and a month, following the six flags in setType: year, month,
     * day, hour, minute, second. The selection sets selectedDate, the title and a new month-status
     * fetch.
     */
    private void initDatePicker() {
        WeakReference<Context> contextRef = new WeakReference<>(getActivity());
        com.bigkoo.pickerview.builder.TimePickerBuilder builder = new com.bigkoo.pickerview.builder.TimePickerBuilder(contextRef.get(), new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String monthStr;
                // If the picked month is the current month (daysUntil of the picked date is 0),
                // the calendar goes to today. Otherwise it goes to the first of the picked month,
                // built as "yyyy-MM" plus "-01".
                if(CalendarUtils.daysUntil(DateUtils2.formatDateTime(date)) == 0) {
                    selectedDate = new Date();
                }
                else {
                    monthStr = DateUtils2.formatGmt8(date, "yyyy-MM") + "-01";
                    selectedDate = DateUtils2.parseDate(monthStr);
                }
                monthStr = DateUtils2.formatDate(date, titleFormat);
                updateTimeText(monthStr);
                fetchMonthStates(DateUtils2.formatGmt8(date, "yyyy-MM"));
            }
        });
        builder.isDialog(true);
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.setOutSideCancelable(true);
        pickerView = builder.build();
    }

    /**
     * The answer comes back through onRequestPermissionsResult, which hands it to PermissionUtils.
     * PermissionUtils then calls onPermissionGranted or onPermissionDenied with this request code.
     */
    private void requestLocationPermission() {
        String[] needed = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        PermissionUtils.requestPermissions(this, needed, REQ_LOCATION_PERM, this);
    }

    /**
     * Location is requested even when system location is off. The toast only warns that no fix may
     * arrive.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode != REQ_LOCATION_PERM) {
            return;
        }
        if (!PermissionUtils.isLocationEnabled(Objects.requireNonNull(getContext()))) {
            ToastUtils.showShortToastIfContextValid(getContext(), getResources().getString(com.rallato.work.R.string.attendance_location_not_init));
        }
        requestLocation();
    }

    @Override
    public void onPermissionDenied(int requestCode, String permission) {
        if (requestCode != REQ_LOCATION_PERM) {
            return;
        }
        ToastUtils.showLongToast(requireContext(), getResources().getString(com.rallato.work.R.string.no_location_permission_tip_str));
    }

    /**
     * The helper is created once and reused. Updates start only if registering the listener
     * succeeds, and the adapter is switched to the locating display either way.
     */
    private void requestLocation() {
        if (locationService == null) {
            locationService = LocationHelper.create(LibraryApplication.app);
        }
        if (locationService.registerLocationListener(locationListener)) {
            locationService.startLocation();
        }
        if (adapter != null) {
            adapter.setLocating(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fixes that are null, flagged as a server error, or within 5 units of the last accepted fix
     * are dropped. Accepted fixes replace currentLocation and re-run the location match.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            // Stays 0 when there is no earlier fix. Only the firstLocation check then lets the fix
            // through.
            double distance = 0;
            if (!StringUtils.isEmptyObject(currentLocation)) {
                distance = DistanceCalculator.getInstance().calculateDistance(currentLocation.getLongitude(), currentLocation.getLatitude(), location.getLongitude(), location.getLatitude());
            }

            // ignore updates that moved 5 or less after the first fix
            if (distance <= 5 && !firstLocation) {
                return;
            }

            // After the first accepted fix the locating indicator stays off for good, because
            // nothing sets locationPending back to true.
            locationPending = false;
            if (adapter != null) {
                adapter.setLocating(locationPending);
                adapter.notifyDataSetChanged();
            }

            currentLocation = location;
            firstLocation = false;
            // Wi-Fi is tried first. The adapter's status and address are pushed only when no Wi-Fi
            // matched, so a Wi-Fi match keeps whatever status the adapter was already showing.
            if (!locateByWifi()) {
                locateByAddress();
                if (!StringUtils.isEmptyObject(adapter)) {
                    adapter.setStatus(validateType);
                    adapter.setLocation(addressName);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };
    /**
     * Read by the listener above at run time, so its position after the listener's initializer
     * does not matter.
     */
    private boolean locationPending = true;

    /**
     * Returns true only when the connected BSSID equals a configured group Wi-Fi MAC. In that case
     * it sets validateType to 1 and records the match. Otherwise validateType is reset to 2,
     * including for a group with no Wi-Fi list or when there is no connection.
     */
    private boolean locateByWifi() {
        // Reset to 2 (no match) before any check, so a stale Wi-Fi match does not survive a network
        // change.
        validateType = 2;
        if (StringUtils.isEmptyObject(groupInfo) || StringUtils.isEmptyList(groupInfo.getWifi())) {
            return false;
        }

        if (StringUtils.isEmptyObject(wifiInfo) || StringUtils.isBlankOrNull(wifiInfo.getBSSID())) {
            return false;
        }

        // The first entry whose MAC equals the BSSID wins. String.equals is case-sensitive, so a
        // MAC stored in a different letter case does not match.
        for (AttendanceWifi w : groupInfo.getWifi()) {
            if (wifiInfo.getBSSID().equals(w.getMac())) {
                validateType = 1;
                wifiName = w.getName();
                selectedWifi = w;
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false without touching validateType when there is no fix or no address list. In that
     * case the value left by a preceding locateByWifi call (2 if it failed) stays in place.
     */
    private boolean locateByAddress() {
        if (StringUtils.isEmptyObject(currentLocation)) {
            return false;
        }
        if (StringUtils.isEmptyObject(groupInfo) || StringUtils.isEmptyList(groupInfo.getAddress())) {
            return false;
        }

        // Set to 2 before the loop, so an earlier address or Wi-Fi match is dropped if the device
        // is now out of range.
        validateType = 2;
        for (AddressBean addr : groupInfo.getAddress()) {
            if (StringUtils.isBlankOrNull(addr.getLatitude()) || StringUtils.isBlankOrNull(addr.getLongitude())) {
                continue;
            }
            // Entries with a blank latitude or longitude are skipped. Other entries and the group
            // range must be numeric strings, or Double.parseDouble throws.
            double distance = DistanceCalculator.getInstance().calculateDistance(currentLocation.getLongitude(), currentLocation.getLatitude(), Double.parseDouble(addr.getLongitude()), Double.parseDouble(addr.getLatitude()));
            // The test is strict: with range "300", a distance of 299.9 matches and sets
            // validateType 0, and a distance of 300 does not. The first address in range wins.
            if (distance < Double.parseDouble(groupInfo.getRange())) {
                validateType = 0;
                selectedAddress = addr;
                addressName = addr.getAddressName();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageChange(int selectedYear, int selectedMonth, int selectedDay) {

    }

    /**
     * month comes in zero-based, so Calendar.set takes it as it is and each date string adds 1.
     * shiftState is recomputed from the tapped date before the fetch, so handleAttendanceInfo
     * builds the right placeholders.
     */
    @Override
    public void onDateClick(int year, int month, int day) {
        shiftState = CalendarUtils.dayOffset(CalendarUtils.toDateString(year, month + 1, day));

        String title = CalendarUtils.formatMonthTitle(year, month + 1);
        updateTimeText(title);

        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        pickerView.setDate(c);
        saveDate(year, month, day);
        // Only the first call skips the fetch. From then on every tap, even on the same date,
        // sends a new day request.
        if (!skipNextRequest) {
            String d = CalendarUtils.toDateString(year, month + 1, day);
            fetchDayRecords(d);
        }
        skipNextRequest = false;
    }

    /**
     * Pushes the current match result, address and Wi-Fi name to the adapter and redraws. It does
     * nothing before the first records have created the adapter.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setStatus(validateType);
            adapter.setLocation(addressName);
            adapter.setWifiName(wifiName);
            adapter.notifyDataSetChanged();
        }
    }

    private void registerNetworkReceiver() {
        QZDBroadcastManagerHelperKt.registerNetworkStateListener(this, new NetWorkStateReceiver.SimpleConnectListener() {
            @Override
            public void onNetworkTypeChanged(int state) {
                networkState = state;
                // States 49 and 50 read the current Wi-Fi info and fall back to the address match
                // if no Wi-Fi matches. Other values are stored in networkState but change nothing
                // here.
                switch (state) {
                    case 49:
                    case 50:
                        wifiInfo = NetworkUtils.getWifiInfo(getActivity());
                        if (!locateByWifi()) {
                            locateByAddress();
                        }
                        refreshAdapter();
                        break;
                    case 51:
                        // State 51 clears the Wi-Fi info, so later locateByWifi calls return false
                        // until 49 or 50 arrives again.
                        wifiInfo = null;
                        locateByAddress();
                        refreshAdapter();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void registerGroupChangeReceiver() {
        IntentFilter f = new IntentFilter("com.attendance.group.change.action");
        // The action is checked again inside the lambda even though the filter only lets this
        // action through. A broadcast while paused is deferred instead of shown.
        QZDBroadcastManagerHelperKt.registerReceiver(this, f, (ctx, i) -> {
                    String action = i.getAction();
                    if (action == null) {
                        return null;
                    }
                    if ("com.attendance.group.change.action".equals(action)) {
                        if (foreground) {
                            showGroupUpdateDialog();
                        }
                        else {
                            pendingGroupUpdate.set(true);
                        }
                    }
                    return null;
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The record in the "data" extra replaces the card at selectedPosition, which the
        // attendance-range click set before starting the activity.
        if (requestCode == REQ_PUNCH && resultCode == 1002 && !StringUtils.isEmptyObject(data)) {
            showPunchCardResult((PunchCardRecord) data.getSerializableExtra("data"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Updates stop while the screen is hidden, and onResume starts them again on the same
        // helper with the same listener.
        if (locationService != null) {
            locationService.stopLocation();
        }
        foreground = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handleRequestResult(requireActivity(), requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        foreground = true;
        if (locationService != null) {
            locationService.startLocation();
        }
        // Shows the deferred group-change dialog once and clears the flag, so another resume does
        // not show it again.
        if (pendingGroupUpdate.get()) {
            showGroupUpdateDialog();
            pendingGroupUpdate.set(false);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before stopping and drops the helper, so a later fix cannot reach this
        // fragment. Pending tick messages are removed as well.
        if (locationService != null) {
            locationService.unregisterLocationListener(locationListener);
            locationService.stopLocation();
        }
        locationService = null;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelLocationTimeout();
        pickerView = null;
        // statusMap is a static field on CalendarUtils, so the month statuses would outlive this
        // fragment if they were not cleared here.
        CalendarUtils.statusMap.clear();
        super.onDestroy();
    }

    @Override
    public void showAttendanceGroup(PunchCardSummary summary) {
        // A noGroup value of 1 sends the user to the tip screen. The extra "hasPermission" tells
        // that screen whether the user is a super admin, and this screen is closed.
        if (summary.getNoGroup() == 1) {
            Objects.requireNonNull(getActivity()).startActivity(new Intent(getActivity(), AttendanceCardTipActivity.class).putExtra("hasPermission", isSuperAdmin()));
            getActivity().finish();
            return;
        }
        // Must be assigned before handleAttendanceInfo, which reads the shift, Wi-Fi and address
        // lists from groupInfo.
        groupInfo = summary.getGroupInfo();
        handleAttendanceInfo(summary);
    }

    @Override
    public void showMonthCount(List<AttendanceStateBean> states) {
        // Responses that arrive after the activity is gone or finishing are ignored, so the static
        // map and the views are not touched.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        // Rebuilds the date-to-status map the calendar draws from, then redraws around
        // selectedDate. This is how a picker selection moves the calendar.
        CalendarUtils.statusMap.clear();
        for (AttendanceStateBean item : states) {
            CalendarUtils.statusMap.put(item.getDate(), item.getStatus());
        }
        if (slSchedule != null) {
            slSchedule.setData(selectedDate);
        }
    }

    @Override
    public void showProcessGroups(List<ProcessGroupBean> items) {
        for (ProcessGroupBean g : items) {
            // Only the "groupAttn" group with at least one process builds the menu. The list is
            // cleared for each such group, and the popup is shown for each one.
            if (!g.getGroupCode().equals("groupAttn") || g.getProcessList().size() <= 0) {
                continue;
            }
            if (processItems == null) {
                processItems = new ArrayList<>();
            }
            processItems.clear();
            for (ProcessItem pr : g.getProcessList()) {
                // Each label is the process name plus "审批". The click callback captures this
                // item's id, code and label and passes them to whatever ProcessActionCallback the
                // menu supplies.
                String displayName = pr.getProcessName() + "审批";
                processItems.add(new MenuItemBase<>(displayName, new MenuItemCallBackBase<String, ProcessActionCallback>() {
                    @Override
                    public void onItemClick(Context context, ProcessActionCallback callback, String s, int position1) {
                        callback.onProcessAction(pr.getProcessId(), pr.getProcessCode(), displayName);
                    }
                }));
            }
            if (processItems.size() > 0) {
                showProcessPopup();
            }
        }
    }

    /**
     * The handler and dialog are created once. Later calls reuse the dialog and swap in the
     * rebuilt processItems list before showing it.
     */
    private void showProcessPopup() {
        if (processActionHandler == null) {
            processActionHandler = new ProcessActionHandler();
        }
        if (processPopup == null) {
            processPopup = new MenuDialog<>(requireActivity(), processItems);
            processPopup.setItemClickListener(processActionHandler);
        }
        else {
            processPopup.setItemClickListener(processActionHandler);
            processPopup.setItems(processItems);
        }

        processPopup.showMenu();
    }

    /**
     * Handles the "addAttendCard" process lookup started by the apply-for-card click. Nothing
     * opens when the item or the group's shift is missing.
     */
    @Override
    public void showProcessJson(ProcessItem item) {
        if (StringUtils.isEmptyObject(item)) {
            return;
        }

        if (StringUtils.isEmptyObject(groupInfo.getShift())) {
            return;
        }

        // A card of type 0 uses the shift's first start time, and any other type uses its first
        // end time, together with the selected date and the card type. selectedPosition must still
        // index punchCards.
        String extra = UrlNavigator.buildCardQuery(punchCards.get(selectedPosition).getPunchCardType()==0?
                        groupInfo.getShift().getFirstStart():groupInfo.getShift().getFirstEnd(),
                CalendarUtils.toDateString(selectedYear, selectedMonth + 1, selectedDay), punchCards.get(selectedPosition).getPunchCardType());
        UrlNavigator.openPageWithExtra(getActivity(), 0, item.getProcessId(), item.getProcessName(), extra);
    }

    @Override
    public void showPunchCardResult(PunchCardRecord record) {
        // Replaces the punched card in place, so the server result takes the position of the
        // placeholder.
        punchCards.set(selectedPosition, record);
        // Punching an earlier card turns a trailing result 7 into 0. For example, [type 0 result
        // 0, type 1 result 7] with position 0 punched leaves the second card at result 0.
        if (selectedPosition < punchCards.size() - 1) {
            if (punchCards.get(punchCards.size() - 1).getResult() == 7) {
                punchCards.get(punchCards.size() - 1).setResult(0);
            }
        }
        adapter.notifyDataSetChanged();
        // The one-second tick runs only while some card still has result 0 or 8.
        if (hasPendingCard()) {
            scheduleLocationTimeout();
        } else {
            cancelLocationTimeout();
        }
    }

    @Override
    public void showError(int code, String msg) {
        ToastUtils.showShortToastIfContextValid(getActivity(), msg);
    }

    /**
     * Dispatches on the clicked child view. Each branch stores the position in selectedPosition
     * before the request or screen that depends on it.
     */
    @Override
    public void onItemClick(View v, int position) {
        if (v.getId() == com.rallato.work.R.id.hit_card_lly) {
            // Taps within 300 ms of the previous one are dropped, so a double tap cannot send two
            // punches.
            if (ClickUtils.ClickThrottle.isFastClick(300)) {
                return;
            }
            // Cards with result 8 show a tip instead of punching.
            if (punchCards.get(position).getResult() == 8) {
                ToastUtils.showShortToastIfContextValid(getActivity(), getString(com.rallato.work.R.string.attendance_card_tip));
                return;
            }
            // The || order matters: a Wi-Fi match skips the address check and keeps validateType
            // at 1. A non-zero outside-punch setting allows a punch with no match, which
            // submitPunchCard then marks as an outside punch.
            if (locateByWifi() || locateByAddress() || groupInfo.getOutsidePunchCard().intValue() != 0) {
                selectedPosition = position;
                submitPunchCard();
                return;
            }
            // When no match is found and outside punching is off, the dialog offers an approval
            // process. Confirming either loads the process list, whose response shows the menu, or
            // shows the cached menu.
            TipDialogs.showStyledTip(getActivity(), getResources().getString(com.rallato.work.R.string.attendance_card_outside_tip_1), getResources().getString(com.rallato.work.R.string.attendance_card_outside_tip_2),
                    getResources().getColor(com.rallato.work.R.color.common_555), null, getResources().getString(com.rallato.work.R.string.cancel), getResources().getString(com.rallato.work.R.string.attendance_card_outside_tip_3), confirmed -> {
                        if (confirmed) {
                            if (processItems == null || processItems.size() == 0) {
                                presenter.loadProcessList();
                                return;
                            }
                            showProcessPopup();
                        }
            });
        } else if (v.getId() == com.rallato.work.R.id.update_card_record_tv) {
            // Updating a record goes through the same location check, then a confirmation. The
            // current time is refreshed before submitting.
            if (locateByWifi() || locateByAddress() || groupInfo.getOutsidePunchCard().intValue() != 0) {
                TipDialogs.showSimpleTip(getActivity(), getString(com.rallato.work.R.string.attendance_card_update_tip), getResources().getString(com.rallato.work.R.string.ok), new DialogCallbacks.ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean confirmed) {
                        if (confirmed) {
                            today = DateUtils2.currentTime();
                            selectedPosition = position;
                            submitPunchCard();
                        }
                    }
                });
            } else {
                ToastUtils.showShortToastIfContextValid(getActivity(), getString(com.rallato.work.R.string.attendance_card_outside_tip));
            }
        } else if (v.getId() == com.rallato.work.R.id.apply_for_card_tv) {
            // The response arrives in showProcessJson, which reads the card at this position.
            selectedPosition = position;
            presenter.loadProcessJson("addAttendCard");
        } else if (v.getId() == com.rallato.work.R.id.attendance_range_tv) {
            // The location screen gets the group, the card type, the current match and the
            // selected date, and also the matched address or Wi-Fi when there is one. Its result
            // returns through onActivityResult with REQ_PUNCH.
            selectedPosition = position;
            Intent intent = new Intent(getActivity(), AttendanceLocationActivity.class);
            intent.putExtra("groupBean", groupInfo);
            intent.putExtra("type", punchCards.get(position).getPunchCardType());
            intent.putExtra("validateType", validateType);
            intent.putExtra("date", CalendarUtils.toDateString(selectedYear, selectedMonth + 1, selectedDay));
            if (validateType == 0) {
                intent.putExtra("address", selectedAddress);
            }
            if (validateType == 1) {
                intent.putExtra("wifi", selectedWifi);
            }
            startActivityForResult(intent, REQ_PUNCH);
        } else {
            handleUnknownAction(position);
        }
    }

    private void handleUnknownAction(int position) {
    }

    private void cancelLocationTimeout() {
        if (handler != null) {
            handler.removeMessages(MSG_TIMEOUT);
        }
    }

    /**
     * Cancels before posting, so at most one MSG_TIMEOUT is queued however often this is called.
     */
    private void scheduleLocationTimeout() {
        cancelLocationTimeout();
        handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 1000);
    }

    /**
     * Serves as both the menu's click listener and the callback given to each menu item, so a menu
     * click runs the item's callback and that callback calls back into onProcessAction here.
     */
    class ProcessActionHandler implements MenuDialog.OnItemClickListener, ProcessActionCallback {

        @Override
        public void onProcessAction(String processId, String processCode, String groupName) {
            String extra = null;
            // Only the add-attendance-card process gets the prefilled card query, and only when
            // the group has a shift. Other processes open with a null extra.
            if ("addAttendCard".equals(processCode) && !StringUtils.isEmptyObject(groupInfo.getShift())) {
                extra = UrlNavigator.buildCardQuery(punchCards.get(selectedPosition).getPunchCardType()==0?
                                groupInfo.getShift().getFirstStart():groupInfo.getShift().getFirstEnd(),
                        CalendarUtils.toDateString(selectedYear, selectedMonth + 1, selectedDay), punchCards.get(selectedPosition).getPunchCardType());
            }
            UrlNavigator.openPageWithExtra(getActivity(), 0, processId, groupName, extra);
        }

        @Override
        public void onItemClick(int position) {
            // Looks up the item by the menu position and runs its callback with this handler,
            // which ends in onProcessAction with that item's process id, code and label.
            MenuItemBase<String, ProcessActionCallback> t = processItems.get(position);
            t.getCallBack().onItemClick(requireActivity(), this, null, position);
        }
    }

    interface ProcessActionCallback {
        void onProcessAction(String processId, String i, String name);
    }

    /**
     * Whatever the dialog reports, its callback re-fetches the selected day, so the new group's
     * records replace the shown ones.
     */
    private void showGroupUpdateDialog() {
        TipDialogs.showCancelableStyledTip(getActivity(), null, getResources().getString(com.rallato.work.R.string.attendance_group_update), com.rallato.work.R.color.common_3e59cc, 0, null, getResources().getString(com.rallato.work.R.string.attendance_know), false, true, confirmed -> fetchDayRecords(CalendarUtils.toDateString(selectedYear, selectedMonth + 1, selectedDay)));
    }

    /**
     * Results 0 and 8 count as pending. An empty list returns false.
     */
    private boolean hasPendingCard() {
        for (PunchCardRecord item : punchCards) {
            if (item.getResult() == 0 || item.getResult() == 8) {
                return true;
            }
        }
        return false;
    }

    /**
     * Day and month requests both take the company id from the login provider. The presenter was
     * given this fragment as its view.
     */
    private void fetchDayRecords(String date) {
        presenter.loadAttendanceGroup(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId(), date);
    }

    private void fetchMonthStates(String month) {
        presenter.loadMonthCount(IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getCompanyId(), month);
    }

    /**
     * Both a refresh and an invalid login start the login flow again.
     */
    @Override
    public void onRefreshed() {
        LoginHelper.Companion.login(requireActivity(), true, null);
    }

    @Override
    public void onLoginInvalid() {
        onRefreshed();
    }

    private void saveDate(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /**
     * The first call creates the adapter from the current state and attaches it. Later calls push
     * the group, status, time, Wi-Fi name, address, punch mode and locating flag before a full
     * redraw.
     */
    private void updateAdapter() {
        if (StringUtils.isEmptyObject(adapter)) {
            adapter = new AttendanceCardAdapter(getActivity(), groupInfo, punchCards, today, validateType);
            adapter.setOnItemClickListener(this);
            adapter.setWifiName(wifiName);
            adapter.setLocation(addressName);
            adapter.setPunchMode(shiftState);
            adapter.setLocating(locationPending);
            attendanceView.setAdapter(adapter);
        } else {
            adapter.setAttendanceInfo(groupInfo);
            adapter.setStatus(validateType);
            adapter.setCurrentTime(today);
            adapter.setWifiName(wifiName);
            adapter.setLocation(addressName);
            adapter.setPunchMode(shiftState);
            adapter.setLocating(locationPending);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the card list and shows the empty panel with the before-time message, as used when it
     * is too early to punch.
     */
    private void showBeforeTimeTip() {
        rLNoTask.setVisibility(View.VISIBLE);
        emptyTipTv.setText(getResources().getString(com.rallato.work.R.string.attendance_card_before_time_tip));
        attendanceView.setVisibility(View.GONE);
    }

    /**
     * Returns false when no user is logged in or the user has no permission model.
     */
    private boolean isSuperAdmin() {
        LoginUserModel d = IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getLoginInfo();
        if (d == null || d.getUserPermissionModel() == null) {
            return false;
        }
        UserPermissionBean perm = d.getUserPermissionModel();
        return perm.getSuperAdmin();
    }

    private void handleAttendanceInfo(PunchCardSummary summary) {
        // The list is cleared first, so each response rebuilds the cards, including the branches
        // that return early and leave the list empty.
        punchCards.clear();
        if (summary.getCurrDayShift() == 0 && !previousDayHandled) {
            // no shift today yet: show yesterday's records once
            previousDayHandled = true;
            // -1 marks the yesterday view. The placeholder rules below and the onItemClick date
            // checks depend on it, and the saved date must be yesterday's for the fetched records
            // to line up.
            shiftState = -1;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -1);
            Date d = c.getTime();
            slSchedule.setData(d);
            pickerView.setDate(c);
            int[] dateParts = CalendarUtils.toFields(d);
            // toFields is taken to return a zero-based month, the same way onDateClick stores
            // it. Every toDateString call adds 1 back.
            saveDate(dateParts[0], dateParts[1], dateParts[2]);
            updateTimeText(DateUtils2.getYesterdayFormatted(titleFormat));
            // This second request comes back through this method with previousDayHandled true, so
            // it goes on to build yesterday's cards.
            fetchDayRecords(DateUtils2.getYesterday());
            return;
        }
        if (StringUtils.isEmptyList(summary.getPunchCardVO())) {
            // With no records and no shift, any day but the current one shows the rest-day panel.
            // The current day still gets placeholders.
            if (StringUtils.isEmptyObject(groupInfo.getShift()) && shiftState != 0) {
                rLNoTask.setVisibility(View.VISIBLE);
                emptyTipTv.setText(getResources().getString(com.rallato.work.R.string.attendance_card_rest_tip));
                attendanceView.setVisibility(View.GONE);
                return;
            }
            // Placeholders follow the order type 0 first and type 1 second. The result codes set
            // below decide how the adapter shows each one.
            PunchCardRecord record = new PunchCardRecord();
            record.setPunchCardType(0);
            PunchCardRecord record2 = new PunchCardRecord();
            record2.setPunchCardType(1);
            switch (shiftState) {
                case -1:
                    record.setResult(6);
                    // Only in the automatic yesterday fallback does the second card get result 0
                    // (a pending card that keeps the tick running). A yesterday reached by tapping
                    // gets 6 for both cards.
                    if (previousDayHandled && DateUtils2.getYesterday().equals(CalendarUtils.toDateString(selectedYear, selectedMonth + 1, selectedDay))) {
                        record2.setResult(0);
                    } else {
                        record2.setResult(6);
                    }
                    punchCards.add(record);
                    punchCards.add(record2);
                    break;
                case 0:
                    // Without a shift the current day gets 0 and 7. With a shift, the limit below
                    // is 3 × 60 × 60 × 1000 = 10,800,000 ms.
                    if (StringUtils.isEmptyObject(groupInfo.getShift())) {
                        record.setResult(0);
                        record2.setResult(7);
                    } else {
                        // more than three hours before the first shift start
                        if (CalendarUtils.timeDiff(DateUtils2.currentTime(), groupInfo.getShift().getFirstStart(), "HH:mm") > 3 * 60 * 60 * 1000) {
                            showBeforeTimeTip();
                            return;
                        }
                        // A negative difference against the first end time gives 6 then 0.
                        // Otherwise the result is 0 then 7.
                        if (CalendarUtils.timeDiff(DateUtils2.currentTime(), groupInfo.getShift().getFirstEnd(), "HH:mm") < 0) {
                            record.setResult(6);
                            record2.setResult(0);
                        } else {
                            record.setResult(0);
                            record2.setResult(7);
                        }
                    }
                    punchCards.add(record);
                    punchCards.add(record2);
                    break;
                // shiftState 1 shows the before-time panel. Any other value outside -1, 0 and 1
                // adds no placeholders and goes on to show an empty list.
                case 1:
                    showBeforeTimeTip();
                    return;
            }
        } else {
            // A single server record is paired with a generated card so that two cards show. Two
            // or more records are used as they come.
            if (summary.getPunchCardVO().size() == 1) {
                punchCards.addAll(summary.getPunchCardVO());
                if (!StringUtils.isEmptyObject(groupInfo.getShift())) {
                    PunchCardRecord n = new PunchCardRecord();
                    // A lone type-0 record gets a type-1 card after it, with result 6 in the
                    // yesterday view and 0 on the current day. Other shiftState values leave the
                    // new card's result unset.
                    if (punchCards.get(0).getPunchCardType() == 0) {
                        n.setPunchCardType(1);
                        switch (shiftState) {
                            case -1:
                                n.setResult(6);
                                break;
                            case 0:
                                n.setResult(0);
                                break;
                        }
                        punchCards.add(n);
                    } else {
                        // A lone type-1 record gets a type-0 card with result 6 placed in front,
                        // keeping type 0 at index 0.
                        n.setPunchCardType(0);
                        n.setResult(6);
                        punchCards.add(0, n);
                    }
                } else if (StringUtils.isEmptyObject(groupInfo.getShift()) && shiftState == 0) {
                    // With no shift, the current day gets a type-1 card with result 0 after the
                    // server record. Other days keep only the single record.
                    PunchCardRecord n = new PunchCardRecord();
                    n.setPunchCardType(1);
                    n.setResult(0);
                    punchCards.add(n);
                }
            } else {
                punchCards.addAll(summary.getPunchCardVO());
            }
        }
        // The tick is only started here and is never cancelled in this method. showPunchCardResult
        // and onDestroy cancel it.
        if (hasPendingCard()) {
            scheduleLocationTimeout();
        }

        rLNoTask.setVisibility(View.GONE);
        attendanceView.setVisibility(View.VISIBLE);

        // Re-runs the location match with the last network state, so the new cards show the
        // current match even if no network change or fix arrives.
        switch (networkState) {
            case 49:
            case 50:
                if (!locateByWifi()) {
                    locateByAddress();
                }
                break;
            case 51:
                locateByAddress();
                break;
            default:
                break;
        }
        updateAdapter();
    }

    /**
     * Sends a punch for the card at selectedPosition on the selected date, using the match result
     * from the last locateByWifi or locateByAddress call. The shift id is set only when the group
     * has a shift.
     */
    private void submitPunchCard() {
        PunchCardRequest r = new PunchCardRequest();
        r.setPunchCardType(punchCards.get(selectedPosition).getPunchCardType());
        r.setDevice(SystemUtilsKt.getDeviceId(LibraryApplication.app));
        r.setCompanyId(groupInfo.getCompanyId());
        if (!StringUtils.isEmptyObject(groupInfo.getShift())) {
            r.setShiftId(groupInfo.getShift().getShiftId());
        }
        r.setPunchCardDate(CalendarUtils.toDateString(selectedYear, selectedMonth + 1, selectedDay));
        r.setGroupId(groupInfo.getGroupId());
        r.setValidateType(validateType);
        r.setOutside(0);
        // validateType 0 sends the matched address name and 1 sends the matched Wi-Fi name. Any
        // other value sends nothing.
        switch (validateType) {
            case 0:
                r.setAddress(addressName);
                presenter.punchCard(r);
                break;
            case 1:
                r.setWifiName(wifiName);
                presenter.punchCard(r);
                break;
            case 2:
                // An unmatched punch is sent only when outside punching is enabled and a fix
                // exists. Otherwise the method returns without any message.
                if (groupInfo.getOutsidePunchCard().intValue() == 0 || currentLocation == null) {
                    return;
                }
                // An outside punch is sent as validateType 0 with outside set to 1, instead of the
                // unmatched value 2.
                r.setValidateType(0);
                r.setOutside(1);
                // The first nearby POI name is preferred. With no POI list the fix's full address
                // string is used.
                r.setAddress(StringUtils.isEmptyList(currentLocation.getPoiList()) ? currentLocation.getAddrStr() : currentLocation.getPoiList().get(0).getName());
                // A blank address shows a toast and no request is sent.
                if (StringUtils.isBlankOrNull(r.getAddress())) {
                    ToastUtils.showShortToastIfContextValid(getContext(), getResources().getString(com.rallato.work.R.string.attendance_get_null_location));
                } else {
                    presenter.punchCard(r);
                }
                break;
        }
    }
}
