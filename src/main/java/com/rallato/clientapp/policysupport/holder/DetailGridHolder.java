/*
 * Binds one key/value cell of a detail grid from either of two bean types, picked by the item view
 * type. Type 353 binds a DetailGridItemBean with an optional mark badge. Types 385 and 390 bind a
 * PatentDetailGridItemBean whose value may carry its own text color. Views are resolved once in
 * the constructor and reused on each bind.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.detial.DetailGridItemBean;
import com.rallato.clientapp.bean.policysupport.patent.PatentDetailGridItemBean;
import com.rallato.clientapp.vendor.DrawableTextView;
import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.entity.ClickableBean;

public class DetailGridHolder extends BaseViewHolder {
    private DrawableTextView markView;
    private TextView titleView;
    private TextView valueView;

    public DetailGridHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        markView = itemView.findViewById(R.id.mark_detail_tv);
        titleView = itemView.findViewById(R.id.detail_gride_title_tv);
        valueView = itemView.findViewById(R.id.detail_content_tv);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        int id = ((ClickableBean) data).getItemViewType();
        switch (id) {
            case 353:
                bindDetailItem((DetailGridItemBean) data);
                break;
            case 385:
            case 390:
                bindPatentItem((PatentDetailGridItemBean) data);
                break;
            default:
                break;
        }
    }

    private void bindPatentItem(PatentDetailGridItemBean data) {
        titleView.setText(((data.getTitle())));
        valueView.setText((data.getValue()));
        int color = data.getValueTextValue();
        // A zero color means none was given, and the fixed default is then set explicitly.
        // Otherwise a reused cell would keep a color from an earlier item.
        if (color != 0) {
            valueView.setTextColor(color);
        } else {
            valueView.setTextColor(itemView.getContext().getResources().getColor(R.color.color_222222));
        }
    }

    private void bindDetailItem(DetailGridItemBean data) {
        String markStr = data.getMarkStr();
        // The mark shows only for a non-null, non-empty string; otherwise it is hidden.
        if (null != markStr && markStr.length() > 0) {
            markView.setVisibility(View.VISIBLE);
            markView.setText(markStr);
        } else {
            markView.setVisibility(View.GONE);
        }
        titleView.setText(data.getKey());
        valueView.setText(data.getValue());
    }
}
