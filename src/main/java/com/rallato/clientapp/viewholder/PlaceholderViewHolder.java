/*
 * Fills a list slot without data. update does nothing, and onClick only forwards the position
 * parsed from the item tag; the constructor sets no click listener.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 占位符
 * 列表的占位
 */
public class PlaceholderViewHolder extends BaseViewHolder {

    public PlaceholderViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public void update(Object data) {

    }
}
