/*
 * Shows one card per punch record and picks the card's state from the record's result code: a
 * pending punch button, a punched result, a missing-punch notice or an empty card. The adapter
 * keeps shared screen state that the owner sets through setters: group info, current time,
 * location status, location text, wifi name, punch mode and the locating flag. Each holder's bind
 * stores its record and then reads that state to choose texts, colors and visibility. Taps on the
 * punch button and on the update, apply and range views all go to one listener with the row
 * position, except punch button taps while locating. The setters only store values, so rows change
 * on their next bind.
 */
package com.rallato.work.attendance.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.clientapp.vendor.RippleView;
import com.rallato.clientapp.vendor.calendar.CalendarUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ImageUtil;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.work.R;
import com.rallato.work.attendance.bean.AttendanceGroupInfo;
import com.rallato.work.attendance.bean.PunchCardRecord;

import java.util.List;

/**
 * 打卡Adapter
 */


public class AttendanceCardAdapter extends RecyclerView.Adapter {
    private Context                 context;
    private LayoutInflater          inflater;
    /**
     * Held by reference as given to the constructor and never copied or replaced here. Changes the
     * caller makes to this list appear after a notify call.
     */
    private List<PunchCardRecord>   items;
    /**
     * Supplies the shift times, the wifi setup and the outside-punch flag. It is read on every
     * bind and can be swapped with setAttendanceInfo.
     */
    private AttendanceGroupInfo     attendanceInfo;
    /**
     * Shown only in the current-time view of pending rows.
     */
    private String                  currentTime;
    /**
     * Values 0, 1 and 2 select the branches of showPendingState. Any other value leaves the theme
     * colors, the punch-type text and the range text as they were.
     */
    private int                     status;
    /**
     * While true, punch button taps are ignored and status 2 shows the locating text instead of
     * the outside-punch text.
     */
    private boolean                 locating;
    private OnItemClickListener     listener;
    private String                  location;
    private String                  wifiName;
    /**
     * With 0, a normal row shows the update link and rows with other results choose between links
     * by punch type. With any other value, update stays hidden and apply is shown for every result
     * except 1.
     */
    private int                     punchMode;
    /**
     * Punch mode, the locating flag, the listener, location and wifi name keep their defaults (0,
     * false, null) until their setters run.
     */
    public AttendanceCardAdapter(Context context, AttendanceGroupInfo attendanceInfo, List<PunchCardRecord> items, String currentTime, int status){
        this.context = context;
        this.attendanceInfo = attendanceInfo;
        this.items = items;
        this.currentTime = currentTime;
        this.status = status;
        inflater = LayoutInflater.from(context);
    }

    public void setLocating(boolean locating) {
        this.locating = locating;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setPunchMode(int punchMode) {
        this.punchMode = punchMode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position, and onCreateViewHolder runs at least once per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount(){
        // Returns 0 when StringUtils.isEmptyList reports no records, so no bind reads from an
        // empty list.
        return StringUtils.isEmptyList(items) ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
        // Each click handler below captures this position; a later bind of the same holder
        // replaces the handlers, so taps report the position of the latest bind.
        holder.itemView.setTag(position);
        ((DataBinder)holder).bind(items.get(position));
        // bind has already filled the holder from the record. The holder is then cast to its
        // concrete type to reach the views that take click handlers.
        AttendanceViewHolder viewHolder = (AttendanceViewHolder)holder;
        viewHolder.hitCardLly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Punch button taps are dropped while locating is true. The other three views pass
                // taps through regardless, and every handler needs setOnItemClickListener to have
                // run first.
                if(!locating){
                    listener.onItemClick(v,position);
                }
            }
        });
        viewHolder.updateCardRecordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        viewHolder.applyForCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
        // These handlers share the row position, so the tapped view passed to the listener is what
        // tells them apart.
        viewHolder.attendanceRangeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v,position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same card layout. false keeps the inflater from attaching
        // the row to parent, because RecyclerView adds it itself.
        return new AttendanceViewHolder(context, inflater.inflate(R.layout.item_attendance_card, parent, false));
    }

    /**
     * Views are bound by ButterKnife through the generated _ViewBinding class, which looks up
     * views by id.
     */
    class AttendanceViewHolder extends RecyclerView.ViewHolder implements DataBinder{
        //左上角
        @BindView(R.id.left_top_view)
        TextView        leftTopView;
        //左中
        @BindView(R.id.left_mid_view)
        View            leftMidView;
        //上下班时间
        @BindView(R.id.time_tv)
        TextView        timeTv;
        //打卡时间
        @BindView(R.id.hit_card_time_tv)
        TextView        hitCardTimeTv;
        //打卡方式提示
        @BindView(R.id.hit_card_type_tv)
        TextView        hitCardTypeTv;
        //打卡结果提示 1
        @BindView(R.id.hit_card_tip1_tv)
        TextView        hitCardTip1Tv;
        //打卡时间布局
        @BindView(R.id.hit_card_time_lly)
        LinearLayout    hitCardTimeLly;
        //打卡地址
        @BindView(R.id.address_tv)
        DrawableTextView       addressTv;
        //更新记录
        @BindView(R.id.update_card_record_tv)
        TextView        updateCardRecordTv;
        //申请
        @BindView(R.id.apply_for_card_tv)
        TextView        applyForCardTv;
        //当前时间
        @BindView(R.id.current_time_tv)
        TextView        currentTimeTv;
        //打卡按钮
        @BindView(R.id.hit_card_lly)
        LinearLayout    hitCardLly;
        //打卡区域
        @BindView(R.id.punch_card_fly)
        FrameLayout     punchCardFly;
        //考勤范围
        @BindView(R.id.attendance_range_tv)
        DrawableTextView       attendanceRangeTv;
        /**
         * Gets the theme color from applyTheme together with the punch button.
         */
        @BindView(R.id.anim_iv)
        TextView        animIv;
        /**
         * Takes the theme color through setmColor and is redrawn at the end of applyStatusColor.
         */
        @BindView(R.id.ripple_view)
        RippleView      rippleView;
        private Context context;
        /**
         * Record from the latest bind. Every show method reads it, so it must be set before
         * updateCardView runs.
         */
        PunchCardRecord item;
        /**
         * ButterKnife.bind fills the annotated view fields, so no view field may be used before
         * this call.
         */
        AttendanceViewHolder(Context context,View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = context;
        }



        /**
         * Maps the result codes listed below to a label and a rounded colored background on the
         * tip view. Any other code leaves the tip's text and background unchanged.
         */
        private void showResultTip(int result) {
            switch (result) {
                //打卡结果 [1正常 2迟到 3严重迟到 4旷工迟到 5早退 6未打卡]
                case 1:
                    hitCardTip1Tv.setText(context.getResources().getString(R.string.attendance_result_type_normal_str));
                    setTipBackground(context.getResources().getColor(R.color.common_3e59cc));
                    break;
                case 2:
                    hitCardTip1Tv.setText(context.getResources().getString(R.string.attendance_result_type_late_str));
                    setTipBackground(context.getResources().getColor(R.color.common_fea531));
                    break;
                case 3:
                    hitCardTip1Tv.setText(context.getResources().getString(R.string.attendance_result_type_serious_tardiness_str));
                    setTipBackground(context.getResources().getColor(R.color.common_cf525e));
                    break;
                case 4:
                    hitCardTip1Tv.setText(context.getResources().getString(R.string.attendance_result_type_absent_from_work_late));
                    setTipBackground(context.getResources().getColor(R.color.common_e0673e));
                    break;
                case 5:
                    hitCardTip1Tv.setText(context.getResources().getString(R.string.attendance_result_type_leave_early_str));
                    setTipBackground(context.getResources().getColor(R.color.common_e4ab00));
                    break;
                case 6:
                    hitCardTip1Tv.setText(context.getResources().getString(R.string.attendance_result_type_missing_card_str));
                    setTipBackground(context.getResources().getColor(R.color.common_5C719D));
                    break;
                default:
                    break;
            }
        }

        /**
         * Type 0 shows "上" and keeps the middle view visible; every other type shows "下" and
         * removes the middle view from the layout (GONE).
         */
        private void showPunchType(int punchType) {
            leftTopView.setBackground(ImageUtil.INSTANCE.createColorDrawable(context.getResources().getColor(R.color.common_A5BADD)));
            leftTopView.setText(punchType == 0 ? "上" : "下");
            leftMidView.setVisibility(punchType == 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * Picks the theme color from a status code; 3 and 4 share one color, and unknown codes
         * keep the current colors. The ripple is invalidated in every case, so it redraws with
         * whatever color it now holds.
         */
        private void applyStatusColor(int colorStatus) {
            switch (colorStatus) {
                case 1:
                    applyTheme(context.getResources().getColor(R.color.common_F39C39));
                    break;
                case 2:
                    applyTheme(context.getResources().getColor(R.color.common_3e59cc));
                    break;
                case 3:
                case 4:
                    applyTheme( context.getResources().getColor(R.color.common_5C719D));
                    break;
                case 5:
                    applyTheme( context.getResources().getColor(R.color.common_44CEB1));
                    break;
                default:
                    break;
            }
            rippleView.invalidate();
        }

        /**
         * The same color goes to the punch button, the animation view and the ripple, so the three
         * stay matched.
         */
        private void applyTheme(int color){
            hitCardLly.setBackground(ImageUtil.INSTANCE.createColorDrawable(color));
            animIv.setBackground(ImageUtil.INSTANCE.createColorDrawable(color));
            rippleView.setmColor(color);
        }

        /**
         * Sorts the getTimeDiff of the given time and the current time ("HH:mm") into three bands.
         * A positive value gives status 1. Values from 0 down to, but not including, -10,800,000
         * (180 * 60 * 1000) give 2, and anything lower gives 3. Example: -600000 lands in the
         * middle band, and -10,800,000 lands in the last.
         */
        private void applyTimeStatus(String time){
            long diff = CalendarUtils.getTimeDiff(time, DateUtils2.currentTime(), "HH:mm");
            if(diff > 0){
                applyStatusColor(1);
            }else if(diff <= 0 && diff > -180 * 60 * 1000){
                applyStatusColor(2);
            }else{
                applyStatusColor(3);
            }
        }

        /**
         * The corner radius is the common_2 dimension converted to pixels.
         */
        private void setTipBackground(int color) {
            hitCardTip1Tv.setBackground(ImageUtil.INSTANCE.createRoundColorDrawable(
                    color, context.getResources().getDimensionPixelSize(R.dimen.common_2)));
        }

        /**
         * 待打卡
         */
        private void showPendingState() {
            hitCardTimeLly.setVisibility(View.GONE);
            updateCardRecordTv.setVisibility(View.GONE);
            applyForCardTv.setVisibility(View.GONE);
            punchCardFly.setVisibility(View.VISIBLE);
            hitCardTypeTv.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);
            currentTimeTv.setText(currentTime);
            attendanceRangeTv.setVisibility(View.VISIBLE);
            // The color comes from the shift start for type 0 rows with a shift, and is status 2
            // otherwise. Type 0 rows switch to the late-punch label when that same time diff is
            // positive, so a positive diff yields both the status 1 color and "迟到打卡".
            switch (status){
                case 0:
                    //已进入考勤范围
                    if(item.getPunchCardType() == 0 && !StringUtils.isEmptyObject(attendanceInfo.getShift())){
                        applyTimeStatus(attendanceInfo.getShift().getFirstStart());
                    }else{
                        applyStatusColor(2);
                    }
                    if(!StringUtils.isEmptyObject(attendanceInfo.getShift()) &&
                            CalendarUtils.getTimeDiff(attendanceInfo.getShift().getFirstStart(), DateUtils2.currentTime(),"HH:mm") > 0){
                        hitCardTypeTv.setText(item.getPunchCardType() == 0 ? "迟到打卡" : "下班打卡");
                    }else{
                        hitCardTypeTv.setText( item.getPunchCardType() == 0 ? "上班打卡" : "下班打卡");
                    }
                    // highlightColor colors the "去重新定位" phrase with common_3e59cc inside the full
                    // text. The location field is concatenated in, so it prints as "null" if
                    // setLocation never ran.
                    attendanceRangeTv.setText(StringUtils.highlightColor(LibraryApplication.app,
                            "已进入考勤范围:  " + location + "  去重新定位",
                            "去重新定位", R.color.common_3e59cc) );
                    break;
                case 1:
                    //wifi打卡
                    if(item.getPunchCardType() == 0 && !StringUtils.isEmptyObject(attendanceInfo.getShift())){
                        applyTimeStatus(attendanceInfo.getShift().getFirstStart());
                    }else{
                        applyStatusColor(2);
                    }
                    if(!StringUtils.isEmptyObject(attendanceInfo.getShift()) &&
                            CalendarUtils.getTimeDiff(attendanceInfo.getShift().getFirstStart(), DateUtils2.currentTime(),"HH:mm") > 0){
                        hitCardTypeTv.setText(item.getPunchCardType() == 0 ? "迟到打卡" : "下班打卡");
                    }else{
                        hitCardTypeTv.setText( item.getPunchCardType() == 0 ? "上班打卡" : "下班打卡");
                    }
                    // With no wifi setup, the range text is not set here and keeps its earlier
                    // contents.
                    if(!StringUtils.isEmptyObject(attendanceInfo.getWifi())){
                        String wifi = "已进入WI-FI考勤范围:";
                        attendanceRangeTv.setText(StringUtils.highlightColor(LibraryApplication.app,
                                wifi + "  " + wifiName + "  查看考勤范围",
                                "查看考勤范围", R.color.common_3e59cc) );
                    }
                    break;
                case 2:
                    // While locating, the theme is set directly instead of through
                    // applyStatusColor, so the ripple is not invalidated in this branch.
                    if(locating){
                        applyTheme(context.getResources().getColor(R.color.common_3e59cc));
                        hitCardTypeTv.setText("定位中");
                        String location = "";
                        attendanceRangeTv.setText(StringUtils.highlightColor(LibraryApplication.app,
                                location + " 未获取到定位,去重新定位",
                                "去重新定位", R.color.common_3e59cc) );
                    }else{
                        // An outside-punch flag of 0 selects status 4 and any other value selects
                        // status 5; both show the outside-punch label.
                        if(attendanceInfo.getOutsidePunchCard() == 0){
                            applyStatusColor(4);
                        }else{
                            applyStatusColor(5);
                        }
                        hitCardTypeTv.setText("外勤打卡");
                        String location = "当前不在考勤范围内";
                        attendanceRangeTv.setText(StringUtils.highlightColor(LibraryApplication.app,
                                location + "  查看考勤范围",
                                "查看考勤范围", R.color.common_3e59cc) );

                    }
                    break;
                default:
                    break;
            }
        }
        /**
         * 缺卡
         */
        private void showMissingCard(){
            // Shows the time row but hides the time text, so the row holds only the missing-punch
            // tip, and the apply link is offered.
            hitCardTimeLly.setVisibility(View.VISIBLE);
            hitCardTimeTv.setVisibility(View.GONE);
            showResultTip(6);
            hitCardTip1Tv.setVisibility(View.VISIBLE);
            addressTv.setVisibility(View.GONE);
            updateCardRecordTv.setVisibility(View.GONE);
            applyForCardTv.setVisibility(View.VISIBLE);
            punchCardFly.setVisibility(View.GONE);
            attendanceRangeTv.setVisibility(View.GONE);
        }
        /**
         * 已打卡
         */
        private void showPunchedCard() {
            hitCardTimeLly.setVisibility(View.VISIBLE);
            hitCardTimeTv.setVisibility(View.VISIBLE);
            // Inserts the punch time into the attendance_card_time_str format string.
            hitCardTimeTv.setText(String.format(context.getResources().getString(R.string.attendance_card_time_str), item.getPunchCardTime()));
            // An outside punch (1) replaces the result label and color with the outside label,
            // whatever the result code.
            if(item.getOutside() == 1){
                hitCardTip1Tv.setText(context.getResources().getString(R.string.attendance_type_outside_str));
                setTipBackground(context.getResources().getColor(R.color.common_3392A9));
            }else{
                showResultTip(item.getResult());
            }
            hitCardTip1Tv.setVisibility(View.VISIBLE);

            addressTv.setVisibility(View.VISIBLE);
            int validateType = item.getValidateType();
            // An unknown validateType leaves the text and icon from an earlier bind while the view
            // is still made visible.
            switch (validateType) {
                // 0:地址、1:wifi
                case 0:
                    addressTv.setText(item.getAddress());
                    addressTv.setLeftDrawable(R.mipmap.icon_attendance_location);
                    break;
                case 1:
                    addressTv.setText(item.getWifiName());
                    addressTv.setLeftDrawable(R.mipmap.icon_attendance_wifi);
                    break;
                default:
                    break;
            }
            //打卡结果
            if(punchMode == 0){
                switch (item.getResult()){
                    case 1:
                        if(item.getPunchCardType() == 0){
                            updateCardRecordTv.setVisibility(View.GONE);
                        }else{
                            updateCardRecordTv.setVisibility(View.VISIBLE);
                        }
                        applyForCardTv.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        if(item.getPunchCardType() == 0){
                            updateCardRecordTv.setVisibility(View.GONE);
                            applyForCardTv.setVisibility(View.VISIBLE);
                        }else{
                            updateCardRecordTv.setVisibility(View.VISIBLE);
                            applyForCardTv.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        updateCardRecordTv.setVisibility(View.GONE);
                        applyForCardTv.setVisibility(View.GONE);
                        break;
                }
            }else{
                // A nonzero punchMode never shows update, and it shows apply for every result
                // except 1.
                updateCardRecordTv.setVisibility(View.GONE);
                if(item.getResult() == 1){ //正常时不显示补卡
                    applyForCardTv.setVisibility(View.GONE);
                }else{
                    applyForCardTv.setVisibility(View.VISIBLE);
                }
            }
            punchCardFly.setVisibility(View.GONE);
            attendanceRangeTv.setVisibility(View.GONE);
        }

        /**
         * Hides every result and punch part but leaves the shift time line and the punch type
         * marker set by bind.
         */
        private void hideCard(){
            hitCardTimeLly.setVisibility(View.GONE);
            hitCardTip1Tv.setVisibility(View.GONE);
            addressTv.setVisibility(View.GONE);
            updateCardRecordTv.setVisibility(View.GONE);
            applyForCardTv.setVisibility(View.GONE);
            punchCardFly.setVisibility(View.GONE);
            attendanceRangeTv.setVisibility(View.GONE);
        }

        /**
         * Sets the shift time line first, then dispatches on the result code: 0 and 8 are pending,
         * 1 to 5 punched, 6 missing and 7 hidden. Other codes match no case and keep the
         * visibility from the previous bind.
         */
        private void updateCardView(){
            //上班时间 下班时间
            if(attendanceInfo.getShift() == null){
                timeTv.setVisibility(View.GONE);
            }else{
                timeTv.setVisibility(View.VISIBLE);
                StringBuilder tip = new StringBuilder();
                // Type 0 shows the shift's first start time and other types its first end time.
                if (item.getPunchCardType() == 0) {
                    tip.append("上班时间");
                    tip.append(attendanceInfo.getShift().getFirstStart());
                } else {
                    tip.append("下班时间");
                    tip.append(attendanceInfo.getShift().getFirstEnd());
                }
                timeTv.setText(tip.toString());
            }
            //[1正常 2迟到 3严重迟到 4旷工迟到 5早退 6未打卡]
            switch (item.getResult()){
                case 0:
                case 8:
                    showPendingState();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    showPunchedCard();
                    break;
                case 6:
                    showMissingCard();
                    break;
                case 7:
                    hideCard();
                    break;

            }
        }
        @Override
        public <T> void bind(T data) {
            // Stored first because both calls below read item. The cast throws ClassCastException
            // if data is not a PunchCardRecord.
            item = (PunchCardRecord)data;
            showPunchType(item.getPunchCardType());//上下班
            updateCardView();
        }
    }

    /**
     * Lets onBindViewHolder hand a record to the holder without naming the holder's concrete
     * class.
     */
    interface DataBinder{
        <T> void bind(T data);
    }


    /**
     * Must run before the first tap, because every click handler calls listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);//点击事件
    }

    /**
     * Takes effect on each row's next bind, when the status and shift checks read the new object.
     */
    public void setAttendanceInfo(AttendanceGroupInfo attendanceInfo) {
        this.attendanceInfo = attendanceInfo;
    }
}
