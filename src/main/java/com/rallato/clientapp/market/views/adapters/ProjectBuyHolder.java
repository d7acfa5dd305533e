/*
 * Fills a purchasable-project row with the product name, a subsidy text built from the subsidy
 * type and amount, a service period and, in one case, a match degree. Strings come from the
 * application-wide LibraryApplication.app context rather than the row's own context. A click
 * passes the stored row position and the integer parsed from the root view's tag to the item-check
 * listener.
 */
package com.rallato.clientapp.market.views.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.ProjectLibItemBean;
import com.rallato.clientapp.common.common.url.CurrentIdHolder;
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 可购买项目
 * */
public class ProjectBuyHolder extends BaseViewHolder {

    /** The position of the row this holder's list sits in (setPosition); -1 until set. */
    private int position = -1;

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    private final TextView fundView;
    private final TextView nameView;
    private final TextView periodView;
    private final TextView matchView;

    public ProjectBuyHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);

        fundView = itemView.findViewById(R.id.tv_project_buy_item_fund);
        nameView = itemView.findViewById(R.id.tv_project_buy_list_name);
        periodView = itemView.findViewById(R.id.tv_project_buy_item_period);
        matchView = itemView.findViewById(R.id.tv_project_buy_item_match);
    }

    @Override
    public void onClick(View v) {
        if (itemCheckListener != null) {
            itemCheckListener.onItemCheck(v, this.position, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) {
            return;
        }
        ProjectLibItemBean projectBean = (ProjectLibItemBean) data;
        nameView.setText(projectBean.getProductName());

        // GovernmentSupportUtil combines the subsidy type and the subsidy money into one display
        // string.
        fundView.setText(GovernmentSupportUtil.Companion.buildSubsidyText(LibraryApplication.app, projectBean.getSubsidyType(),
                projectBean.getSubsidyMoney()));

        periodView.setText(LibraryApplication.app.getString(R.string.server_period_day, String.valueOf(projectBean.getServicePeriod())));

        // The match line appears only when the shared CurrentIdHolder value is exactly 1; every
        // other value hides it with GONE, so it takes no space. For a match degree of 85, the
        // match_degree string is formatted with "85" and a literal "%" is appended after it.
        if (CurrentIdHolder.getInstance().getValue() == 1) {
            matchView.setVisibility(View.VISIBLE);
            matchView.setText(LibraryApplication.app.getString(R.string.match_degree, String.valueOf(projectBean.getMatchDegree())) + "%");
        }else {
            matchView.setVisibility(View.GONE);
        }

    }

}
