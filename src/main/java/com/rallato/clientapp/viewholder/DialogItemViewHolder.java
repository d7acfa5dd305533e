/*
 * Binds one dialog list row. update casts the item to ClickableBean and writes the DialogItemBean
 * title only for view types 400 and 401. A tap on the root layout goes to the inherited item
 * listener with the clicked view and the row tag parsed as an int, so the tag must be set before
 * clicks arrive.
 */
package com.rallato.clientapp.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.dialog.DialogItemBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.entity.ClickableBean;
import com.rallato.library.holder.BaseViewHolder;

/**
 * Dialog列表项ViewHolder
 */

public class DialogItemViewHolder extends BaseViewHolder {

    private LinearLayout rootLayout;
    private TextView titleView;

    public DialogItemViewHolder(ViewGroup parent, int resource) {
        super(parent, resource);
        rootLayout = itemView.findViewById(R.id.rootView);
        titleView = itemView.findViewById(R.id.title);
        // Only the root layout is registered here, so the id check in onClick matches the one view
        // that sends clicks to it.
        rootLayout.setOnClickListener(this);
    }

    private void bindTitle(DialogItemBean bean) {
        titleView.setText(bean.getTitle());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rootView) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
            }
        }
    }

    @Override
    public <T> void update(T data) {
        // The data must be a ClickableBean, or the cast throws ClassCastException.
        ClickableBean bean = (ClickableBean) data;
        int viewType = bean.getItemViewType();
        if (viewType == 400 || viewType == 401) {
            bindTitle((DialogItemBean) data);
        }
    }
}
