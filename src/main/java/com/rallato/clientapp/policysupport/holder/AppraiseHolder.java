/*
 * Shows one selectable option as a single text view. The constructor looks up the title view, and
 * update copies the title and selection from an AppraiseItemBean. A tap on the title reports the
 * row to the listener.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.intellectuaproperty.matchinfo.bean.AppraiseItemBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

public class AppraiseHolder extends BaseViewHolder {
    private TextView titleView;

    public AppraiseHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        titleView = itemView.findViewById(R.id.tv);
        titleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (null != onItemClickListener) {
            // The index passed on is the item view's tag parsed as an integer, so the tag must be
            // set before a click arrives.
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        AppraiseItemBean bean = (AppraiseItemBean) data;
        titleView.setText(bean.getTitle());
        // setSelected lets any selected-state styling on the view follow the bean's selection.
        titleView.setSelected(bean.isSelect());
    }
}
