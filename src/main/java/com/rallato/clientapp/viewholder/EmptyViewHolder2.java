/*
 * A row holder that only inflates the given layout: binding ignores its object and clicks do
 * nothing, which suits rows that show no data.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.library.holder.BaseViewHolder;

public class EmptyViewHolder2 extends BaseViewHolder {

    public EmptyViewHolder2(ViewGroup parent, @LayoutRes int itemLayoutId) {
        super(parent, itemLayoutId);
    }

    @Override
    public <T> void update(T object) {
    }

    @Override
    public void onClick(View v) {
    }
}
