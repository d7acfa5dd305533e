/*
 * Draws a "more" row. A tap anywhere on its layout reaches the item click listener with the row
 * position read from the itemView tag, and update sets the text colour from a MoreItemBean.
 */
package com.rallato.clientapp.market.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.MoreItemBean;
import com.rallato.library.holder.BaseViewHolder;

public class MoreViewHolder extends BaseViewHolder {

    private LinearLayout moreLayout;
    private TextView moreTextView;

    public MoreViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.item_more_lly);
        // The holder itself handles clicks on the whole layout, not just on the text.
        moreLayout.setOnClickListener(this);
        moreTextView = (TextView) itemView.findViewById(R.id.more_text_tv);
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in the adapter's bind. A missing tag throws, and the
        // tap is ignored when no click listener is set.
        if (onItemClickListener == null) {
            return;
        }
        onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
    }

    @Override
    public <T> void update(T data) {
        // A null bean leaves a reused holder with the colour it had before.
        if (data == null) {
            return;
        }
        // Any non-null data must be a MoreItemBean, or the cast throws.
        MoreItemBean moreItemBean = (MoreItemBean) data;

        // A colour id of 0 means none was set, so a default colour resource is used; any other
        // value is treated as a colour resource id. The text itself isn't changed here.
        if (moreItemBean.getTextColorId() == 0) {
            moreTextView.setTextColor(itemView.getContext().getResources().getColor(R.color.common_7d7d7d));
        } else {
            moreTextView.setTextColor(itemView.getContext().getResources().getColor(moreItemBean.getTextColorId()));
        }
    }
}
