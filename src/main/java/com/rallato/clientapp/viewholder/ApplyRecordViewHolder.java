/*
 * Renders one attendance application record as a list row: applicant avatar, title, apply time, a
 * colored approval-state label and up to five tip lines whose content depends on the record's
 * process code. update fills in blank start and end dates in the bean, picks a tip-line layout by
 * process code, then binds the header and state fields that every record shares. Taps anywhere on
 * the row go to onItemClickListener with the position parsed from the row's tag, so the adapter
 * must tag each row with its position before it can be tapped.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.work.attendance.bean.AttendanceAttr;
import com.rallato.work.attendance.bean.UserApplyRecordBean;

public class ApplyRecordViewHolder extends BaseViewHolder {
    private TextView titleView;
    private ImageView headImage;
    private TextView tipView1;
    private TextView tipView2;
    private TextView tipView3;
    private TextView tipView4;
    private TextView tipView5;
    private TextView stateView;
    private TextView timeView;
    /**
     * Field initialisers run after the superclass constructor, so they read itemView as that
     * constructor left it; both fields are reused on every bind for strings and colors.
     */
    private Context context = itemView.getContext();
    private Resources resources = context.getResources();

    public ApplyRecordViewHolder(ViewGroup parent, @LayoutRes int itemLayoutId) {
        super(parent, itemLayoutId);
        // The row itself is registered, so a tap anywhere on it reaches onClick.
        itemView.setOnClickListener(this);
        headImage = itemView.findViewById(R.id.head_iv);
        titleView = itemView.findViewById(R.id.title_tv);
        tipView1 = itemView.findViewById(R.id.tip_tv_1);
        tipView2 = itemView.findViewById(R.id.tip_tv_2);
        tipView3 = itemView.findViewById(R.id.tip_tv_3);
        tipView4 = itemView.findViewById(R.id.tip_tv_4);
        tipView5 = itemView.findViewById(R.id.tip_tv_5);
        stateView = itemView.findViewById(R.id.state_tv);
        timeView = itemView.findViewById(R.id.current_time_tv);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    /**
     * Writes one attribute as name and value through the colon format into the tip view at index n
     * (0 to 4) and makes it visible; any other index is ignored, and a null attribute still shows
     * its view with empty text.
     */
    private void bindAttrTip(int n, AttendanceAttr tipModel) {
        String tipValue = "";
        if (tipModel != null) {
            tipValue = formatString(R.string.colon_split_str, tipModel.getName(), tipModel.getValue());
        }

        switch (n) {
            case 0:
                tipView1.setText(tipValue);
                tipView1.setVisibility(View.VISIBLE);
                break;
            case 1:
                tipView2.setText(tipValue);
                tipView2.setVisibility(View.VISIBLE);
                break;
            case 2:
                tipView3.setText(tipValue);
                tipView3.setVisibility(View.VISIBLE);
                break;
            case 3:
                tipView4.setText(tipValue);
                tipView4.setVisibility(View.VISIBLE);
                break;
            case 4:
                tipView5.setText(tipValue);
                tipView5.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void update(Object object) {
        if (object == null) {
            return;
        }
        // Any non-null object that is not a UserApplyRecordBean fails this cast with
        // ClassCastException.
        UserApplyRecordBean item = (UserApplyRecordBean) object;
        // 开始时间、结束时间为空时按0处理
        if (StringUtils.isBlankOrNull(item.getDateFrom())) {
            // This writes back into the bean, so the record keeps the value after binding, and
            // parseLong later turns it into a zero timestamp.
            item.setDateFrom("0");
        }
        if (StringUtils.isBlankOrNull(item.getDateTo())) {
            item.setDateTo("0");
        }

        // Every branch decides the visibility of all five tip views, so a recycled row never keeps
        // lines from a previous record. A String switch throws NullPointerException when the
        // process code is null, so each record must carry one.
        switch (item.getProcessCode()) {
            case "leave":
                tipView1.setVisibility(View.VISIBLE);
                tipView2.setVisibility(View.VISIBLE);
                tipView3.setVisibility(View.VISIBLE);
                // A missing leave type is shown as an empty value instead of being passed to the
                // format as null.
                tipView1.setText(formatString(R.string.attendance_apply_type_str, item.getLeaveType() == null ? "" : item.getLeaveType()));
                tipView2.setText(formatString(R.string.attendance_apply_start_time_str, DateUtils2.formatDateTimeOrEmpty(ParseUtils.parseLong(item.getDateFrom()))));
                tipView3.setText(formatString(R.string.attendance_apply_end_time_str, DateUtils2.formatDateTimeOrEmpty(ParseUtils.parseLong(item.getDateTo()))));
                tipView4.setVisibility(View.GONE);
                tipView5.setVisibility(View.GONE);
                break;
            case "business":
            case "trip":
            case "overTime":
                // Only the first attribute is shown for these processes; any further attributes
                // are not displayed.
                if (!StringUtils.isEmptyList(item.getAttrInfo())) {
                    tipView1.setVisibility(View.VISIBLE);
                    tipView1.setText(formatString(R.string.colon_split_str, item.getAttrInfo().get(0).getName(), item.getAttrInfo().get(0).getValue()));
                } else {
                    tipView1.setVisibility(View.GONE);
                }
                tipView2.setVisibility(View.VISIBLE);
                tipView3.setVisibility(View.VISIBLE);
                tipView2.setText(formatString(R.string.attendance_apply_start_time_str, DateUtils2.formatDateTimeOrEmpty(ParseUtils.parseLong(item.getDateFrom()))));
                tipView3.setText(formatString(R.string.attendance_apply_end_time_str, DateUtils2.formatDateTimeOrEmpty(ParseUtils.parseLong(item.getDateTo()))));
                tipView4.setVisibility(View.GONE);
                tipView5.setVisibility(View.GONE);
                break;
            case "addAttendCard":
                tipView1.setVisibility(View.GONE);
                if (!StringUtils.isEmptyList(item.getAttrInfo())) {
                    tipView2.setVisibility(View.VISIBLE);
                    tipView2.setText(formatString(R.string.colon_split_str, item.getAttrInfo().get(0).getName(), item.getAttrInfo().get(0).getValue()));
                } else {
                    tipView2.setVisibility(View.GONE);
                }
                tipView3.setVisibility(View.VISIBLE);
                // This process uses only the start date, as the lost time; the end date is never
                // shown.
                tipView3.setText(formatString(R.string.attendance_apply_lost_time_str, DateUtils2.formatDateTimeOrEmpty(ParseUtils.parseLong(item.getDateFrom()))));
                tipView4.setVisibility(View.GONE);
                tipView5.setVisibility(View.GONE);
                break;
            default:
                // All tips are hidden first, so only the indices the loop reaches become visible;
                // for example three attributes show tip lines one to three and leave four and five
                // gone, and bindAttrTip ignores attributes past the fifth.
                tipView1.setVisibility(View.GONE);
                tipView2.setVisibility(View.GONE);
                tipView3.setVisibility(View.GONE);
                tipView4.setVisibility(View.GONE);
                tipView5.setVisibility(View.GONE);
                if (!StringUtils.isEmptyList(item.getAttrInfo())) {
                    for (int i = 0; i < item.getAttrInfo().size(); i++) {
                        bindAttrTip(i, item.getAttrInfo().get(i));
                    }
                    tipView1.setVisibility(View.VISIBLE);
                    tipView1.setText(formatString(R.string.colon_split_str, item.getAttrInfo().get(0).getName(), item.getAttrInfo().get(0).getValue()));
                }
        }
        titleView.setText(item.getApplyTitle());
        headImage.setVisibility(View.VISIBLE);
        ImageLoadUtils.loadCircleImageSized(context, item.getHeadPortrait(), R.mipmap.icon_head_approve, headImage);
        // The apply time is stored as a string and parsed with parseLong before formatting.
        timeView.setText(DateUtils2.formatSmartTime(ParseUtils.parseLong(item.getApplyTime())));
        // States 0 and 1 share the pending label. A state outside 0 to 5 changes neither text nor
        // color, so a recycled row keeps the label from its previous binding.
        switch (item.getState()) {
            case 0:
            case 1://审批中
                stateView.setText(resources.getString(R.string.attendance_apply_type_pending));
                stateView.setTextColor(context.getResources().getColor(R.color.color_f5bc11));
                break;
            case 2://审批通过
                stateView.setText(resources.getString(R.string.attendance_apply_type_pass));
                stateView.setTextColor(context.getResources().getColor(R.color.color_33BF88));
                break;
            case 3://驳回
                stateView.setText(resources.getString(R.string.attendance_apply_type_rejection));
                stateView.setTextColor(context.getResources().getColor(R.color.color_EE6464));
                break;
            case 4://撤销
                stateView.setText(resources.getString(R.string.attendance_apply_type_revoke));
                stateView.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
            case 5://已作废
                stateView.setText(resources.getString(R.string.attendance_apply_type_rescinded));
                stateView.setTextColor(context.getResources().getColor(R.color.color_666666));
                break;
        }

    }

    /**
     * Looks up a format string resource and fills its placeholders with args in order.
     */
    private String formatString(int id, Object... args) {
        return resources.getString(id, args);
    }

}
