/*
 * Shows a "see more" row whose text colour comes from the bean. Taps on the inner layout, not the
 * whole item view, go to the item-click listener with the position parsed from the item view's
 * tag.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.MoreItemBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * description: 查看更多
 */
public class MoreItemHolder extends BaseViewHolder {
    private LinearLayout moreLayout;
    private TextView moreText;

    public MoreItemHolder(ViewGroup parent, int resId) {
        super(parent, resId);
        moreLayout = itemView.findViewById(R.id.item_more_lly);
        moreLayout.setOnClickListener(this);
        moreText = itemView.findViewById(R.id.more_text_tv);
    }

    @Override
    public void onClick(View v) {
        // An item-click listener has to be set before this layout can be tapped.
        onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
    }

    @Override
    public <T> void update(T o) {
        if (o == null) {
            return;
        }
        MoreItemBean data = (MoreItemBean) o;

        // A colour id of 0 means none was given and falls back to color_7d7d7d. Any other value is
        // read as a colour resource id.
        moreText.setTextColor(data.getTextColorId() == 0 ? itemView.getContext().getResources().getColor(R.color.color_7d7d7d) : itemView.getContext().getResources().getColor(data.getTextColorId()));
    }
}
