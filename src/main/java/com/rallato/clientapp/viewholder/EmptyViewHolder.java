/*
 * A placeholder row that inflates the given layout and binds nothing: clicks and data updates are
 * ignored, so the row always shows the layout as inflated.
 */
package com.rallato.clientapp.viewholder;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;

import com.rallato.library.holder.BaseViewHolder;

/**
 * 公共空View，没有任何控件
 */
public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        super(parent, layoutResId);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void update(Object obj) {

    }
}
