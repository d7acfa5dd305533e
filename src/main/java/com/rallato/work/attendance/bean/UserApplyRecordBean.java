/*
 * Carries one approval application record and renders it through the common list item callbacks it
 * implements. applyTitle becomes the item title. processCode decides which key-value rows
 * comKVList builds, and state with operateType becomes a colored status label. The apply time and
 * the avatar fill the right-hand text and the face image. Time fields are held as numeric strings
 * and parsed with ParseUtils before formatting. Of attrInfo, only the first entry is ever shown.
 */
package com.rallato.work.attendance.bean;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.common.widget.itemview.CommonItemHolder.ICommonData;
import com.rallato.clientapp.common.widget.itemview.CommonItemMetaDataKtKt;
import com.rallato.clientapp.common.widget.simple.CommonBgTextHolder;
import com.rallato.clientapp.common.widget.simple.CommonKVHolder;
import com.rallato.clientapp.common.widget.simple.CommonKVMetaDataProviderKt;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ImageLoadUtils;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.work.R;
import com.gardelia.hcanyz.qzdlibrary.base.holder.HolderMetaData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * 审批
 */
public class UserApplyRecordBean extends BaseBean implements ClickableBean, IApiBean, ICommonData{
    /**
     * Also read by comBottomTextBt, where the string "2" switches the pending label to the
     * on-the-way text.
     */
    public String operateType;
    private List<AttendanceAttr> attrInfo;
    private String applier;
    private String applyId;
    private String applyTime;
    private String applyTitle;
    private String companyId;
    private String dateFrom;
    private String dateTo;
    private String finishTime;
    private String headPortrait;
    private String leaveType;
    private String processCode;
    private String processName;
    /**
     * Boxed so that an absent value stays null, and comBottomTextBt hides the label in that case.
     */
    private Integer state;
    private String username;

    public String getApplier() {
        return applier;
    }

    public String getApplyId() {
        return applyId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getApplyTitle() {
        return applyTitle;
    }

    public List<AttendanceAttr> getAttrInfo() {
        return attrInfo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getOperateType() {
        return operateType;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getProcessName() {
        return processName;
    }

    public Integer getState() {
        return state;
    }

    public String getUsername() {
        return username;
    }

    public void setApplier(String applier) {
        this.applier = applier;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setApplyTitle(String applyTitle) {
        this.applyTitle = applyTitle;
    }

    public void setAttrInfo(List<AttendanceAttr> attrInfo) {
        this.attrInfo = attrInfo;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setDateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    @Override
    public int getItemViewType() {
        return 326;
    }

    @Override
    public CharSequence getComTitle() {
        // Title text for the common item. comTitle then sets its size.
        return applyTitle;
    }

    @Override
    public List<CommonBgTextHolder.ICommonBgTextData> comBGTextList() {
        // Returns null rather than a list, so records supply no background text entries.
        return null;
    }

    @Override
    public List<CommonKVHolder.ICommonKVData> comKVList() {
        List<CommonKVHolder.ICommonKVData> commonKVData = new ArrayList<>();
        // Maps processCode to a row layout. -1 stands for any code not listed and falls to the
        // default branch.
        int resultProcessCode = -1;
        // A switch on a null String throws NullPointerException, so a null processCode is treated as
        // an unknown code.
        switch (processCode == null ? "" : processCode) {
            // Labels must match exactly, including letter case, so "overtime" would fall to the
            // default branch.
            case "leave":
                resultProcessCode = 0;
                break;

            case "overTime":
                resultProcessCode = 2;
                break;

            case "addAttendCard":
                resultProcessCode = 1;
                break;

            case "trip":
                resultProcessCode = 4;
                break;

            case "business":
                resultProcessCode = 3;
                break;

            default:
                break;
        }

        // Example: "overTime" maps to 2, so the rows are the first attrInfo entry if there is one,
        // then start and end time from dateFrom and dateTo. "leave" maps to 0 and shows leaveType
        // instead of an attrInfo row.
        switch (resultProcessCode) {
            case 0://请假的拼接几个参数
                commonKVData.add(new KvItem(new Pair<>("请假类型：", leaveType)));
                commonKVData.add(new KvItem(new Pair<>("开始时间：", DateUtils2.formatDate(ParseUtils.parseLong(dateFrom)))));
                commonKVData.add(new KvItem(new Pair<>("结束时间：", DateUtils2.formatDate(ParseUtils.parseLong(dateTo)))));
                break;

            case 1://补卡
                if (attrInfo != null && !attrInfo.isEmpty()) {
                    // Shows the first attrInfo entry as its name plus a full-width colon, followed
                    // by its value.
                    commonKVData.add(new KvItem(new Pair<>(attrInfo.get(0).getName() + "：", attrInfo.get(0).getValue())));
                }
                // The missing-card time comes from dateFrom alone, and dateTo is not shown.
                commonKVData.add(new KvItem(new Pair<>("缺卡时间：", DateUtils2.formatDate(ParseUtils.parseLong(dateFrom)))));
                break;

            case 2:// overTime的拼接开始和结束时间
            case 3:// business的拼接开始和结束时间
            case 4:// trip的拼接开始和结束时间
                if (attrInfo != null && !attrInfo.isEmpty()) {
                    commonKVData.add(new KvItem(new Pair<>(attrInfo.get(0).getName() + "：", attrInfo.get(0).getValue())));
                }
                commonKVData.add(new KvItem(new Pair<>("开始时间：", DateUtils2.formatDate(ParseUtils.parseLong(dateFrom)))));
                commonKVData.add(new KvItem(new Pair<>("结束时间：", DateUtils2.formatDate(ParseUtils.parseLong(dateTo)))));
                break;

            default://其他的流程
                // Unknown codes, including null, get only the first attrInfo row. They get an
                // empty list when attrInfo is null or empty.
                if (attrInfo != null && !attrInfo.isEmpty()) {
                    commonKVData.add(new KvItem(new Pair<>(attrInfo.get(0).getName() + "：", attrInfo.get(0).getValue())));
                }
                break;
        }
        return commonKVData;
    }
    //是否显示bottomLine
    @Override
    public boolean isShowBottomLine() {
        // Every record shows its bottom line, whatever is passed to setShowBottomLine.
        return true;
    }
    //设置是否显示bottomLine
    @Override
    public void setShowBottomLine(boolean isShow) {

    }

    //组件标题修改tv
    @Override
    public void comTitle(TextView tv) {
        // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getResources().getDimensionPixelSize(R.dimen.common_34));
    }

    @Override
    public HolderMetaData<?,?> getHolderMetaData() {
        return CommonItemMetaDataKtKt.getCommonHasBottomStateMetaData();
    }

    public void setDefaultResId(Integer resId) {

    }

    @Override
    public Integer getDefaultResId() {
        // No default image resource is given, whatever is passed to setDefaultResId.
        return null;
    }

    @Override
    public boolean comSpaceView(View view) {
        return false;
    }

    @Override
    public boolean comHandleTitleTextBt(TextView tv) {
        return false;
    }

    @Override
    public boolean comBottomTextBt(TextView tv) {
        // A null state hides the label, and unknown states hide it too. A known state makes the
        // label visible again.
        if (state == null || tv == null) {
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
        } else {
            tv.setVisibility(View.VISIBLE);
            switch (state) {
                // States 0 and 1 share the pending color. operateType "2" picks the on-the-way
                // text, and any other value, including null, picks the pending text.
                case 0:
                case 1:
                    if ("2".equals(operateType)) {
                        tv.setText(tv.getResources().getString(R.string.attendance_apply_type_on_way));
                    } else {
                        tv.setText(tv.getResources().getString(R.string.attendance_apply_type_pending));
                    }
                    tv.setTextColor(tv.getResources().getColor(R.color.common_ffaa5f));
                    break;
                case 2:
                    tv.setText(tv.getResources().getString(R.string.attendance_apply_type_pass));
                    tv.setTextColor(tv.getResources().getColor(R.color.common_obc083));
                    break;
                case 3:
                    tv.setText(tv.getResources().getString(R.string.attendance_apply_type_rejection));
                    tv.setTextColor(tv.getResources().getColor(R.color.common_cf525e));
                    break;
                case 4:
                    // Revoked (4) and rescinded (5) share the same gray color.
                    tv.setText(tv.getResources().getString(R.string.attendance_apply_type_revoke));
                    tv.setTextColor(tv.getResources().getColor(R.color.common_555));
                    break;
                case 5:
                    tv.setText(tv.getResources().getString(R.string.attendance_apply_type_rescinded));
                    tv.setTextColor(tv.getResources().getColor(R.color.common_555));
                    break;
                default:
                    tv.setVisibility(View.GONE);
                    break;
            }
        }
        // Returns true only when the label ends up visible. State 2 shows the pass text and
        // returns true, state 7 hides the label and returns false, and a null tv returns false.
        return tv != null && tv.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean comHandleRightBt(TextView tv) {
        // Starts empty, so a parse or format failure inside the try leaves the view blank instead
        // of failing the bind.
        String createTime = "";
        try {
            createTime = DateUtils2.formatTime(tv.getContext(), ParseUtils.parseLong(applyTime));
        } catch (Exception e) {

        }
        // tv must be non-null, because this line dereferences it outside the try.
        tv.setTextColor(tv.getResources().getColor(R.color.common_999));
        tv.setText(createTime);
        return true;
    }

    @Override
    public boolean comHandleFace(ImageView iv) {
        // A null or blank URL loads the bundled head icon instead of a remote image.
        if (CheckUtils.isBlankOrNull(headPortrait)) {
            ImageLoadUtils.loadResource(iv.getContext(), R.mipmap.icon_head_approve, iv);
        } else {
            ImageLoadUtils.loadUrl(iv.getContext(), headPortrait, iv);
        }
        return true;
    }

    @Override
    public String comFaceUrl() {
        // Returns the raw value, which may be null or blank, unlike comHandleFace, which
        // substitutes a placeholder.
        return headPortrait;
    }

    public void setComTitle(CharSequence title) {

    }

    /**
     * Adapts one key-value pair to the common key-value row. As an inner class, each instance
     * keeps a reference to its record.
     */
    class  KvItem implements CommonKVHolder.ICommonKVData{
        private Pair<String, CharSequence> kvPair;

        KvItem(Pair<String, CharSequence> kvPair) {
            this.kvPair = kvPair;
        }
        //kv键值对
        @Override
        public Pair<String, CharSequence> getKvPair() {
            return kvPair;
        }

        @Override
        public HolderMetaData<?,?> getHolderMetaData() {
            return CommonKVMetaDataProviderKt.getCommonKVMetaData();
        }

        @Override
        public boolean kvStateView(TextView tv) {
            return false;
        }

        @Override
        public boolean kvHandleView(TextView tvKey, TextView tvValue) {
            // Key and value get the same gray and the same common_28 size, read in pixels from the
            // key view's resources.
            int grayColor = Color.parseColor("#999999");
            tvValue.setTextColor(grayColor);
            tvValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvKey.getResources().getDimensionPixelSize(R.dimen.common_28));
            tvKey.setTextColor(grayColor);
            tvKey.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvKey.getResources().getDimensionPixelSize(R.dimen.common_28));

            ((LinearLayout.LayoutParams) tvKey.getLayoutParams()).weight = 1;
            ((LinearLayout.LayoutParams) tvValue.getLayoutParams()).weight = 3;
            // Both views must sit in a LinearLayout for the casts above to succeed. Weights 1 and
            // 3 split the row's spare width one part key to three parts value.
            return true;
        }

    }
}
