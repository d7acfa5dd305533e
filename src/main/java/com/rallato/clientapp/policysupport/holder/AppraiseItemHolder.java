/*
 * Binds one selectable row, a check box plus a title, to an AppraiseItemBean and forwards taps on
 * the whole row to the shared item-click listener. Taps only go through for rows whose bean is
 * enabled. The stored bean starts as null, so update must run before a tap can pass that gate.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.intellectuaproperty.matchinfo.bean.AppraiseItemBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * description: 评估服务
 */
public class AppraiseItemHolder extends BaseViewHolder {
    private CheckBox checkBox;
    private TextView titleText;

    /**
     * Bean from the last update call; onClick reads it to decide whether the row responds.
     */
    private AppraiseItemBean item;

    public AppraiseItemHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        checkBox = itemView.findViewById(R.id.check_box);
        titleText = itemView.findViewById(R.id.tv);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null && item != null && item.isEnable()) {
            // The row's position is read from the item view's tag and parsed as an int.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T o) {
        item = (AppraiseItemBean) o;
        if (item != null) {
            checkBox.setChecked(item.isSelect());
            titleText.setText(item.getTitle());
            // Enabled rows use the darker common_555 colour and disabled rows use common_999. The
            // check state is shown either way.
            if (item.isEnable()) {
                titleText.setTextColor(itemView.getContext().getResources().getColor(R.color.common_555));
            } else {
                titleText.setTextColor(itemView.getContext().getResources().getColor(R.color.common_999));
            }
        }

    }
}
