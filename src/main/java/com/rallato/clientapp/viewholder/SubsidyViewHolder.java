/*
 * Shows the government subsidy card: a title containing the current year and a running-number
 * amount view. The title is set once at construction, and update only formats the amount.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.AssessmentBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.widget.NumberRunningTextView;
import com.rallato.library.holder.BaseViewHolder;

import java.util.Calendar;

/**
 * 政务补贴显示
 */
public class SubsidyViewHolder extends BaseViewHolder {
    private Context context;
    private TextView subsidiesView;//政务补贴
    private NumberRunningTextView moneyView;//金额

    public SubsidyViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
        context = itemView.getContext();
        subsidiesView = itemView.findViewById(R.id.subsidies);
        moneyView = itemView.findViewById(R.id.tv_money);

        // The year comes from the device clock when the holder is created, so a holder kept past
        // the turn of the year still shows the earlier year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        subsidiesView.setText(String.format(context.getResources().getString(R.string
                .government_subsidies), year));
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(Object obj) {
        if (obj == null) {
            return;
        }
        AssessmentBean data = (AssessmentBean) obj;
        // The apply amount is formatted into common_price_str and passed along with the money unit
        // string; the title is left untouched.
        moneyView.setValue(String.format(context.getResources().getString(R.string
                .common_price_str), data.getApplyAmount()), context.getResources().getString(R.string
                .common_money_unit_str), 0.5);
    }
}
