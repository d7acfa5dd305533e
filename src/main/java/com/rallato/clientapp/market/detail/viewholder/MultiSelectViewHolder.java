/*
 * Binds one entry of a multi-select list: a title from BaseSelectBean.getShowViewName and a corner
 * mark that appears while the entry is selected. The constructor flag decides how selection shows
 * on the background. A click reports the index stored in the item view's tag to both listeners,
 * whichever are set.
 */
package com.rallato.clientapp.market.detail.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseSelectBean;

public class MultiSelectViewHolder extends SubItemViewHolder {

    private TextView subTitleTv;
    private ImageView cornerIv;
    /**
     * When true, the row gets a fixed rounded drawable. When false, its selected state drives the
     * background.
     */
    private final boolean roundBackground;

    public MultiSelectViewHolder(ViewGroup parent, int layoutId, boolean roundBackground) {
        super(parent, layoutId);
        this.roundBackground = roundBackground;
        initViews();
    }

    private void initViews() {
        subTitleTv = itemView.findViewById(R.id.mutls_sub_title_tv);
        cornerIv = itemView.findViewById(R.id.corner_iv);
    }

    @Override
    public void onClick(View v) {
        if (null != onItemClickListener) {
            // Both listeners receive the same index, parsed from the tag, and the item-click
            // listener is called first.
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
        if (null != childClickListener) {
            childClickListener.onSubItemClick(v, position, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T t) {
        if (t == null) return;
        BaseSelectBean selectBean = (BaseSelectBean) t;
        subTitleTv.setText(selectBean.getShowViewName());
        cornerIv.setVisibility(selectBean.isSelected() ? View.VISIBLE : View.GONE);
        if (roundBackground) {
            // The rounded drawable is the same for every state, so in this mode only the corner
            // mark shows selection.
            itemView.setBackgroundResource(R.drawable.common_rectangle_mutilsetect_round_4pt_bg);
        } else { // 走一个selector
            itemView.setSelected(selectBean.isSelected());
        }
    }
}
