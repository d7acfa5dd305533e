/*
 * View holder for one sub-label option. It shows the option's name with whitespace removed and
 * marks the selected state with a corner image and a background change. A click turns the item
 * view's tag into two positions for the item-check listener.
 */
package com.rallato.clientapp.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.bean.policysupport.condition.SubLabelOptionBean;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.library.holder.BaseViewHolder;

public class LabelOptionHolder extends BaseViewHolder {

    private TextView subtitleView;
    private ImageView cornerImage;

    public LabelOptionHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    private void bindViews() {
        subtitleView = itemView.findViewById(R.id.mutls_sub_title_tv);
        cornerImage = itemView.findViewById(R.id.corner_iv);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until an item-check listener is set; itemView must carry a tag by
        // then, or getTag().toString() throws.
        if (itemCheckListener != null) {
            // the tag holds "childPosition,position"
            String[] tags = itemView.getTag().toString().split(",");
            // A tag with fewer than two comma-separated parts is ignored.
            if (tags != null && tags.length >= 2) {
                // Example: the tag "2,5" passes 5 (tags[1]) as the second argument and 2 (tags[0])
                // as the third.
                itemCheckListener.onItemCheck(v, ParseUtils.parseInt(tags[1]), ParseUtils.parseInt(tags[0]));
            }
        }
    }

    @Override
    public <T> void update(T bean) {
        // A null bean leaves the views showing whatever the reused holder last displayed.
        if (bean == null) {
            return;
        }
        // The bean must be a SubLabelOptionBean, or the cast throws.
        SubLabelOptionBean optionBean = (SubLabelOptionBean) bean;
        subtitleView.setText(TextCheckUtils.removeWhitespace(optionBean.getSubLabelName()));
        // The selected flag drives both the corner image and the background, so the two always
        // agree.
        cornerImage.setVisibility(optionBean.isSelected() ? View.VISIBLE : View.GONE);
        if (optionBean.isSelected()) {
            itemView.setBackgroundResource(R.drawable.rectangle_323e59cc_round_4pt_bg);
        } else {
            itemView.setBackgroundResource(R.drawable.rectangle_f5f5f5_round_4pt_bg);
        }
    }

}
