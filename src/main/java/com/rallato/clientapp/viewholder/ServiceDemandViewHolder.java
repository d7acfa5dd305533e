/*
 * Binds a service demand row: submission time, a scheme-generated state, type labels, company name
 * and description. Each optional field is hidden or cleared when blank, so a recycled row never
 * shows text from an earlier bean. Resources are taken from the item view once in the constructor.
 * A tap anywhere on the row reports the position parsed from the item tag.
 */
package com.rallato.clientapp.viewholder;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.serviceapply.ServiceDemandBean;
import com.rallato.clientapp.utils.ClientUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.holder.BaseViewHolder;

public class ServiceDemandViewHolder extends BaseViewHolder {

    private Resources resources;
    private TextView timeView;
    private TextView stateView;
    private TextView typeView;
    private TextView companyView;
    private TextView descView;

    public ServiceDemandViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        resources = itemView.getResources();
        timeView = itemView.findViewById(R.id.time_tv);
        stateView = itemView.findViewById(R.id.state_tv);
        typeView = itemView.findViewById(R.id.type_tv);
        companyView = itemView.findViewById(R.id.company_tv);
        descView = itemView.findViewById(R.id.desc_tv);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        ServiceDemandBean demandBean = (ServiceDemandBean) data;
        // createTime arrives as a string and is parsed to a long before it is formatted into the
        // submission-time template.
        timeView.setText(resources.getString(R.string.demand_submission_time_str,
                DateUtils2.formatTime(ParseUtils.parseLong(demandBean.getCreateTime()), "yyyy-MM-dd HH:mm:ss")));
        // A scheme number marks the demand as having a generated scheme. Without one the state
        // text is emptied, not hidden, so the view stays in the layout.
        if (!StringUtils.isBlankOrNull(demandBean.getSchemeNo())) {
            stateView.setText(resources.getString(R.string.demand_generated_scheme_str));
        } else {
            stateView.setText("");
        }
        if (!StringUtils.isBlankOrNull(demandBean.getTypes())) {
            typeView.setVisibility(View.VISIBLE);
            // ClientUtils turns the raw types string into readable labels using the item's
            // context.
            typeView.setText(resources.getString(R.string.demand_requirement_type_str,
                    ClientUtils.buildTypeLabels(itemView.getContext(), demandBean.getTypes())));
        } else {
            typeView.setVisibility(View.GONE);
        }
        if (StringUtils.isBlankOrNull(demandBean.getCompanyName())) {
            companyView.setVisibility(View.GONE);
        } else {
            companyView.setVisibility(View.VISIBLE);
            companyView.setText(resources.getString(R.string.demand_company_str, demandBean.getCompanyName()));
        }
        if (StringUtils.isBlankOrNull(demandBean.getDesc())) {
            descView.setVisibility(View.GONE);
        } else {
            descView.setVisibility(View.VISIBLE);
            // The description is shown as is, unlike the other fields, which go through string
            // templates.
            descView.setText(demandBean.getDesc());
        }
    }
}
