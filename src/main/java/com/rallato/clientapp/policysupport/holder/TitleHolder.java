package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.library.bean.ListTitleBean;
import com.rallato.clientapp.bean.policysupport.copyright.CopyrightDetailTitleBean;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

public class TitleHolder extends BaseViewHolder {
    private TextView titleView;

    public TitleHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        titleView = itemView.findViewById(R.id.detail_title_tv);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        // The data must extend ClickableBean for this cast. Any other view type leaves the text
        // from an earlier bind on the reused view.
        int id = ((ClickableBean) data).getItemViewType();
        switch (id) {
            case 4115:
                ListTitleBean title = (ListTitleBean) data;
                titleView.setText(title.getTitleName());
                break;
            case 374:
                CopyrightDetailTitleBean titleBean = (CopyrightDetailTitleBean) data;
                titleView.setText(titleBean.getTitle());
                break;
            default:
                break;
        }
    }
}
