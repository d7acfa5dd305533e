/*
 * Sizes and spaces banner page views from two static dp values, spacing and padding, which every
 * instance shares and BannerPageController also reads to centre jumps. adjustItemWidth runs once
 * per inflated view and applyItemSpacing on every bind.
 */
package com.rallato.library.convenientbanner.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.vendor.utils.DensityUtils;

public class BannerItemDecorator {

    public static int spacing;
    public static int padding;

    public void adjustItemWidth(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Leaves room for spacing plus padding on each side: with a 1080 px parent, spacing 10,
        // padding 5, and dp2px returning 90 for 30, the width is 990.
        params.width = parent.getWidth() - DensityUtils.dp2px(itemView.getContext(), (spacing + padding) * 2);
        itemView.setLayoutParams(params);
    }

    public void applyItemSpacing(View itemView, int position, int itemCount) {
        int pad = DensityUtils.dp2px(itemView.getContext(), padding);
        // Every page gets the same inner horizontal padding, whatever its position.
        itemView.setPadding(pad, 0, pad, 0);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        // 计算 margin 的值
        if (position == 0) {
             // Only the first and last adapter positions get an outer margin; every other position
             // is reset to 0, which matters because views are recycled across positions.
             left += pad + DensityUtils.dp2px(itemView.getContext(), spacing);
        }
        if (position == itemCount - 1) {
            right += pad + DensityUtils.dp2px(itemView.getContext(), spacing);
        }
        // 设置 margin
        updateMargins(itemView, left, top, right, bottom);
    }

    private void updateMargins(View itemView, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Layout params are only reassigned when a margin differs, since setLayoutParams requests
        // a new layout.
        if (params.leftMargin != left || params.topMargin != top || params.rightMargin != right || params.bottomMargin != bottom) {
            params.setMargins(left, top, right, bottom);
            itemView.setLayoutParams(params);
        }
    }
}
