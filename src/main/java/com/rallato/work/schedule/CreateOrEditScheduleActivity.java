/*
 * Runs a screen that creates a new schedule entry or edits an existing one, and hands the finished
 * ScheduleBean to the presenter. The screen collects a title, start and end times, an all-day
 * flag, urgency, a remark, a location, reminders and related people. The times live in the
 * beginTime and endTime millisecond fields; the date pickers stage a choice in pickedView and
 * pickedTime and commit it only on OK. Sub-screens for location, people and reminders answer
 * through onActivityResult with request codes 1000, 1001 and 1002. The people and reminder screens
 * exchange data through the static ChatContact.mCommonPersonSelectedBean list and the
 * ShareScheduleNoticeDataHelper singleton. Save is enabled only while the title and both time
 * texts are non-empty; on success the screen broadcasts an update and returns the bean.
 */
package com.rallato.work.schedule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.rallato.clientapp.common.common.QzdRouterHelper;
import com.rallato.clientapp.common.widget.stateview.StateViewBean;
import com.rallato.clientapp.common.widget.stateview.StateViewPopup;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.dialog.DialogCallbacks;
import com.rallato.clientapp.vendor.switchbuttom.SwitchButton;
import com.rallato.clientapp.vendor.utils.DialogUtil;
import com.rallato.clientapp.vendor.utils.KeyboardUtilKt;
import com.rallato.clientapp.vendor.utils.PermissionUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.SystemUtilsKt;
import com.rallato.clientapp.vendor.utils.ToastUtils;
import com.rallato.clientapp.vendor.utils.eyes.StatusBarUtils;
import com.rallato.clientapp.widget.location.LocationActivity;
import com.rallato.greendao.temp_org.CommonSelectPersonBean;
import com.rallato.library.bean.org.ChatContact;
import com.rallato.library.util.keyboard.KeyboardHelper;
import com.rallato.library.utils.RecyclerViewUtils;
import com.rallato.newlogin.api.IQzdLoginHelperProvider;
import com.rallato.work.R;
import com.rallato.work.help.BroadCastHelp;
import com.rallato.work.help.ShareScheduleNoticeDataHelper;
import com.rallato.work.schedule.bean.DaySchedule;
import com.rallato.work.schedule.bean.LocationModel;
import com.rallato.work.schedule.bean.SchduleRemindPersonVO;
import com.rallato.work.schedule.bean.ScheduleBean;
import com.rallato.work.schedule.bean.ScheduleNoticeBean;
import com.rallato.work.schedule.notice.ScheduleNoticeSelectActivity;
import com.rallato.work.schedule.persenter.ScheduleDataSourceImpl;
import com.rallato.work.schedule.persenter.SchedulePresenter;
import com.rallato.work.schedule.persenter.SchedulePresenterImpl;
import com.rallato.work.schedule.persenter.ScheduleView;
import com.gardelia.hcanyz.qzdlibrary.api.ext.ApiException;
import com.gardelia.hcanyz.qzdlibrary.base.activity.BaseMVPActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CreateOrEditScheduleActivity extends BaseMVPActivity<SchedulePresenter> implements ScheduleView<SchedulePresenter>, PermissionUtils.PermissionCallback {

    /**
     * Kept in step with the boolean allDay by the switch listener and initView. It chooses
     * date-only or date-time formats, decides which picker opens, and is written into the bean on
     * save.
     */
    public int allDayFlag = 0; // 0 否， 1 是

    @BindView(R.id.schedule_content)
    EditText mScheduleContent;

    @BindView(R.id.switch_btn)
    SwitchButton mSwitchBtn;

    @BindView(R.id.beginDay)
    DrawableTextView mBeginDay;

    @BindView(R.id.endDay)
    DrawableTextView mEndDay;

    @BindView(R.id.label_emergency)
    DrawableTextView mLabelEmergency;

    @BindView(R.id.label_normal)
    DrawableTextView mLabelNormal;

    @BindView(R.id.label_not_urgent)
    DrawableTextView mLabelNotUrgent;

    @BindView(R.id.et_mark_input)
    EditText markInputEd;

    @BindView(R.id.tv_notice)
    DrawableTextView noticeTv;

    @BindView(R.id.tv_relevanterson)
    DrawableTextView relevantersonTv;

    @BindView(R.id.actionBarTitleTv)
    TextView actionBarTitleTv;
    @BindView(R.id.actionBarRightTv)
    TextView actionBarRightTv;
    @BindView(R.id.actionBackIv)
    ImageView actionBackIv;

    @BindView(R.id.root)
    LinearLayout rootView;

    @BindView(R.id.beginTimeTitle_tv)
    TextView beginTimeTitleTv;
    @BindView(R.id.endTimeTitle_tv)
    TextView endTimeTitleTv;

    @BindView(R.id.showSelectAddress)
    DrawableTextView showSelectAddressTv;

    @Override
    public int createViewByLayoutId() {
        return R.layout.activity_create_schedule;
    }

    /**
     * The day passed by start() under "initColorDate"; 0 means today. initDateFields replaces it
     * with that day at the current clock hour and minute.
     */
    private long initDate;

    /**
     * 是否全天
     */
    private boolean allDay;

    // 更改前的全天开始时分
    private int savedBeginHour;
    private int savedBeginMinute;
    // 更改前的全天结束时分
    private int savedEndHour;
    private int savedEndMinute;

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.common_white));
        initDate = getIntent().getLongExtra("initColorDate", 0);
        initDefaultTime();
        new SchedulePresenterImpl<>(this, new ScheduleDataSourceImpl());
        stateView = new StateViewPopup(this, true, true);
        stateView.injectView(null);
        stateView.withStateViewBean(new StateViewBean());
    }

    /**
     * Starts the default range at the initial day and clock time, one hour long. For example,
     * 14:37 gives a begin of 14:37 and an end of 15:37. An hour of 24 rolls over into the next day
     * through Calendar's lenient arithmetic, so 23:10 ends at 00:10 the following day.
     */
    private void initDefaultTime() {
        initDateFields();
        Calendar calendar = Calendar.getInstance();
        // month holds 1 to 12 because it is parsed from "MM", while Calendar months are
        // zero-based, hence the subtraction. Seconds and millis keep their current values, and
        // toMinuteStamp drops them.
        calendar.set(year, month - 1, day, hour, minute);
        beginTime = toMinuteStamp(calendar.getTime().getTime());
        calendar.set(year, month - 1, day, hour + 1, minute);
        endTime = toMinuteStamp(calendar.getTime().getTime());
    }

    /**
     * Opens the screen in create mode. It sets neither the "ScheduleBean" nor the "isUpdate"
     * extra, so initView builds an empty bean.
     */
    public static void start(Context context, long initDate) {
        Intent intent = new Intent();
        intent.setClass(context, CreateOrEditScheduleActivity.class);
        intent.putExtra("initColorDate", initDate);
        context.startActivity(intent);
    }

    private Unbinder unbinder;

    /**
     * On a finger-down outside the focused input, the soft keyboard is hidden before normal
     * dispatch. All other actions skip super and repeat Activity's default routing directly, so
     * any dispatchTouchEvent override in a base class sees only down events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardHelper.isShouldHideKeyboard(v, ev)) {
                KeyboardUtilKt.hideInputWindowWithView(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    public void initListener() {
        actionBarRightTv.setOnClickListener(v -> onSaveClick());
        actionBackIv.setOnClickListener(v -> CreateOrEditScheduleActivity.this.finish());

        // Only afterTextChanged matters here: each edit to the title re-checks whether Save can be
        // enabled.
        mScheduleContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSaveButton();
            }
        });

        // Toggles all-day mode. Turning it on saves the current hours and widens the range to
        // 00:00 on the begin day through 23:59 on the end day. Turning it off puts the saved hours
        // back on whatever days are now selected. For example, 09:30–10:30 becomes 00:00–23:59 and
        // then returns to 09:30–10:30.
        findViewById(R.id.switch_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allDay = !allDay;
                //全天开,
                if (allDay) {
                    mSwitchBtn.turnOn();
                    allDayFlag = 1;
                    Calendar calendarB = Calendar.getInstance();
                    calendarB.setTime(new Date(beginTime));
                    // 保存更改前的全天开始时分
                    savedBeginHour = calendarB.get(Calendar.HOUR_OF_DAY);
                    savedBeginMinute = calendarB.get(Calendar.MINUTE);

                    // Only the hour and minute change; the seconds and millis come from beginTime,
                    // so a whole-minute value stays whole-minute.
                    calendarB.set(Calendar.HOUR_OF_DAY, 0);
                    calendarB.set(Calendar.MINUTE, 0);
                    beginTime = calendarB.getTime().getTime();


                    Calendar calendarE = Calendar.getInstance();
                    calendarE.setTime(new Date(endTime));
                    // 保存更改前的全天结束时分
                    savedEndHour = calendarE.get(Calendar.HOUR_OF_DAY);
                    savedEndMinute = calendarE.get(Calendar.MINUTE);

                    calendarE.set(Calendar.HOUR_OF_DAY, 23);
                    calendarE.set(Calendar.MINUTE, 59);
                    endTime = calendarE.getTime().getTime();
                } else {
                    mSwitchBtn.turnOff();
                    allDayFlag = 0;

                    Calendar calendarB = Calendar.getInstance();
                    calendarB.setTime(new Date(beginTime));
                    // 恢复原来的
                    calendarB.set(Calendar.HOUR_OF_DAY, savedBeginHour);
                    calendarB.set(Calendar.MINUTE, savedBeginMinute);
                    beginTime = calendarB.getTime().getTime();

                    Calendar calendarE = Calendar.getInstance();
                    calendarE.setTime(new Date(endTime));
                    // 恢复原来的
                    calendarE.set(Calendar.HOUR_OF_DAY, savedEndHour);
                    calendarE.set(Calendar.MINUTE, savedEndMinute);
                    endTime = calendarE.getTime().getTime();
                }

                // Restoring hours can invert the range if the days were changed while all-day was
                // on. For example, a begin restored to 15:00 and an end of 10:00 on the same day
                // moves the end to 16:00.
                if (beginTime > endTime) {
                    endTime = beginTime + 60 * 60 * 1000;
                }

                mBeginDay.setText(DateUtils2.formatTime(beginTime, allDayFlag == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                mEndDay.setText(DateUtils2.formatTime(endTime, allDayFlag != 1 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd"));
                updateSaveButton();
            }
        });

        findViewById(R.id.rl_beginTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument is true when all-day is off. In createPicker, true selects
                // the year-to-minute wheels and false selects date-only wheels.
                showDatePicker(mBeginDay, allDayFlag == 0, beginTime);
                // Runs as soon as the picker opens. The chosen time is written later by the OK
                // handler built in createPicker.
                updateSaveButton();
            }
        });

        findViewById(R.id.rl_endTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePicker(mEndDay, allDayFlag == 0, endTime);
                updateSaveButton();
            }
        });

        findViewById(R.id.rl_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 100 is matched in onPermissionGranted and onPermissionDenied, which
                // open the map picker or show a toast.
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
                PermissionUtils.requestPermissions(CreateOrEditScheduleActivity.this, permissions, 100, CreateOrEditScheduleActivity.this);
            }
        });

        findViewById(R.id.label_emergency).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Urgency values are 2 for emergency, 1 for normal and 0 for not urgent. Each
                // label handler highlights its own icon and resets the other two.
                urgency = 2;
                RecyclerViewUtils.setDrawableWithSize(mLabelNormal, R.mipmap.icon_nor_normal, R.dimen.common_72);
                RecyclerViewUtils.setDrawableWithSize(mLabelNotUrgent, R.mipmap.icon_not_urgent_normal, R.dimen.common_72);
                RecyclerViewUtils.setDrawableWithSize(mLabelEmergency, R.mipmap.icon_emergency_hover, R.dimen.common_72);
            }
        });

        findViewById(R.id.label_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urgency = 1;
                RecyclerViewUtils.setDrawableWithSize(mLabelEmergency, R.mipmap.icon_emergency_normal, R.dimen.common_72);
                RecyclerViewUtils.setDrawableWithSize(mLabelNotUrgent, R.mipmap.icon_not_urgent_normal, R.dimen.common_72);
                RecyclerViewUtils.setDrawableWithSize(mLabelNormal, R.mipmap.icon_nor_hover, R.dimen.common_72);
            }
        });

        findViewById(R.id.label_not_urgent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urgency = 0;
                RecyclerViewUtils.setDrawableWithSize(mLabelEmergency, R.mipmap.icon_emergency_normal, R.dimen.common_72);
                RecyclerViewUtils.setDrawableWithSize(mLabelNormal, R.mipmap.icon_nor_normal, R.dimen.common_72);
                RecyclerViewUtils.setDrawableWithSize(mLabelNotUrgent, R.mipmap.icon_not_urgent_hover, R.dimen.common_72);
            }
        });

        findViewById(R.id.rl_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the shared notice helper with the bean's current reminders for the current
                // all-day mode. The selection screen works on that shared data, and refreshNotice
                // reads it back after request 1002 returns OK.
                ShareScheduleNoticeDataHelper.Companion.getInstance(true).addAllNotice(scheduleBean.
                        getNoticeBeans(CreateOrEditScheduleActivity.this, allDayFlag));
                startActivityForResult(new Intent(CreateOrEditScheduleActivity.this, ScheduleNoticeSelectActivity.class)
                        .putExtra("allDay", allDayFlag), 1002);
            }
        });

        findViewById(R.id.rl_relevanterson).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refills the static selection list with the bean's related people, minus the
                // logged-in user, before opening the member picker. Only the first entry whose
                // identifier matches is removed, and it is removed from scheduleBean.personList
                // itself. The picker's result comes back as request 1001, and onActivityResult
                // reads this same static list.
                ChatContact.mCommonPersonSelectedBean.clear();
                if (scheduleBean != null && scheduleBean.personList != null) {
                    int removePos = -1;
                    // 去掉自己
                    for (int i = 0; i < scheduleBean.personList.size(); i++) {
                        SchduleRemindPersonVO schduleRemindPersonVO = scheduleBean.personList.get(i);
                        if (IQzdLoginHelperProvider.Companion.getLoginHelperProvider().getIdentifier().equals(schduleRemindPersonVO.getIdentifier())) {
                            removePos = i;
                            break;
                        }
                    }
                    if (removePos >= 0) {
                        scheduleBean.personList.remove(removePos);
                    }

                }
                ChatContact.mCommonPersonSelectedBean.addAll(scheduleBean.personList);
                QzdRouterHelper.Companion.openGroupSelectMember(CreateOrEditScheduleActivity.this, 11, 0, 1001, null, false, -1);
            }
        });
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        unbinder = ButterKnife.bind(this);
        actionBarRightTv.setVisibility(View.VISIBLE);
        actionBarRightTv.setText(getResources().getString(R.string.schedule_done));
        actionBarRightTv.setPadding(getResources().getDimensionPixelOffset(R.dimen.common_15), getResources().getDimensionPixelOffset(R.dimen.common_10),
                getResources().getDimensionPixelOffset(R.dimen.common_15), getResources().getDimensionPixelOffset(R.dimen.common_10));
        actionBarRightTv.setTextColor(getResources().getColorStateList(R.color.common_selector_80ffffff_ffffff));
        actionBarRightTv.setBackground(getResources().getDrawable(R.drawable.common_selector_action_bar_right_bg));
        setSaveEnabled(false, R.color.common_333e59cc);
        // Edit mode expects the caller to pass both extras; start() sets neither, so it always
        // opens in create mode.
        Serializable object = getIntent().getSerializableExtra("ScheduleBean");
        isUpdate = getIntent().getBooleanExtra("isUpdate", false);
        if (isUpdate) {
            actionBarTitleTv.setText(getResources().getString(R.string.schedule_edit));
        } else {
            actionBarTitleTv.setText(getResources().getString(R.string.btn_create_schedule_str));
        }
        beginTimeTitleTv.setText(StringUtils.highlightColor(this, getResources().getString(R.string.start_time_str), "*", R.color.common_f43530));
        endTimeTitleTv.setText(StringUtils.highlightColor(this, getResources().getString(R.string.end_time_str), "*", R.color.common_f43530));

        // Not-urgent starts highlighted to match the urgency field's default of 0.
        RecyclerViewUtils.setDrawableWithSize(mLabelEmergency, R.mipmap.icon_emergency_normal, R.dimen.common_72);
        RecyclerViewUtils.setDrawableWithSize(mLabelNormal, R.mipmap.icon_nor_normal, R.dimen.common_72);
        RecyclerViewUtils.setDrawableWithSize(mLabelNotUrgent, R.mipmap.icon_not_urgent_hover, R.dimen.common_72);


        if (object != null) {
            scheduleBean = (ScheduleBean) object;
            mScheduleContent.setText(scheduleBean.getTitle());
            mScheduleContent.setSelection(mScheduleContent.getText().length());

            // A time that fails to parse stays 0 here, and the matching text is then left empty.
            long beginTimeLong = 0;
            try {
                beginTimeLong = ParseUtils.parseLong(scheduleBean.getStartTime());
            } catch (Exception e) {
            }

            long endTimeLong = 0;
            try {
                endTimeLong = ParseUtils.parseLong(scheduleBean.getEndTime());
            } catch (Exception e) {
            }

            if (scheduleBean.getAllDay() == 1) {
                allDay = true;
                mSwitchBtn.turnOn();
                allDayFlag = 1;
            } else {
                allDay = false;
                mSwitchBtn.turnOff();
                allDayFlag = 0;
            }

            // An empty time text keeps Save disabled through updateSaveButton until a date is
            // picked.
            if (beginTimeLong == 0) {
                mBeginDay.setText("");
            } else {
                mBeginDay.setText(DateUtils2.formatTime(beginTimeLong, scheduleBean.getAllDay() == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
            }

            if (endTimeLong == 0) {
                mEndDay.setText("");
            } else {
                mEndDay.setText(DateUtils2.formatTime(endTimeLong, scheduleBean.getAllDay() == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
            }

            beginTime = ParseUtils.parseLong(scheduleBean.getStartTime());
            endTime = ParseUtils.parseLong(scheduleBean.getEndTime());
            // For an all-day bean, the stored times seed the saved hours, so turning all-day off
            // restores them.
            if (allDay) {
                Calendar savedCalendar = Calendar.getInstance();
                savedCalendar.setTimeInMillis(beginTime);
                savedBeginHour = savedCalendar.get(Calendar.HOUR_OF_DAY);
                savedBeginMinute = savedCalendar.get(Calendar.MINUTE);
                savedCalendar.setTimeInMillis(endTime);
                savedEndHour = savedCalendar.get(Calendar.HOUR_OF_DAY);
                savedEndMinute = savedCalendar.get(Calendar.MINUTE);
            }

            // A null urgency counts as 0. Values outside 0–2 keep the not-urgent icons set
            // above, while this.urgency keeps the value.
            Integer urgency = scheduleBean.getUrgency() == null ? 0 : scheduleBean.getUrgency();
            this.urgency = urgency;
            switch (urgency) {
                case 0:
                    RecyclerViewUtils.setDrawableWithSize(mLabelNotUrgent, R.mipmap.icon_not_urgent_hover, R.dimen.common_72);
                    RecyclerViewUtils.setDrawableWithSize(mLabelEmergency, R.mipmap.icon_emergency_normal, R.dimen.common_72);
                    RecyclerViewUtils.setDrawableWithSize(mLabelNormal, R.mipmap.icon_nor_normal, R.dimen.common_72);
                    break;
                case 1:
                    RecyclerViewUtils.setDrawableWithSize(mLabelEmergency, R.mipmap.icon_emergency_normal, R.dimen.common_72);
                    RecyclerViewUtils.setDrawableWithSize(mLabelNotUrgent, R.mipmap.icon_not_urgent_normal, R.dimen.common_72);
                    RecyclerViewUtils.setDrawableWithSize(mLabelNormal, R.mipmap.icon_nor_hover, R.dimen.common_72);
                    break;
                case 2:
                    RecyclerViewUtils.setDrawableWithSize(mLabelNormal, R.mipmap.icon_nor_normal, R.dimen.common_72);
                    RecyclerViewUtils.setDrawableWithSize(mLabelNotUrgent, R.mipmap.icon_not_urgent_normal, R.dimen.common_72);
                    RecyclerViewUtils.setDrawableWithSize(mLabelEmergency, R.mipmap.icon_emergency_hover, R.dimen.common_72);
                    break;
            }
            markInputEd.setText(scheduleBean.getRemark());
            // Places the cursor after the loaded remark.
            markInputEd.setSelection(scheduleBean.getRemark().length());
            showSelectAddressTv.setText(scheduleBean.getShowAddressStr());
        } else {
            scheduleBean = new ScheduleBean();
        }

        // Runs in both modes. For a new bean, these show the texts derived from its empty reminder
        // and person data.
        noticeTv.setText(scheduleBean.getNoticeStr(this, allDayFlag));
        relevantersonTv.setText(scheduleBean.getRefPersonShowStr());

        // Repeats the formatting from the current fields. For a new schedule these are the
        // defaults from initDefaultTime, so both texts are filled and only the title decides
        // whether Save is enabled.
        mBeginDay.setText(beginTime == 0 ? "" : DateUtils2.formatTime(beginTime, allDayFlag == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
        mEndDay.setText(endTime == 0 ? "" : DateUtils2.formatTime(endTime, allDayFlag == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));

        initListener();
        updateSaveButton();

    }

    /**
     * Save needs a non-empty title and non-empty begin and end texts. For example, a typed title
     * with begin text "2025-…" filled but an empty end text keeps it disabled.
     */
    private void updateSaveButton() {
        if (mScheduleContent.getText().length() > 0) {
            if (mBeginDay.getText().length() > 0 && mEndDay.getText().length() > 0) {
                setSaveEnabled(true, R.color.common_white);
            } else {
                setSaveEnabled(false, R.color.common_white);
            }
        } else {
            setSaveEnabled(false, R.color.common_white);
        }
    }

    /**
     * Epoch milliseconds for the range. Values written by pickers and defaults are truncated to
     * whole minutes.
     */
    private long beginTime;
    private long endTime;

    private int urgency;

    /**
     * Set by initDateFields; month runs from 1 to 12.
     */
    private int hour;
    private int minute;

    private int year;
    private int month;
    private int day;

    protected StateViewPopup stateView;
    /**
     * Built lazily on first use, one for date-time wheels and one for date-only wheels, then
     * reused for every later opening.
     */
    private TimePickerView allDayDatePicker;
    private TimePickerView dateTimePicker;

    /**
     * Takes the day from initDate but the hour and minute from the current clock; with no
     * initDate, it uses now. Each part is formatted with a trailing space and read back through
     * Double.parseDouble, which ignores surrounding whitespace. Locale.US keeps the digits ASCII.
     * For example, "03 " becomes 3.
     */
    private void initDateFields() {
        Date date;
        if (initDate == 0) {
            date = new Date(System.currentTimeMillis());
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            calendar.setTime(new Date(initDate));
            calendar.set(Calendar.HOUR_OF_DAY, h);
            calendar.set(Calendar.MINUTE, m);
            date = calendar.getTime();
            initDate = date.getTime();
        }

        year = (int) Double.parseDouble(new SimpleDateFormat("yyyy ", Locale.US).format(date));
        month = (int) Double.parseDouble(new SimpleDateFormat("MM ", Locale.US).format(date));
        day = (int) Double.parseDouble(new SimpleDateFormat("dd ", Locale.US).format(date));
        hour = (int) Double.parseDouble(new SimpleDateFormat("HH ", Locale.US).format(date));
        minute = (int) Double.parseDouble(new SimpleDateFormat("mm ", Locale.US).format(date));
    }

    @SuppressLint("InvalidR2Usage")
    public void showDatePicker(final DrawableTextView dayTv, boolean isAllday, long currentTime) {
        pickedView = dayTv;
        int id = dayTv.getId();
        if (id == R.id.beginDay) {
            pickedTime = beginTime;
        } else if (id == R.id.endDay) {
            pickedTime = endTime;
        }

        if (isAllday) {
            if (allDayDatePicker == null) {
                allDayDatePicker = createPicker(isAllday);
            }
            currentPicker = allDayDatePicker;
        } else {
            if (dateTimePicker == null) {
                dateTimePicker = createPicker(isAllday);
            }
            currentPicker = dateTimePicker;
        }

        Calendar calendar = Calendar.getInstance();
        if (currentTime != 0) {
            calendar.setTime(new Date(currentTime));
        }
        currentPicker.setDate(calendar);
        if (currentPicker.getDialog() != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 0;
            params.rightMargin = 0;
            currentPicker.getDialogContainerLayout().setLayoutParams(params);
        }

        currentPicker.show();
    }

    /**
     * The picker on screen. It is shared by the OK and Cancel handlers of both pickers so they
     * dismiss the right one.
     */
    TimePickerView currentPicker = null;

    /**
     * The staged choice. The wheel listeners update it, OK commits it, and dismissal resets it to
     * 0 together with pickedView.
     */
    private long pickedTime = 0;
    private DrawableTextView pickedView;

    /**
     * In the pickerview library, the type array switches the wheels in the order year, month, day,
     * hour, minute, second. Every wheel change restages pickedTime. On OK, a new begin is always
     * accepted, and an end that falls before it is pushed to begin plus one hour. A new end is
     * accepted only if it is not before begin; otherwise it is dropped without a message.
     */
    private TimePickerView createPicker(boolean isAllday) {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                pickedTime = toMinuteStamp(date.getTime());
            }
        });

        // Dialog mode makes getDialog non-null, which the window styling at the end depends on.
        timePickerBuilder.isDialog(true);
        timePickerBuilder.setType(isAllday ? new boolean[]{true, true, true, true, true, false}
                : new boolean[]{true, true, true, false, false, false});

        timePickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
                pickedTime = toMinuteStamp(date.getTime());
            }
        });
        timePickerBuilder.setLayoutRes(R.layout.schedule_titme_select_layout, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SuppressLint("InvalidR2Usage")
                    public void onClick(View view) {
                        if (pickedView != null) {
                            int id = pickedView.getId();
                            if (id == R.id.beginDay) {
                                beginTime = pickedTime;
                                // For example, moving begin to 18:00 while end is 17:00 sets end
                                // to 19:00 and updates its text.
                                if (endTime < beginTime) {
                                    endTime = pickedTime + 60 * 60 * 1000;
                                    mEndDay.setText(DateUtils2.formatTime(endTime, allDayFlag == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                                }
                                pickedView.setText(DateUtils2.formatTime(beginTime, allDayFlag == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                            } else if (id == R.id.endDay && pickedTime >= beginTime) {
                                endTime = pickedTime;
                                pickedView.setText(DateUtils2.formatTime(endTime, allDayFlag == 1 ? "yyyy-MM-dd" : "yyyy-MM-dd HH:mm"));
                            }
                        }
                        // Dismissal fires the listener that clears pickedTime and pickedView, so
                        // the commit above must come first.
                        currentPicker.dismiss();
                    }
                });
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        currentPicker.dismiss();
                    }
                });
            }
        });
        timePickerBuilder.setOutSideCancelable(true);
        TimePickerView picker = timePickerBuilder.build();
        picker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                pickedTime = 0;
                pickedView = null;
            }
        });

        // Removes the background dim and uses the library's slide-down animation for the dialog
        // window.
        Window window = picker.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0;
            window.setWindowAnimations(com.bigkoo.pickerview.R.style.dialog_slide_down);
            window.setAttributes(params);
        }
        return picker;
    }

    private boolean isUpdate;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                if (resultCode == RESULT_OK && !StringUtils.isEmptyObject(data)) {
                    // 选取地图上显示的位置
                    Double latitude = data.getDoubleExtra("latitude", -1);
                    Double longitude = data.getDoubleExtra("longitude", -1);
                    data.getStringExtra("address");
                    String name = data.getStringExtra("name");
                    LocationModel locationModel = new LocationModel();
                    locationModel.setLatitude(latitude.toString());
                    locationModel.setLongitude(longitude.toString());
                    locationModel.setLocationName(name);
                    showSelectAddressTv.setText(name);
                    scheduleBean.setLocationModel(locationModel);
                }
                break;
            case 1001:
                // Rebuilds the bean's related people from the static selection list, which the
                // member picker is expected to fill with CommonSelectPersonBean items. A null
                // identifier or name is left unset on the new entry.
                List<SchduleRemindPersonVO> personSaveList = new ArrayList<>();
                for (Object selected : ChatContact.mCommonPersonSelectedBean) {
                    CommonSelectPersonBean commonSelectPersonBean = (CommonSelectPersonBean) selected;
                    SchduleRemindPersonVO schduleRemindPersonVO = new SchduleRemindPersonVO();
                    if (commonSelectPersonBean.commonidentifier() != null) {
                        schduleRemindPersonVO.setIdentifier(commonSelectPersonBean.commonidentifier());
                    }
                    if (commonSelectPersonBean.commonUserName() != null) {
                        schduleRemindPersonVO.setUserName(commonSelectPersonBean.commonUserName());
                    }
                    personSaveList.add(schduleRemindPersonVO);
                }
                scheduleBean.setPersonList(personSaveList);
                relevantersonTv.setText(scheduleBean.getRefPersonShowStr());
                break;
            case 1002:
                refreshNotice();
                break;
        }
    }

    /**
     * Copies the reminder offsets chosen on the notice screen into the bean, skipping the -1
     * entry. If only -1 was chosen, the bean gets an empty list and the text is recomputed.
     */
    private void refreshNotice() {
        List<ScheduleNoticeBean> noticeBeans = ShareScheduleNoticeDataHelper.Companion.getInstance(false).getShareData();
        List<Long> noticeBeforeList = new ArrayList<>();
        for (ScheduleNoticeBean scheduleNoticeBean : noticeBeans) {
            //-1 表示不提醒
            if (scheduleNoticeBean.getNoticeValue() != -1) {
                noticeBeforeList.add(scheduleNoticeBean.getNoticeValue());
            }
        }
        scheduleBean.setRemindTimeList(noticeBeforeList);
        noticeTv.setText(scheduleBean.getNoticeStr(this, allDayFlag));
    }

    /**
     * Checks the enabled state again, rejects a begin later than end with a toast, and asks for
     * confirmation when the end is already in the past. In that case it saves only when the
     * confirm callback reports isFromAction as true.
     */
    private void onSaveClick() {
        if (!actionBarRightTv.isEnabled()) {
            return;
        }
        if (beginTime > endTime) {
            ToastUtils.showShortToast(this, getResources().getString(R.string.endtime_greater_than_starttime));
            return;
        }
        if (endTime < System.currentTimeMillis()) {
            DialogUtil.INSTANCE.showDialog(this, "", getResources().getString(R.string.dailog_timeout_tip_content_str), null, getResources().getString(R.string.ok),
                    null, getResources().getString(R.string.cancel), true, true, new DialogCallbacks.ConfirmCallback() {
                        @Override
                        public void onConfirm(boolean isFromAction) {
                            if (isFromAction) {
                                saveSchedule();
                            }
                        }
                    });
        } else {
            saveSchedule();
        }
    }

    /**
     * Copies the screen state into the bean, with times as whole-minute millisecond strings and
     * the remark trimmed; the title is not trimmed. It then asks the presenter to update or
     * create, depending on the "isUpdate" extra.
     */
    private void saveSchedule() {
        String scheduleContent = mScheduleContent.getText().toString();
        scheduleBean.setAllDay(allDayFlag);
        scheduleBean.setStartTime(formatTime(beginTime));
        scheduleBean.setEndTime(formatTime(endTime));
        scheduleBean.setTitle(scheduleContent);
        scheduleBean.setUrgency(urgency);
        scheduleBean.setRemark(markInputEd.getText().toString().trim());
        if (isUpdate) {
            mPresenter.updateSchedule(stateView, scheduleBean);
        } else {
            mPresenter.createSchedule(stateView, scheduleBean);
        }
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        ShareScheduleNoticeDataHelper.Companion.getInstance(true);
        ChatContact.mCommonPersonSelectedBean.clear();
        super.onDestroy();
    }

    /**
     * Assigned in initView, either from the intent extra or as a new ScheduleBean, before any
     * listener can use it.
     */
    ScheduleBean scheduleBean;

    private void setSaveEnabled(boolean isEnabled, @ColorRes int res) {
        // Only the enabled state changes; onSaveClick checks this state before saving.
        actionBarRightTv.setEnabled(isEnabled);
    }

    // 截断到整分钟
    private String formatTime(long time) {
        long minuteTime = time / (60 * 1000);
        long minRest = minuteTime * 60;
        return String.valueOf(minRest * 1000);
    }

    // 截断到整分钟
    private long toMinuteStamp(long time) {
        long minuteTime = time / (60 * 1000);
        long minRest = minuteTime * 60;
        return minRest * 1000;
    }

    /**
     * This screen only saves, so of the view callbacks only showError and onScheduleSaved do any
     * work.
     */
    @Override
    public void showDaySchedule(DaySchedule daySchedule) {
    }

    @Override
    public void showScheduleList(List<? extends DaySchedule> daySchedules) {
    }

    @Override
    public void showScheduleDetail(ScheduleBean schedule) {
    }

    @Override
    public void showError(@NonNull ApiException e) {
        ToastUtils.showShortToastIfContextValid(this, e.getMsg());
    }


    @Override
    public void onScheduleSaved(String scheduleId) {
        Intent intent = new Intent();
        intent.putExtra("ScheduleBean", scheduleBean);
        BroadCastHelp.Companion.sendScheduleUpdateBroadcast(this);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScheduleDeleted(String scheduleId) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.handlePermissionResult(CreateOrEditScheduleActivity.this, requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            if (SystemUtilsKt.isVersionOrLater(CreateOrEditScheduleActivity.this, 0, 8, 0, 0)) {
                if (scheduleBean.locationModel != null) {
                    double latitude = ParseUtils.parseDouble(scheduleBean.locationModel.getLatitude());
                    double longitude = ParseUtils.parseDouble(scheduleBean.locationModel.getLongitude());
                    LocationActivity.start(CreateOrEditScheduleActivity.this, getResources().getString(R.string.common_confirm),
                            1000, latitude, longitude, true, scheduleBean.locationModel.getLocationName());
                } else {
                    LocationActivity.start(CreateOrEditScheduleActivity.this, getResources().getString(R.string.common_confirm), 1000, 0.0, 0.0, false, "");
                }
            } else {
                LocationActivity.start(CreateOrEditScheduleActivity.this, getResources().getString(R.string.common_confirm), 1000, 0.0, 0.0, false, "");
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, String permission) {
        // Tells the user that location permission is needed; the map picker is not opened.
        if (requestCode == 100) {
            ToastUtils.showLongToast(CreateOrEditScheduleActivity.this,
                    getResources().getString(R.string.no_location_permission_tip_str));
        }
    }
}
