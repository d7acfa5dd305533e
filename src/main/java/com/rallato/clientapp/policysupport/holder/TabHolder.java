/*
 * Binds one filter tab, a text label and a state arrow icon, from a BaseTabBean. The label shows
 * the subtitle when it is set and the tab title otherwise, and a long subtitle gets a fixed width.
 * The icon is one of four images picked by the selected and has-data flags. Clicks report the row
 * index from the item view's tag.
 */
package com.rallato.clientapp.policysupport.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.holder.BaseViewHolder;

public class TabHolder extends BaseViewHolder {
    private ImageView iconView;
    private TextView titleView;
    private int defaultTitleWidth;

    public TabHolder(ViewGroup viewGroup, int layoutId) {
        super(viewGroup, layoutId);
        initViews();
    }

    private void initViews() {
        titleView = itemView.findViewById(R.id.item_condition_tv);
        // Captured before any bind changes it, so it is the layout's own width.
        defaultTitleWidth = titleView.getLayoutParams().width;
        iconView = itemView.findViewById(R.id.state_iv);
    }

    @Override
    public void onClick(View view) {
        if (null != onItemClickListener) {
            onItemClickListener.onItemClick(view, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (null == data) {
            return;
        }
        BaseTabBean bean = (BaseTabBean) data;
        String tagTitle = bean.getSubTitle();
        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        // The default is restored first because holders are reused. Without it, a row that once
        // had a long subtitle would keep the widened width for a short one.
        titleParams.width = defaultTitleWidth;
        titleView.setLayoutParams(titleParams);
        if (!StringUtils.isBlankOrNull(tagTitle)) {
            // Example: a 6-character subtitle exceeds 4, so the width becomes the measured width
            // of the 5-character sample; a 3-character subtitle keeps the default. The cast below
            // requires the view's parent to be a LinearLayout.
            if (tagTitle.length() > 4) {
                //标题超过4个字时，宽度固定为5个字的宽度
                int titleWidth = (int) UtilViewKt.measureTextWidth(titleView, "测试测试测");
                LinearLayout.LayoutParams itemTvParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                itemTvParams.width = titleWidth;
                titleView.setLayoutParams(itemTvParams);
            }
            titleView.setText(tagTitle);
        } else {
            titleView.setText(bean.getTabTitle());
        }

        if (bean.isSelected()) {
            if (bean.isHaveData()) {
                iconView.setImageResource(R.mipmap.common_icon_top_color);
            } else {
                iconView.setImageResource(R.mipmap.common_icon_top_gary);
            }
        } else {
            if (bean.isHaveData()) {
                iconView.setImageResource(R.mipmap.common_icon_bottom_color);
            } else {
                iconView.setImageResource(R.mipmap.common_icon_bottom_gary);
            }
        }
    }
}
