/*
 * Shows a section heading in a detail list. The constructor finds the single title view, and
 * update casts the data to DetailTitleBean and copies its title. Null data leaves the previous
 * text in place, and taps do nothing.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.detial.DetailTitleBean;
import com.rallato.library.holder.BaseViewHolder;

public class DetailTitleHolder extends BaseViewHolder {
    private TextView titleView;

    public DetailTitleHolder(ViewGroup viewGroup, int layoutId) {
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
        if (null == data){
            return ;
        }
        DetailTitleBean titleBean = (DetailTitleBean) data;
        titleView.setText(titleBean.getTitle());
    }
}
