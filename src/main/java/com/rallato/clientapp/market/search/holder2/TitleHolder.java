/*
 * Shows the title of a ListTitleBean in a single text view, and the row ignores clicks.
 */
package com.rallato.clientapp.market.search.holder2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.library.bean.ListTitleBean;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

public class TitleHolder extends BaseViewHolder {

    private TextView titleView;

    public TitleHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.detail_title_tv);
    }

    @Override
    public void onClick(View v) {
        //do nothing
    }

    @Override
    public <T> void update(T data) {
        if (data == null) return;
        ClickableBean bean = (ClickableBean) data;
        // Non-null data must be a ClickableBean. Only items with view type 4115 are cast to
        // ListTitleBean and shown; any other type leaves the text from the previous bind.
        if (bean.getItemViewType() == 4115) {
            ListTitleBean detailTitleBean = (ListTitleBean) data;
            titleView.setText(detailTitleBean.getTitleName());
        }
    }

}
