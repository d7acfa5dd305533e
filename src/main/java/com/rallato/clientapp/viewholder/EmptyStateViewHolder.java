/*
 * Shows an empty-state row whose image is chosen by the emptyType given at construction; update
 * ignores its data argument. Only types 0, 5 and 14 set an image, and any other value leaves the
 * EmptyView unchanged. Clicks report the position from the item tag, though the constructor
 * registers no click listener.
 */
package com.rallato.clientapp.viewholder;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.clientapp.R;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.widget.EmptyView;
import com.rallato.library.holder.BaseViewHolder;

/**
 * 空数据Holder
 * 无网络
 * 没有数据
 */
public class EmptyStateViewHolder extends BaseViewHolder {

    private EmptyView emptyView;
    /**
     * Fixed for the holder's lifetime, so rebinding cannot switch a holder to a different empty
     * state.
     */
    private int emptyType;

    public EmptyStateViewHolder(ViewGroup parent, @LayoutRes int layoutId, int emptyType) {
        super(parent, layoutId);
        Context context = itemView.getContext();
        this.emptyType = emptyType;
        emptyView = (EmptyView) itemView.findViewById(R.id.empty_layout);
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, ParseUtils.parseInt(itemView.getTag().toString()));
        }
    }

    @Override
    public <T> void update(T data) {
        switch (emptyType) {
            case 0:
                emptyView.setEmptyImageByType(0);
                break;
            case 5:
                emptyView.setEmptyImageByType(5);
                break;
            case 14:
                emptyView.setEmptyImageByType(14);
                break;
        }
    }
}
