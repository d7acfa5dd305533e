/*
 * Binds a tab bean to a label and a state icon. The label shows the subtitle when there is one and
 * the tab title otherwise, and a subtitle longer than four characters widens the label. Because
 * holders are reused, each bind first restores the width recorded at inflation. The icon is one of
 * four images, chosen by whether the tab is selected and whether it has data.
 */
package com.rallato.clientapp.market.search.holder2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallato.clientapp.market.R;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.UtilViewKt;
import com.rallato.library.bean.BaseTabBean;
import com.rallato.library.holder.BaseViewHolder;

public class TabHolder extends BaseViewHolder {

    private TextView conditionView;
    private ImageView stateIcon;
    private int defaultWidth;

    public TabHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        bindViews();
    }

    private void bindViews() {
        conditionView = itemView.findViewById(R.id.item_condition_tv);
        stateIcon = itemView.findViewById(R.id.state_iv);
        // Read once, before any bind changes it, so later binds have the inflated width to return
        // to.
        defaultWidth = conditionView.getLayoutParams().width;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        if (data == null) return;
        BaseTabBean bean = (BaseTabBean) data;
        String subTitle = bean.getSubTitle();
        ViewGroup.LayoutParams current = conditionView.getLayoutParams();
        // An earlier bind with a long subtitle may have left the label widened. Without this
        // reset, a short subtitle or a plain title would keep that width.
        if (current.width != defaultWidth) {
            current.width = defaultWidth;
            conditionView.setLayoutParams(current);
        }
        if (!StringUtils.isBlankOrNull(subTitle)) {
            // Past four characters the label is fixed to the measured width of a five-character
            // sample text. Otherwise the label keeps the width it was inflated with.
            if (subTitle.length() > 4) {
                int width = (int) UtilViewKt.measureTextWidth(conditionView, "测试测试测");
                // The cast requires the label's parent to be a LinearLayout.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) conditionView.getLayoutParams();
                param.width = width;
                conditionView.setLayoutParams(param);
            }
            conditionView.setText(subTitle);
        } else {
            conditionView.setText(bean.getTabTitle());
        }

        // Selected picks a top image and unselected a bottom one. Having data picks the colored
        // variant, and no data picks the grey one. For example, a selected tab with no data shows
        // common_icon_top_gary.
        if (bean.isSelected()) {
            if (bean.isHaveData()) {
                stateIcon.setImageResource(R.mipmap.common_icon_top_color);
            } else {
                stateIcon.setImageResource(R.mipmap.common_icon_top_gary);
            }
        } else {
            if (bean.isHaveData()) {
                stateIcon.setImageResource(R.mipmap.common_icon_bottom_color);
            } else {
                stateIcon.setImageResource(R.mipmap.common_icon_bottom_gary);
            }
        }
    }
}
