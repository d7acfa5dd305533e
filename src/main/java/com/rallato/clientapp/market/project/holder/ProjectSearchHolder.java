/*
 * Row holder for project search results: the constructor finds three text views, update fills them
 * from a MarketServiceProjectBean with the search keyword highlighted in the name, and onClick
 * reports the row position to the item click listener.
 */
package com.rallato.clientapp.market.project.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.market.project.utils.GovernmentSupportUtil;
import com.rallato.clientapp.market.search.bean.MarketServiceProjectBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.LibraryApplication;
import com.rallato.library.holder.BaseViewHolder;

public class ProjectSearchHolder extends BaseViewHolder {
    private TextView subsidyTv;
    private TextView nameTv;
    private TextView periodTv;

    public ProjectSearchHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        bindViews();
    }

    private void bindViews() {
        nameTv = itemView.findViewById(R.id.tv_project_buy_search_name);
        subsidyTv = itemView.findViewById(R.id.tv_project_buy_search_subsidy);
        periodTv = itemView.findViewById(R.id.tv_project_buy_search_period);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The position is the item view's tag parsed as an int, so the tag must be set before
            // any click; a null tag throws here.
            onItemClickListener.onItemClick(v, ParseUtils.toInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T obj) {
        // A null item leaves the row showing whatever it held before.
        if (obj == null) {
            return;
        }
        MarketServiceProjectBean projectBean = (MarketServiceProjectBean) obj;
        String title = projectBean.getProductName();
        // keyword comes from BaseViewHolder and must be non-null; an exact match highlights the
        // whole title, otherwise the keyword is split by distinctChars and each piece is
        // highlighted.
        if (this.keyword.equals(title)) {
            nameTv.setText(StringUtils.highlightColor(LibraryApplication.app, title, this.keyword, R.color.color_3e59cc));
        } else {
            String[] keyword = StringUtils.distinctChars(this.keyword);
            nameTv.setText(StringUtils.highlightKeywords(itemView.getContext(), title, keyword, R.color.color_3e59cc));
        }
        // The subsidy line depends on both the subsidy type and the amount.
        subsidyTv.setText(GovernmentSupportUtil.Companion.buildSubsidyText(LibraryApplication.app, projectBean.getSubsidyType(), projectBean.getSubsidyMoney()));
        periodTv.setText(LibraryApplication.app.getString(R.string.server_search_period_day, String.valueOf(projectBean.getServicePeriod())));
    }
}
