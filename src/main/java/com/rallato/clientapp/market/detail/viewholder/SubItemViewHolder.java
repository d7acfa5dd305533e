package com.rallato.clientapp.market.detail.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.rallato.library.holder.BaseViewHolder;
import com.rallato.library.listener.OnSubItemClickListener;

/**
 * An option row inside a list that itself is a row of an outer list (SKU attributes, trademark
 * classes): a tap reports the outer row (the adapter's selected position) and this row.
 */
public abstract class SubItemViewHolder extends BaseViewHolder {

    /** Gets (outer row, this row) on a tap. */
    protected OnSubItemClickListener childClickListener;

    /** The outer row, as the adapter hands it in with setSelectedPosition; -1 until then. */
    protected int position = -1;

    public SubItemViewHolder(View itemView) {
        super(itemView);
    }

    public SubItemViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public void setOnSubItemClickListener(OnSubItemClickListener listener) {
        this.childClickListener = listener;
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        super.setSelectedPosition(selectedPosition);
        this.position = selectedPosition;
    }
}
