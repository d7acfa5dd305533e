/*
 * Fills one policy-project card from a PolicyListDetailBean. It sets a fixed icon and type title,
 * then the case state, case name, apply date, batch, progress name and last update time. Text
 * values go through StringUtils.orEmpty, a missing batch shows "--", and dates go through
 * DateUtils2 helpers. Taps are forwarded to the item-click listener with the position parsed from
 * the item view's tag.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.PolicyListDetailBean;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * description:政策项目列表项
 */
public class PolicyProjectHolder extends BaseViewHolder {

    private ImageView iconView;

    private TextView typeTitleText;
    private TextView caseStateText;

    private TextView caseNameText;

    private TextView applyTimeText;
    private TextView batchText;
    private TextView progressText;
    private TextView updateTimeText;


    public PolicyProjectHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        initViews();
    }

    private void initViews() {
        iconView = itemView.findViewById(R.id.item_project_type_iv);
        typeTitleText = itemView.findViewById(R.id.item_project_type_title_tv);
        caseStateText = itemView.findViewById(R.id.item_project_state_tv);
        caseNameText = itemView.findViewById(R.id.item_project_name_tv);
        applyTimeText =  itemView.findViewById(R.id.project_apply_time_tv);
        batchText = itemView.findViewById(R.id.project_apply_batch_tv);
        progressText =  itemView.findViewById(R.id.project_progress_tv);
        updateTimeText = itemView.findViewById(R.id.project_progress_update_time_tv);
    }

    @Override
    public void onClick(View v) {

        if(onItemClickListener != null){
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T o) {

        PolicyListDetailBean bean = (PolicyListDetailBean) o;
        // The cast runs first, so an object of another class fails here. A bean that
        // StringUtils.isEmptyObject judges empty returns early and leaves the previous card's
        // content on screen.
        if (StringUtils.isEmptyObject(bean)){
            return;
        }
        iconView.setImageResource(R.drawable.icon_policy_case);
        typeTitleText.setText(itemView.getContext().getResources().getString(R.string.policy_project_str));
        // The apply date is formatted as yyyy-MM-dd and inserted into the reporting_time_str
        // template. The batch goes into declaration_batches_str, with "--" standing in when it is
        // empty.
        applyTimeText.setText(itemView.getContext().getResources().getString(R.string.reporting_time_str, DateUtils2.formatTimeOrEmpty(bean.getApplyDate(),"yyyy-MM-dd")));
        batchText.setText(itemView.getContext().getResources().getString(R.string.declaration_batches_str, StringUtils.isEmptyObject(bean.getBatch())?"--":bean.getBatch()));
        caseStateText.setText(StringUtils.orEmpty(bean.getCaseState()));
        caseNameText.setText(StringUtils.orEmpty(bean.getCaseName()));
        progressText.setText(StringUtils.orEmpty(bean.getStatusName()));
        // The update time uses formatDateTimeOrEmpty with its own format rather than the
        // yyyy-MM-dd pattern used for the apply date.
        updateTimeText.setText(DateUtils2.formatDateTimeOrEmpty(bean.getUpdateTime()));
    }
}
